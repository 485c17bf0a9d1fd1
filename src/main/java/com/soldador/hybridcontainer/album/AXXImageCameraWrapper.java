/*
 * Opens AXXCameraActivity and passes the chosen camera type. If no type was set it sends 0, which
 * the activity treats as the back camera, because only 2 selects the front.
 */
package com.soldador.hybridcontainer.album;

import android.content.Context;
import android.content.Intent;

public class AXXImageCameraWrapper extends AXXBasicCameraWrapper<AXXImageCameraWrapper> {

    public AXXImageCameraWrapper(Context context) {
        super(context);
    }

    public void start() {
        Intent intent = new Intent(mContext, AXXCameraActivity.class);
        intent.putExtra(AXXCameraActivity.INSTANCE_CAMERA_TYPE, mCameraType);
        mContext.startActivity(intent);
    }
}
