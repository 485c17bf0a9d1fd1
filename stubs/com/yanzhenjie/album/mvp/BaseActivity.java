// Stand-in for Album (com.yanzhenjie:album, served but built on the old support library): the permissions taking a picture needs.
package com.yanzhenjie.album.mvp;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public static final String[] PERMISSION_TAKE_PICTURE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
