// Stand-in for spine-android (com.esotericsoftware.spine, not served): a view that "loads" a skeleton and initializes its controller, drawing nothing.
package com.esotericsoftware.spine.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.android.bounds.BoundsProvider;

public class SpineView extends View {
    private SpineController controller;
    private BoundsProvider boundsProvider;
    private SkeletonData loaded;

    public SpineView(Context context) {
        super(context);
    }

    public SpineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpineController getController() {
        return controller;
    }

    /** A controller set after loading is initialized with the loaded skeleton. */
    public void setController(SpineController controller) {
        this.controller = controller;
        final SkeletonData data = loaded;
        if (controller != null && data != null && !controller.isInitialized()) {
            post(() -> {
                if (this.controller == controller && !controller.isInitialized()) controller.init(data);
            });
        }
    }

    public void setBoundsProvider(BoundsProvider provider) {
        boundsProvider = provider;
    }

    public BoundsProvider getBoundsProvider() {
        return boundsProvider;
    }

    public void loadFromAsset(String atlasFileName, String skeletonFileName) {
        loaded = null;
        post(() -> {
            loaded = new SkeletonData();
            SpineController c = controller;
            if (c != null) c.init(loaded);
        });
    }
}
