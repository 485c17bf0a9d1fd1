/*
 * Binds the activity_update layout to typed fields: a ConstraintLayout root with three nested
 * ConstraintLayouts, two AppCompatImageViews, an ImageView, a ProgressBar and three TextViews.
 * Callers obtain an instance through inflate, which inflates and then binds, or through bind on an
 * existing tree. bind resolves the ten children one after another. The first lookup that returns
 * null stops the sequence and becomes an exception naming that id, so a returned binding always
 * has all fields set.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it as the concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBeginDownload;

  @NonNull
  public final AppCompatImageView btnUpdate;

  @NonNull
  public final ConstraintLayout constrainBottom;

  @NonNull
  public final ConstraintLayout constrainTop;

  /**
   * Looked up by id under the root, unlike the root itself, which arrives through the cast.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBackgroundUpdate;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBeginDownload, @NonNull AppCompatImageView btnUpdate,
      @NonNull ConstraintLayout constrainBottom, @NonNull ConstraintLayout constrainTop,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivClose,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBackgroundUpdate,
      @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBeginDownload = btnBeginDownload;
    this.btnUpdate = btnUpdate;
    this.constrainBottom = constrainBottom;
    this.constrainTop = constrainTop;
    this.constraintLayout = constraintLayout;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.tvBackgroundUpdate = tvBackgroundUpdate;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used here only to build layout params. The add below runs only when
    // attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so on failure it holds the id that came back null. Java's
    // definite-assignment rules allow reading it after the block because each break follows an
    // assignment.
    int id;
    missingId: {
      id = R.id.btnBeginDownload;
      AppCompatImageView btnBeginDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnBeginDownload == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatImageView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the earliest
      // appears in the message. For example, constrain_bottom is reported before constrain_top.
      id = R.id.constrain_bottom;
      ConstraintLayout constrainBottom = ViewBindings.findChildViewById(rootView, id);
      if (constrainBottom == null) {
        break missingId;
      }

      id = R.id.constrain_top;
      ConstraintLayout constrainTop = ViewBindings.findChildViewById(rootView, id);
      if (constrainTop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_background_update;
      TextView tvBackgroundUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundUpdate == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type surfaces as a ClassCastException
      // only after all ten ids were found.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, btnBeginDownload, btnUpdate,
          constrainBottom, constrainTop, constraintLayout, ivClose, progressBar, tvBackgroundUpdate,
          tvDes, tvTitle);
    }
    // Builds the message from the full resource name rather than the int, giving a readable entry
    // name for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
