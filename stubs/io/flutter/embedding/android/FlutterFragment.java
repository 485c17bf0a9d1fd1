// Stand-in for the Flutter embedding (io.flutter, not served; the engine is native): a Fragment that takes a cached engine and shows an empty view.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        String cachedId = args == null ? null : args.getString("cached_engine_id");
        if (cachedId != null) flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
        if (flutterEngine == null) flutterEngine = provideFlutterEngine(context);
        if (flutterEngine == null) flutterEngine = new FlutterEngine(context);
        configureFlutterEngine(flutterEngine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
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
    public void onDetach() {
        if (flutterEngine != null) cleanUpFlutterEngine(flutterEngine);
        super.onDetach();
    }
}
