/*
 * Binds foxmain_guideview_my_course, whose ConstraintLayout root must contain a ConstraintLayout
 * clContainer and a ShadowLayout slBubble. Both inflate overloads produce the root and pass it to
 * bind. bind checks clContainer first and slBubble second, and the first one it cannot find is
 * named in a NullPointerException.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainGuideviewMyCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ShadowLayout slBubble;

  private FoxmainGuideviewMyCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ShadowLayout slBubble) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.slBubble = slBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainGuideviewMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainGuideviewMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so that inflate returns the new root, not the parent; the
    // optional addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_guideview_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainGuideviewMyCourseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking from this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.slBubble;
      ShadowLayout slBubble = ViewBindings.findChildViewById(rootView, id);
      if (slBubble == null) {
        break missingId;
      }

      // Reached only with both children found; the root must be a ConstraintLayout, or this cast
      // fails.
      return new FoxmainGuideviewMyCourseBinding((ConstraintLayout) rootView, clContainer, slBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
