/*
 * Wraps the aicompantion_activity_fake_live_layout tree: a ConstraintLayout root exposed as
 * rootContainerView, two FrameLayout containers, a DragAutoSuctionView, a FakeLiveTransView and a
 * LottieAnimationView. inflate creates the tree and passes it to bind, which looks up five IDs in
 * a fixed order. bind throws a NullPointerException naming the first ID that is missing. The
 * constructor just stores what bind found, so every public field is non-null once a binding
 * exists.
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

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.live.FakeLiveTransView;
import com.brararel.view.DragAutoSuctionView;

public final class AicompantionActivityFakeLiveLayoutBinding implements ViewBinding {
  /**
   * getRoot and rootContainerView both hand out this one cast root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragAutoSuctionView btnVideoHelp;

  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final FrameLayout interactiveGroup;

  @NonNull
  public final FakeLiveTransView liveTransView;

  @NonNull
  public final ConstraintLayout rootContainerView;

  @NonNull
  public final LottieAnimationView voiceBarAnimView;

  private AicompantionActivityFakeLiveLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragAutoSuctionView btnVideoHelp, @NonNull FrameLayout contentGroup,
      @NonNull FrameLayout interactiveGroup, @NonNull FakeLiveTransView liveTransView,
      @NonNull ConstraintLayout rootContainerView, @NonNull LottieAnimationView voiceBarAnimView) {
    this.rootView = rootView;
    this.btnVideoHelp = btnVideoHelp;
    this.contentGroup = contentGroup;
    this.interactiveGroup = interactiveGroup;
    this.liveTransView = liveTransView;
    this.rootContainerView = rootContainerView;
    this.voiceBarAnimView = voiceBarAnimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompantionActivityFakeLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompantionActivityFakeLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned view is always the layout root
    // that bind needs. With attach set to true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.aicompantion_activity_fake_live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompantionActivityFakeLiveLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.liveTransView;
      FakeLiveTransView liveTransView = ViewBindings.findChildViewById(rootView, id);
      if (liveTransView == null) {
        break missingId;
      }

      // The root cast sits between lookups. id still holds liveTransView here, but no break can
      // happen before it is reassigned, so error names stay accurate. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before voiceBarAnimView is
      // checked.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      id = R.id.voiceBarAnimView;
      LottieAnimationView voiceBarAnimView = ViewBindings.findChildViewById(rootView, id);
      if (voiceBarAnimView == null) {
        break missingId;
      }

      return new AicompantionActivityFakeLiveLayoutBinding((ConstraintLayout) rootView, btnVideoHelp,
          contentGroup, interactiveGroup, liveTransView, rootContainerView, voiceBarAnimView);
    }
    // For example, a tree with every ID except voiceBarAnimView passes the first four lookups and
    // the cast, then reports voiceBarAnimView by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
