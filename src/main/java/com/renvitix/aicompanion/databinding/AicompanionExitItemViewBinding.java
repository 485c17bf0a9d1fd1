/*
 * Binds the exit item layout, exposing its ConstraintLayout root, one AppCompatImageView and one
 * TextView. Callers either inflate the layout, which always ends in bind, or call bind on a view
 * they already have. bind looks up both children once and throws if either is absent.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionExitItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView exitDialogImage;

  @NonNull
  public final TextView exitDialogTv;

  private AicompanionExitItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView exitDialogImage, @NonNull TextView exitDialogTv) {
    this.rootView = rootView;
    this.exitDialogImage = exitDialogImage;
    this.exitDialogTv = exitDialogTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionExitItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionExitItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because inflating with attach true would return parent instead of
    // the new root and bind would then get the wrong view. addView below does the attaching when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.aicompanion_exit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionExitItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image is looked up first, so when both children are missing the error names
      // exitDialogImage.
      id = R.id.exitDialogImage;
      AppCompatImageView exitDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (exitDialogImage == null) {
        break missingId;
      }

      id = R.id.exitDialogTv;
      TextView exitDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (exitDialogTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new AicompanionExitItemViewBinding((ConstraintLayout) rootView, exitDialogImage,
          exitDialogTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
