/*
 * Binds the foxmain_course_suyang_seatnum1_content_layout1 layout, whose ConstraintLayout root
 * holds anchorView, the ImageView bgImgIv and the ShadowLayout leftCl, to final fields. inflate
 * builds the tree and bind resolves the three children by id in that order, throwing with the
 * resource name of the first absent one.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainCourseSuyangSeatnum1ContentLayout1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView bgImgIv;

  @NonNull
  public final ShadowLayout leftCl;

  private FoxmainCourseSuyangSeatnum1ContentLayout1Binding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView bgImgIv, @NonNull ShadowLayout leftCl) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.bgImgIv = bgImgIv;
    this.leftCl = leftCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayout1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayout1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than parent. Attaching is left
    // to addView below, which throws a NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.foxmain_course_suyang_seatnum1_content_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayout1Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // A break leaves id set to the view that was not found. If anchorView and bgImgIv exist but
    // leftCl does not, the message names leftCl.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.bgImgIv;
      ImageView bgImgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgImgIv == null) {
        break missingId;
      }

      id = R.id.leftCl;
      ShadowLayout leftCl = ViewBindings.findChildViewById(rootView, id);
      if (leftCl == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the three
      // lookups have succeeded.
      return new FoxmainCourseSuyangSeatnum1ContentLayout1Binding((ConstraintLayout) rootView,
          anchorView, bgImgIv, leftCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
