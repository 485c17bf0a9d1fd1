/*
 * Gives typed access to the eight child views of the foxmain_item_home_last_study layout, whose
 * root is a ConstraintLayout. The inflate overloads create the view tree and hand its root to
 * bind, which looks up each child by id and builds an instance only when every lookup finds a
 * view. If any child is absent, bind throws a NullPointerException naming the first missing id in
 * lookup order.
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

public final class FoxmainItemHomeLastStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivCourseCover;

  @NonNull
  public final ImageView ivTerm;

  @NonNull
  public final TextView lastStudyView;

  @NonNull
  public final TextView lessonNameTv;

  /**
   * A ShadowLayout, so the layout's view with id takeOffSl must be a ShadowLayout or a subclass of
   * it.
   */
  @NonNull
  public final ShadowLayout takeOffSl;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvTeaName;

  /**
   * Private, so instances come only from bind, which passes a non-null view for each of the eight
   * arguments.
   */
  private FoxmainItemHomeLastStudyBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivCourseCover, @NonNull ImageView ivTerm,
      @NonNull TextView lastStudyView, @NonNull TextView lessonNameTv,
      @NonNull ShadowLayout takeOffSl, @NonNull TextView tvCourseName, @NonNull TextView tvTeaName) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivCourseCover = ivCourseCover;
    this.ivTerm = ivTerm;
    this.lastStudyView = lastStudyView;
    this.lessonNameTv = lessonNameTv;
    this.takeOffSl = takeOffSl;
    this.tvCourseName = tvCourseName;
    this.tvTeaName = tvTeaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemHomeLastStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the returned root
    // is detached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemHomeLastStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than the parent, which is
    // what bind needs to search.
    View root = inflater.inflate(R.layout.foxmain_item_home_last_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemHomeLastStudyBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and its id is reported.
    int id;
    // If only tvTeaName is missing, all seven earlier lookups run first and the message names
    // tvTeaName; the block never finishes normally without returning.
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

      id = R.id.ivTerm;
      ImageView ivTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivTerm == null) {
        break missingId;
      }

      id = R.id.lastStudyView;
      TextView lastStudyView = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyView == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.takeOffSl;
      // The cast to ShadowLayout happens on assignment, so a view of another type here throws
      // ClassCastException rather than reaching the null check.
      ShadowLayout takeOffSl = ViewBindings.findChildViewById(rootView, id);
      if (takeOffSl == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, or a
      // ClassCastException is thrown after all lookups succeed.
      return new FoxmainItemHomeLastStudyBinding((ConstraintLayout) rootView, bgView, ivCourseCover,
          ivTerm, lastStudyView, lessonNameTv, takeOffSl, tvCourseName, tvTeaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle missing views must catch NullPointerException, since that is the type
    // thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
