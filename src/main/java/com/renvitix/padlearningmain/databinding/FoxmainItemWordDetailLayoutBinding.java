/*
 * Connects the foxmain_item_word_detail_layout layout to eight typed view fields plus its
 * ConstraintLayout root. inflate builds the tree from the layout and forwards the root to bind.
 * bind looks up each required child in alphabetical id order, anchorView first and tipsTv last. It
 * either returns a binding holding all of them or throws naming the first id it could not find. A
 * binding object is created only after every lookup succeeds, and its fields never change
 * afterwards.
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

public final class FoxmainItemWordDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout anchorView;

  @NonNull
  public final View block2;

  @NonNull
  public final ImageView lastStudyTagIv;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final ShadowLayout studyReportSl;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tipsTv;

  private FoxmainItemWordDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout anchorView, @NonNull View block2, @NonNull ImageView lastStudyTagIv,
      @NonNull TextView lessonNameTv, @NonNull ImageView lockIv,
      @NonNull ShadowLayout studyReportSl, @NonNull TextView timeTv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block2 = block2;
    this.lastStudyTagIv = lastStudyTagIv;
    this.lessonNameTv = lessonNameTv;
    this.lockIv = lockIv;
    this.studyReportSl = studyReportSl;
    this.timeTv = timeTv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, which is either the tree inflate created or one
    // the caller supplied.
    return rootView;
  }

  @NonNull
  public static FoxmainItemWordDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the new root has no parent and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemWordDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below and not by the inflater. bind runs
    // on the same fully built tree whether or not it was attached.
    View root = inflater.inflate(R.layout.foxmain_item_word_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemWordDetailLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.anchorView;
      ShadowLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.lastStudyTagIv;
      // If this lookup fails after anchorView and block2 succeeded, the remaining five views are
      // never searched and the exception names lastStudyTagIv.
      ImageView lastStudyTagIv = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyTagIv == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.lockIv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.studyReportSl;
      ShadowLayout studyReportSl = ViewBindings.findChildViewById(rootView, id);
      if (studyReportSl == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all eight lookups, so a missing child is
      // reported before a wrong root type would be.
      return new FoxmainItemWordDetailLayoutBinding((ConstraintLayout) rootView, anchorView, block2,
          lastStudyTagIv, lessonNameTv, lockIv, studyReportSl, timeTv, tipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the full resource name, such as
    // "com.renvitix.padlearningmain:id/lockIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
