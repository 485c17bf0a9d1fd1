/*
 * Binds the transform-animation dialog layout: a ConstraintLayout root holding one PAGView found
 * by id. inflate builds the view and passes it to bind, which either returns the binding or throws
 * naming the missing id.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

import org.libpag.PAGView;

public final class AicompanionDialogfragmentTransformAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final PAGView pagView;

  /**
   * Holds the same object as the private root field, since bind passes the cast root for both; the
   * public name does not refer to a different view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private AicompanionDialogfragmentTransformAnimBinding(@NonNull ConstraintLayout root,
      @NonNull PAGView pagView, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.pagView = pagView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AicompanionDialogfragmentTransformAnimBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionDialogfragmentTransformAnimBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.aicompanion_dialogfragment_transform_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionDialogfragmentTransformAnimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pagView;
      // PAGView is the only child looked up; if it is absent, id still holds R.id.pagView and the
      // exception after the block reports that name.
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new AicompanionDialogfragmentTransformAnimBinding((ConstraintLayout) rootView, pagView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
