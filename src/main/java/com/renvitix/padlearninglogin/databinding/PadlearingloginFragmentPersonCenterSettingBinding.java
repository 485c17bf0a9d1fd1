/*
 * Wraps a layout with a ConstraintLayout root and eleven child views, six LinearLayouts, four text
 * views and a ScrollView, exposing them as final fields. inflate builds the tree and hands it to
 * bind. bind finds each child by id in order and, if one is absent, throws a NullPointerException
 * carrying that id's resource name, so every returned binding has all eleven fields set. getRoot
 * returns the root for the caller to attach.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadlearingloginFragmentPersonCenterSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bingLL;

  @NonNull
  public final LinearLayout checkUpdateLl;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout closeAccountLL;

  @NonNull
  public final LinearLayout reportFeedback;

  @NonNull
  public final ScrollView sl;

  /**
   * Declared as AppCompatTextView, narrower than the TextView fields, so the layout must place
   * that class or a subclass under sn_tv or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView snTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView tvCacheSize;

  /**
   * Carries the same AppCompatTextView requirement as snTv, under the version_tv id.
   */
  @NonNull
  public final AppCompatTextView versionTv;

  @NonNull
  public final LinearLayout xieyiLL;

  /**
   * Argument order must match the call in bind; the LinearLayout parameters are interchangeable at
   * compile time, so a swap would silently put the wrong row in a field.
   */
  private PadlearingloginFragmentPersonCenterSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bingLL, @NonNull LinearLayout checkUpdateLl,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout closeAccountLL,
      @NonNull LinearLayout reportFeedback, @NonNull ScrollView sl,
      @NonNull AppCompatTextView snTv, @NonNull TextView tipTv, @NonNull TextView tvCacheSize,
      @NonNull AppCompatTextView versionTv, @NonNull LinearLayout xieyiLL) {
    this.rootView = rootView;
    this.bingLL = bingLL;
    this.checkUpdateLl = checkUpdateLl;
    this.clearCache = clearCache;
    this.closeAccountLL = closeAccountLL;
    this.reportFeedback = reportFeedback;
    this.sl = sl;
    this.snTv = snTv;
    this.tipTv = tipTv;
    this.tvCacheSize = tvCacheSize;
    this.versionTv = versionTv;
    this.xieyiLL = xieyiLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginFragmentPersonCenterSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginFragmentPersonCenterSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.padlearinglogin_fragment_person_center_setting, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent; the view joins
      // the parent before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginFragmentPersonCenterSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.bingLL;
      LinearLayout bingLL = ViewBindings.findChildViewById(rootView, id);
      if (bingLL == null) {
        break missingId;
      }

      // Lookups use the id's own name, and several field names differ from it: checkUpdate_ll
      // becomes checkUpdateLl, report_feedback becomes reportFeedback, sn_tv becomes snTv.
      id = R.id.checkUpdate_ll;
      LinearLayout checkUpdateLl = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateLl == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.closeAccountLL;
      LinearLayout closeAccountLL = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountLL == null) {
        break missingId;
      }

      id = R.id.report_feedback;
      LinearLayout reportFeedback = ViewBindings.findChildViewById(rootView, id);
      if (reportFeedback == null) {
        break missingId;
      }

      id = R.id.sl;
      ScrollView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.sn_tv;
      AppCompatTextView snTv = ViewBindings.findChildViewById(rootView, id);
      if (snTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.version_tv;
      AppCompatTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.xieyiLL;
      LinearLayout xieyiLL = ViewBindings.findChildViewById(rootView, id);
      if (xieyiLL == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a tree whose root is not a ConstraintLayout throws
      // ClassCastException here after all lookups pass.
      return new PadlearingloginFragmentPersonCenterSettingBinding((ConstraintLayout) rootView,
          bingLL, checkUpdateLl, clearCache, closeAccountLL, reportFeedback, sl, snTv, tipTv,
          tvCacheSize, versionTv, xieyiLL);
    }
    // Example: a layout lacking only tvCacheSize passes the first eight lookups, breaks at the
    // ninth, and the message ends in id/tvCacheSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
