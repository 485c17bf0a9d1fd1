/*
 * Holds the settings and callbacks for a camera flow, and each setter returns the concrete
 * subclass so calls can be chained, for example
 * wrapper.onResult(a).onCancel(b).cameraType(1).start(). The setters only store values in
 * protected fields. start is left to subclasses, which read those fields when they launch the
 * flow.
 */
package com.callerex.gsl.gsl_saas.camera;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.yanzhenjie.album.Action;

import java.util.List;

/**
 * Returner must be the subclass itself, as TeachingPlusImageCameraWrapper declares it, because
 * every setter returns this through an unchecked (Returner) cast.
 */
public abstract class TeachingPlusBasicCameraWrapper<Returner extends  TeachingPlusBasicCameraWrapper> {
    protected Context mContext;
    protected Action<String> mResult;
    protected Action<String> mCancel;
    protected Action<String> mImageUrlBeforeCut;
    protected Action<List<List<Point>>> mCutImagePoints;
    protected  String mFilePath;
    /**
     * Stays 0 unless cameraType is called.
     */
    protected int mCameraType;
    /**
     * Launches the flow from whatever the setters have filled in; any callback that was never set
     * is still null at this point.
     */
    public abstract void start();
    public TeachingPlusBasicCameraWrapper(Context context) {
        mContext = context;
    }
    /**
     * Set the callback for success.
     */
    public final Returner onResult(@NonNull Action<String> action) {
        mResult = action;
        return (Returner) this;
    }

    /**
     * Set the callback for cancel.
     */
    public final Returner onCancel(@NonNull Action<String> action) {
        mCancel = action;
        return (Returner) this;
    }
    /**
     * Set the file path.
     */
    public  Returner filePath(@NonNull String filePath) {
        mFilePath = filePath;
        return (Returner) this;
    }

    /**
     * Set the camera type.
     */
    public  Returner cameraType(int type) {
        mCameraType = type;
        return (Returner) this;
    }

    /**
     * Set the callback for the image url before cutting.
     */
    public Returner onImageUrlBeforeCut(@NonNull Action<String> action) {
        mImageUrlBeforeCut = action;
        return (Returner) this;
    }
    public Returner onCutImagePoints(@NonNull Action<List<List<Point>>> action) {
        mCutImagePoints = action;
        return (Returner) this;
    }
}
