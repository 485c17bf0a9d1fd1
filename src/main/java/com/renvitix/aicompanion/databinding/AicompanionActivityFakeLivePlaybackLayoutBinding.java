/*
 * Binds a ConstraintLayout-rooted layout to three children: a DragAutoSuctionView held in
 * btnVideoHelp and two FrameLayouts, contentGroup and interactiveGroup. Both inflate overloads
 * build the tree and pass its root to bind, which resolves each child in turn and either returns a
 * fully populated instance or throws a NullPointerException carrying the resource name of the
 * first child not found.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.brararel.view.DragAutoSuctionView;

public final class AicompanionActivityFakeLivePlaybackLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragAutoSuctionView btnVideoHelp;

  /**
   * contentGroup and interactiveGroup share a type and are matched by id alone, so exchanging
   * their ids in the layout would exchange these fields without any error.
   */
  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final FrameLayout interactiveGroup;

  private AicompanionActivityFakeLivePlaybackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragAutoSuctionView btnVideoHelp, @NonNull FrameLayout contentGroup,
      @NonNull FrameLayout interactiveGroup) {
    this.rootView = rootView;
    this.btnVideoHelp = btnVideoHelp;
    this.contentGroup = contentGroup;
    this.interactiveGroup = interactiveGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionActivityFakeLivePlaybackLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionActivityFakeLivePlaybackLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching, if asked
    // for, is done by hand afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.aicompanion_activity_fake_live_playback_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionActivityFakeLivePlaybackLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Example: if btnVideoHelp is found but contentGroup is absent, id holds R.id.contentGroup
      // at the break, interactiveGroup is never searched, and the message names contentGroup.
      id = R.id.btnVideoHelp;
      DragAutoSuctionView btnVideoHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoHelp == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.interactiveGroup;
      FrameLayout interactiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (interactiveGroup == null) {
        break missingId;
      }

      // The cast follows the last successful lookup, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new AicompanionActivityFakeLivePlaybackLayoutBinding((ConstraintLayout) rootView,
          btnVideoHelp, contentGroup, interactiveGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
