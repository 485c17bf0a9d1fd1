/*
 * Wraps the aicompanion_view_part tree, whose root is itself exposed as partCardview, and exposes
 * four descendant views found by ID. inflate builds the tree and passes it to bind, and bind fills
 * each field or throws a NullPointerException naming the first absent ID. The private constructor
 * only stores what bind found.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionViewPartBinding implements ViewBinding {
  /**
   * rootView and partCardview always refer to the same object, because bind passes the one cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout partCardview;

  @NonNull
  public final FrameLayout partCover;

  @NonNull
  public final AppCompatImageView partFirstImgUrl;

  @NonNull
  public final AppCompatTextView partName;

  @NonNull
  public final ConstraintLayout partOutter;

  private AicompanionViewPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout partCardview, @NonNull FrameLayout partCover,
      @NonNull AppCompatImageView partFirstImgUrl, @NonNull AppCompatTextView partName,
      @NonNull ConstraintLayout partOutter) {
    this.rootView = rootView;
    this.partCardview = partCardview;
    this.partCover = partCover;
    this.partFirstImgUrl = partFirstImgUrl;
    this.partName = partName;
    this.partOutter = partOutter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for that
    // parent while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.aicompanion_view_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewPartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class fails with
      // ClassCastException before id is ever assigned. Every break below follows an assignment to
      // id, so the throw always has a set value.
      ConstraintLayout partCardview = (ConstraintLayout) rootView;

      id = R.id.part_cover;
      FrameLayout partCover = ViewBindings.findChildViewById(rootView, id);
      if (partCover == null) {
        break missingId;
      }

      id = R.id.part_firstImgUrl;
      AppCompatImageView partFirstImgUrl = ViewBindings.findChildViewById(rootView, id);
      if (partFirstImgUrl == null) {
        break missingId;
      }

      id = R.id.part_name;
      AppCompatTextView partName = ViewBindings.findChildViewById(rootView, id);
      if (partName == null) {
        break missingId;
      }

      id = R.id.part_outter;
      ConstraintLayout partOutter = ViewBindings.findChildViewById(rootView, id);
      if (partOutter == null) {
        break missingId;
      }

      return new AicompanionViewPartBinding((ConstraintLayout) rootView, partCardview, partCover,
          partFirstImgUrl, partName, partOutter);
    }
    // The message names the ID held at the break. For example, if part_cover and part_firstImgUrl
    // were found but part_name was not, the message ends in id/part_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
