// Stand-in for the Flutter embedding (io.flutter, not served; the engine is native): an Activity that takes a cached engine and shows an empty view.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends ComponentActivity {
    private FlutterEngine flutterEngine;
    private boolean engineOwned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachedId = getIntent() == null ? null : getIntent().getStringExtra("cached_engine_id");
        if (cachedId != null) flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
        if (flutterEngine == null) flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            engineOwned = true;
        }
        setContentView(new FrameLayout(this));
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            boolean destroy = getIntent() != null
                    && getIntent().getBooleanExtra("destroy_engine_with_activity", engineOwned);
            if (destroy) flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
