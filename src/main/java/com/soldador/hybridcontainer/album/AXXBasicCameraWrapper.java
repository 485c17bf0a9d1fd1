/*
 * Stores camera settings for a fluent builder. filePath and cameraType each save a value and
 * return this cast to the subclass type, so chained calls end on the subclass's own start().
 */
package com.soldador.hybridcontainer.album;

import android.content.Context;

public abstract class AXXBasicCameraWrapper<Returner extends AXXBasicCameraWrapper> {

    protected int mCameraType;
    protected Context mContext;
    protected String mFilePath;

    public AXXBasicCameraWrapper(Context context) {
        mContext = context;
    }

    public Returner filePath(String filePath) {
        this.mFilePath = filePath;
        return (Returner) this;
    }

    public Returner cameraType(int cameraType) {
        this.mCameraType = cameraType;
        return (Returner) this;
    }

    /**
     * 开始拍照
     */
    public abstract void start();
}
