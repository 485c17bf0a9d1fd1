/*
 * Binds a ConstraintLayout-rooted dialog layout to five children: a plain View named block, a
 * CircularProgressView, an inner ConstraintLayout and two TextViews, timeTv and tipsTv. The
 * inflate overloads produce the view tree and always pass its root to bind, and bind can also wrap
 * an existing root. bind resolves the children in the order block, progressView, rootContainer,
 * timeTv, tipsTv and throws a NullPointerException naming the first one it cannot find, so every
 * field of a returned binding is non-null.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.brararel.view.CircularProgressView;

public final class AicompanionDialogLiveInteractiveCdtimeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View block;

  @NonNull
  public final CircularProgressView progressView;

  /**
   * Found by findChildViewById, which never matches the root itself, so this is a descendant and a
   * different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tipsTv;

  private AicompanionDialogLiveInteractiveCdtimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull CircularProgressView progressView,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView timeTv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.block = block;
    this.progressView = progressView;
    this.rootContainer = rootContainer;
    this.timeTv = timeTv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionDialogLiveInteractiveCdtimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionDialogLiveInteractiveCdtimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the dialog layout's root, which bind requires;
    // parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.aicompanion_dialog_live_interactive_cdtime_layout,
        parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionDialogLiveInteractiveCdtimeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // If block and progressView are found but rootContainer is not, id holds R.id.rootContainer
      // at the break and timeTv and tipsTv are never searched.
      id = R.id.rootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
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

      // The root cast runs only after all five lookups succeed; a root of another type throws
      // ClassCastException here.
      return new AicompanionDialogLiveInteractiveCdtimeLayoutBinding((ConstraintLayout) rootView,
          block, progressView, rootContainer, timeTv, tipsTv);
    }
    // The resource name of the failed id, not its integer value, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
