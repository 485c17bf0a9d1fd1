/*
 * Takes one photo through the system camera app and reports where it was saved. On first creation
 * it picks a fresh JPEG path in the app's private camera folder and sends the capture intent.
 * After recreation it only restores the type and path from saved state, so the pending capture
 * result still finds the file.
 */
package com.soldador.hybridcontainer.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.brararel.base.BaseActivity;
import com.brararel.util.SystemUtil;

import java.io.File;

public class AXXCameraActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult when the camera app returns.
     */
    private final static int CODE_ACTIVITY_TAKE_IMAGE = 1;
    private final static int CODE_PERMISSION_IMAGE = 1;
    public static final int CAMERA_TYPE_BACK = 1;
    public static final int CAMERA_TYPE_FRONT = 2;
    public static final String INSTANCE_CAMERA_TYPE = "INSTANCE_CAMERA_TYPE";

    private static final String INSTANCE_CAMERA_FILE_PATH = "INSTANCE_CAMERA_FILE_PATH";

    private int cameraType = CAMERA_TYPE_BACK;

    /**
     * 相机选取的拍照图片文件路径
     */
    private String mCameraFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.hideNavBar(getWindow());
        if (savedInstanceState == null) {
            // The launching intent must carry extras; if the type key is missing, the back camera
            // is used.
            cameraType = getIntent().getExtras().getInt(INSTANCE_CAMERA_TYPE, CAMERA_TYPE_BACK);
            // Naming the file by current millis keeps each shot distinct, e.g. a clock of 1000
            // gives files/camera/1000.jpg.
            mCameraFilePath = new File(new File(getFilesDir(), "camera"), System.currentTimeMillis() + ".jpg").getAbsolutePath();
            takeImage(this, CODE_ACTIVITY_TAKE_IMAGE, new File(mCameraFilePath));
        } else {
            // No new capture starts here, because the one launched before recreation still
            // delivers its result to this activity.
            cameraType = savedInstanceState.getInt(INSTANCE_CAMERA_TYPE, CAMERA_TYPE_BACK);
            mCameraFilePath = savedInstanceState.getString(INSTANCE_CAMERA_FILE_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persist the type and photo path so onCreate can restore them after recreation.
        outState.putInt(INSTANCE_CAMERA_TYPE, cameraType);
        outState.putString(INSTANCE_CAMERA_FILE_PATH, mCameraFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_ACTIVITY_TAKE_IMAGE:
                // A taken photo goes back to the caller; a cancel just finishes this activity.
                if (resultCode == RESULT_OK) {
                    callbackResult();
                } else {
                    callbackCancel();
                }
                break;

            default:
                // Any request code other than the capture one crashes with an AssertionError.
                throw new AssertionError("This should not be the case.");
        }
    }

    private void takeImage(Activity activity, int requestCode, File file) {
        // Creates the camera folder before the URI is built, because the camera app cannot write
        // into a directory that does not exist.
        file.getParentFile().mkdirs();
        // FileProvider throws IllegalArgumentException unless the file lies under a path
        // configured for this package-name-plus-.fileProvider authority. The grant flags let the
        // camera app write through this content URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (cameraType == CAMERA_TYPE_FRONT) {
            // Only the front type adds this facing hint; any other value, including 0, leaves the
            // choice to the camera app's default.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the photo to the caller as a file URL in the "urlData" extra (AXXHbdPictureModule reads it).
     */
    private void callbackResult() {
        setResult(RESULT_OK, new Intent().putExtra("urlData", Uri.fromFile(new File(mCameraFilePath)).toString()));
        finish();
    }

    private void callbackCancel() {
        finish();
    }
}
