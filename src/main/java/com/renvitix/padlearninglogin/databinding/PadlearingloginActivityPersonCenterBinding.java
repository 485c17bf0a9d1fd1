/*
 * Holds typed references to the fourteen child views of the person-center layout, plus its
 * ConstraintLayout root, so callers read fields instead of searching the view tree. Both inflate
 * overloads build the tree from R.layout.padlearinglogin_activity_person_center and pass it to
 * bind. bind resolves every child by ID in a fixed order and either returns a fully populated
 * binding or throws. All fields are final and set once in the private constructor, so a binding
 * can only come from bind.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadlearingloginActivityPersonCenterBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it, and bind stores here the same view it
   * searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton avatarSettingRb;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View block;

  @NonNull
  public final View block1;

  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final ShadowLayout contentSL;

  @NonNull
  public final ConstraintLayout leftGroup;

  @NonNull
  public final RadioGroup menuGroup;

  @NonNull
  public final RadioButton personInfoRb;

  @NonNull
  public final AppCompatTextView phoneTv;

  @NonNull
  public final View rightAnchorView;

  @NonNull
  public final RadioButton senceRb;

  @NonNull
  public final RadioButton settingRb;

  @NonNull
  public final LinearLayoutCompat vipInfoLL;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; it only stores them.
   */
  private PadlearingloginActivityPersonCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton avatarSettingRb, @NonNull ImageView backIv, @NonNull View block,
      @NonNull View block1, @NonNull FrameLayout contentGroup, @NonNull ShadowLayout contentSL,
      @NonNull ConstraintLayout leftGroup, @NonNull RadioGroup menuGroup,
      @NonNull RadioButton personInfoRb, @NonNull AppCompatTextView phoneTv,
      @NonNull View rightAnchorView, @NonNull RadioButton senceRb, @NonNull RadioButton settingRb,
      @NonNull LinearLayoutCompat vipInfoLL) {
    this.rootView = rootView;
    this.avatarSettingRb = avatarSettingRb;
    this.backIv = backIv;
    this.block = block;
    this.block1 = block1;
    this.contentGroup = contentGroup;
    this.contentSL = contentSL;
    this.leftGroup = leftGroup;
    this.menuGroup = menuGroup;
    this.personInfoRb = personInfoRb;
    this.phoneTv = phoneTv;
    this.rightAnchorView = rightAnchorView;
    this.senceRb = senceRb;
    this.settingRb = settingRb;
    this.vipInfoLL = vipInfoLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginActivityPersonCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent,
    // while parent still supplies layout params. Attaching is then done by hand, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.padlearinglogin_activity_person_center, parent, false);
    // When attachToParent is true, parent must be non-null for addView to be reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginActivityPersonCenterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the exception message reports.
    int id;
    // Lookups run in the order below, and the first null breaks out, skipping the constructor
    // call. If both phone_tv and vipInfoLL were absent, only phone_tv would be named.
    missingId: {
      id = R.id.avatar_setting_rb;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when no view has the ID.
      RadioButton avatarSettingRb = ViewBindings.findChildViewById(rootView, id);
      if (avatarSettingRb == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.contentSL;
      ShadowLayout contentSL = ViewBindings.findChildViewById(rootView, id);
      if (contentSL == null) {
        break missingId;
      }

      id = R.id.left_group;
      ConstraintLayout leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.menu_group;
      RadioGroup menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.person_info_rb;
      RadioButton personInfoRb = ViewBindings.findChildViewById(rootView, id);
      if (personInfoRb == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      AppCompatTextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.rightAnchorView;
      View rightAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (rightAnchorView == null) {
        break missingId;
      }

      id = R.id.sence_rb;
      RadioButton senceRb = ViewBindings.findChildViewById(rootView, id);
      if (senceRb == null) {
        break missingId;
      }

      id = R.id.setting_rb;
      RadioButton settingRb = ViewBindings.findChildViewById(rootView, id);
      if (settingRb == null) {
        break missingId;
      }

      id = R.id.vipInfoLL;
      LinearLayoutCompat vipInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (vipInfoLL == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast is unchecked, so a layout
      // whose root is not a ConstraintLayout fails here with ClassCastException.
      return new PadlearingloginActivityPersonCenterBinding((ConstraintLayout) rootView,
          avatarSettingRb, backIv, block, block1, contentGroup, contentSL, leftGroup, menuGroup,
          personInfoRb, phoneTv, rightAnchorView, senceRb, settingRb, vipInfoLL);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing backIv is reported by that readable name rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
