/*
 * Registers each activity with ActivityCollector on create and passes it back to the collector on
 * destroy. It also gives each screen a main-thread Handler, status bar helpers and EasyPermissions
 * wiring. Permission results go from onRequestPermissionsResult into EasyPermissions, which
 * reports back through the granted and denied callbacks that subclasses may override. Switching to
 * the foreground or background sets a shared flag, and the foreground switch also calls the
 * subclass's checkUpdate.
 */
package com.solvadex.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.solvadex.R;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.StatusBarUtil;
import com.solvadex.utils.ViewUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class GSBaseActivity extends AppCompatActivity implements
    EasyPermissions.PermissionCallbacks {

    /**
     * Holds the simple name of the runtime subclass rather than this class, and getPageName
     * returns it.
     */
    public String TAG = getClass().getSimpleName();

    protected Handler mHandler;

    public GSBaseActivity mContext;
    protected View mContentView;

    /**
     * 是否已经从后台切换到前台
     */
    protected boolean hasSwitchToForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created during onCreate on the main thread, so the handler posts to the main looper.
        mHandler = new Handler();
        // Paired with finishActivity in onDestroy; the collector's current activity is what
        // GSBaseApplication.getCurrentActivity returns.
        ActivityCollector.getInstance().addActivity(this);
    }

    protected void setStatusBar(){
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary));
    }

    protected void setStatusBar(int color){
        StatusBarUtil.setColor(this,color);
    }

    protected void setStatusBar(int color,int swipeBackDragViewColor){
        StatusBarUtil.setColorForSwipeBack(this,color,swipeBackDragViewColor);
    }

    protected void adjustStatusBarMargin(View view) {
        // Sets the height, not a margin, to the status bar height, so the view must already have
        // layout params from a parent.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ViewUtil.getStatusBarHeight();
        view.setLayoutParams(lp);
    }

    public String getPageName() {
        return TAG;
    }

    public String getPageId() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 部分页面的BI埋点放到此处进行
    public void gotoBi() {

    }

    public Handler getHandler() {
        return mHandler;
    }

    public void onTaskSwitchToForeground() {
        LogUtil.i("task 应用从后台切换到前台");
        this.hasSwitchToForeground = true;
        checkUpdate();
    }

    protected abstract void checkUpdate();

    public void onTaskSwitchToBackground() {
        LogUtil.i("task + 应用从前台切换到后台");
        this.hasSwitchToForeground = false;
    }

    protected boolean hasPermissions(String... perms) {
        // Null or empty input counts as already granted and returns true without asking
        // EasyPermissions.
        if (perms != null && perms.length > 0) {
            return EasyPermissions.hasPermissions(this, perms);
        }
        return true;
    }

    protected void requestPermissions(String rationale,int requestCode, String... perms) {
        // When no permissions are given, nothing is requested, so no callback follows.
        if (perms != null && perms.length != 0) {
            EasyPermissions
                .requestPermissions(this, rationale,requestCode,perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // The super call runs first, and EasyPermissions then maps the result to
        // onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions
            .onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        // Hands this activity to the collector's finishActivity before super.onDestroy runs.
        ActivityCollector.getInstance().finishActivity(this);
        super.onDestroy();
    }

    public abstract void kickOut(String message);
}
