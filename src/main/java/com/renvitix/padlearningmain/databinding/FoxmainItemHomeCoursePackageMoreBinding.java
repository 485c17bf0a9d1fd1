/*
 * Holds typed references to the nine child views of the foxmain_item_home_course_package_more
 * layout, whose root is a ConstraintLayout. Both inflate overloads end in bind, and bind can also
 * be called on a root that was inflated elsewhere. bind finds each child by id under the root and
 * calls the private constructor only once all nine are found, so every field of a returned
 * instance holds a view. A missing child stops construction with a NullPointerException that names
 * that child's resource name.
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
import com.brararel.view.AutoNewLineLayout;
import com.lihang.ShadowLayout;

public final class FoxmainItemHomeCoursePackageMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ShadowLayout btnSl;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final ConstraintLayout ivCoverCl;

  @NonNull
  public final ImageView ivCoverImg;

  @NonNull
  public final AutoNewLineLayout tagLL;

  /**
   * Typed as ConstraintLayout, unlike btnSl, which is a ShadowLayout; a view with this id of any
   * other type fails in bind.
   */
  @NonNull
  public final ConstraintLayout takeOffSl;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView warnTv;

  private FoxmainItemHomeCoursePackageMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull ShadowLayout btnSl, @NonNull TextView dateTimeTv,
      @NonNull ConstraintLayout ivCoverCl, @NonNull ImageView ivCoverImg,
      @NonNull AutoNewLineLayout tagLL, @NonNull ConstraintLayout takeOffSl,
      @NonNull TextView tvLessonName, @NonNull TextView warnTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnSl = btnSl;
    this.dateTimeTv = dateTimeTv;
    this.ivCoverCl = ivCoverCl;
    this.ivCoverImg = ivCoverImg;
    this.tagLL = tagLL;
    this.takeOffSl = takeOffSl;
    this.tvLessonName = tvLessonName;
    this.warnTv = warnTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams and the view is not
   * attached, so the caller must add it to a container.
   */
  @NonNull
  public static FoxmainItemHomeCoursePackageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemHomeCoursePackageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams; attachToRoot stays false
    // because inflating with true would return the parent, and bind needs the item root.
    View root = inflater.inflate(R.layout.foxmain_item_home_course_package_more, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemHomeCoursePackageMoreBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and its id is reported.
    int id;
    // id is set before every lookup, so a break leaves the id that failed; if btnSl and warnTv are
    // both absent, the break comes at btnSl and warnTv is never searched.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnSl;
      // Assigning the generic result to a ShadowLayout variable inserts a cast, so a view of
      // another type with this id throws ClassCastException here instead of breaking out.
      ShadowLayout btnSl = ViewBindings.findChildViewById(rootView, id);
      if (btnSl == null) {
        break missingId;
      }

      id = R.id.dateTimeTv;
      TextView dateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTv == null) {
        break missingId;
      }

      id = R.id.ivCoverCl;
      ConstraintLayout ivCoverCl = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverCl == null) {
        break missingId;
      }

      id = R.id.ivCoverImg;
      ImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImg == null) {
        break missingId;
      }

      id = R.id.tagLL;
      AutoNewLineLayout tagLL = ViewBindings.findChildViewById(rootView, id);
      if (tagLL == null) {
        break missingId;
      }

      id = R.id.takeOffSl;
      ConstraintLayout takeOffSl = ViewBindings.findChildViewById(rootView, id);
      if (takeOffSl == null) {
        break missingId;
      }

      id = R.id.tvLessonName;
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.warnTv;
      TextView warnTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTv == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast also requires the root itself to be
      // a ConstraintLayout.
      return new FoxmainItemHomeCoursePackageMoreBinding((ConstraintLayout) rootView, bgView,
          btnSl, dateTimeTv, ivCoverCl, ivCoverImg, tagLL, takeOffSl, tvLessonName, warnTv);
    }
    // Turns the numeric id into its full resource name through the root's Resources, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
