/*
 * Launches TeachingPlusCameraActivity for the configured camera type. The callbacks are handed
 * over through the activity's static fields, and the camera type and JSON parameters go in as
 * Intent extras.
 */
package com.callerex.gsl.gsl_saas.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class TeachingPlusImageCameraWrapper  extends TeachingPlusBasicCameraWrapper<TeachingPlusImageCameraWrapper>{
    private JSONObject params;
    public TeachingPlusImageCameraWrapper(Context context, JSONObject params) {
        super(context);
        this.params=params;
    }

    @Override
    public void start() {
            // The static fields are written before startActivity so they are in place when the
            // activity runs. Because they are static, a later start replaces them for everyone.
            TeachingPlusCameraActivity.sResult = mResult;
            TeachingPlusCameraActivity.sCancel = mCancel;
            TeachingPlusCameraActivity.sImageUrlBeforeCut = mImageUrlBeforeCut;
            TeachingPlusCameraActivity.sCutImagePoints = mCutImagePoints;
            Intent intent = new Intent(mContext, TeachingPlusCameraActivity.class);
            intent.putExtra("INSTANCE_CAMERA_TYPE", mCameraType);
            // params must not be null, since toString is called on it here to pass it as a JSON
            // string.
            intent.putExtra("params",params.toString());
            // mContext must be an Activity: right after this call it is cast to one to turn off
            // the enter and exit animations, and any other Context throws ClassCastException.
            mContext.startActivity(intent);
            ((Activity)mContext).overridePendingTransition(0,0);
    }
}
