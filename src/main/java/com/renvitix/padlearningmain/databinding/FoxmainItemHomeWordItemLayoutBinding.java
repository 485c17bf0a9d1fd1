/*
 * Provides typed fields for the seven child views of the foxmain_item_home_word_item_layout
 * layout, rooted in a ConstraintLayout. Callers get an instance from inflate, which inflates and
 * then delegates to bind, or from bind on an existing root. bind fills each field by id lookup and
 * returns a binding only once all seven are found; the first absent id is named in a
 * NullPointerException.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainItemHomeWordItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivCourseCover;

  /**
   * quitClassIv is an ImageView, so the layout's view with id quitClassIv must be an ImageView or
   * subclass.
   */
  @NonNull
  public final ImageView quitClassIv;

  @NonNull
  public final ShadowLayout takeOffSl;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvProgressTips;

  @NonNull
  public final TextView tvTeaName;

  /**
   * Private; bind is the only caller and passes a found view for every argument.
   */
  private FoxmainItemHomeWordItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull ImageView ivCourseCover, @NonNull ImageView quitClassIv,
      @NonNull ShadowLayout takeOffSl, @NonNull TextView tvCourseName,
      @NonNull TextView tvProgressTips, @NonNull TextView tvTeaName) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivCourseCover = ivCourseCover;
    this.quitClassIv = quitClassIv;
    this.takeOffSl = takeOffSl;
    this.tvCourseName = tvCourseName;
    this.tvProgressTips = tvProgressTips;
    this.tvTeaName = tvTeaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root that bind received, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FoxmainItemHomeWordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemHomeWordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root LayoutParams from that parent
    // while the call still returns the item root for bind.
    View root = inflater.inflate(R.layout.foxmain_item_home_word_item_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemHomeWordItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and its id is reported.
    int id;
    // id changes before each lookup, so a break leaves the failing id behind; with quitClassIv
    // missing, the later four lookups never run and quitClassIv is reported.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivCourseCover;
      ImageView ivCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.quitClassIv;
      ImageView quitClassIv = ViewBindings.findChildViewById(rootView, id);
      if (quitClassIv == null) {
        break missingId;
      }

      id = R.id.takeOffSl;
      // The found view is cast to ShadowLayout on assignment; a different class under this id
      // throws ClassCastException here.
      ShadowLayout takeOffSl = ViewBindings.findChildViewById(rootView, id);
      if (takeOffSl == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvProgressTips;
      TextView tvProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTips == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      // All seven children were found to reach this point; the root must itself be a
      // ConstraintLayout for the cast to succeed.
      return new FoxmainItemHomeWordItemLayoutBinding((ConstraintLayout) rootView, bgView,
          ivCourseCover, quitClassIv, takeOffSl, tvCourseName, tvProgressTips, tvTeaName);
    }
    // The id's full resource name comes from the root's Resources and goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
