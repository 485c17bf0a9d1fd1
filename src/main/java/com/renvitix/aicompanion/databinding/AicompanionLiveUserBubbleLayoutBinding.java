/*
 * Wraps the aicompanion_live_user_bubble_layout layout with typed fields for its three children: a
 * UserHeaderView, an ImageView and a TextView. inflate produces the view tree and passes its root
 * to bind. bind either fills the fields or throws an exception for the first id it cannot find.
 */
package com.renvitix.aicompanion.databinding;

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

import com.renvitix.aicompanion.R;
import com.brararel.view.UserHeaderView;

public final class AicompanionLiveUserBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to UserHeaderView, so the layout must use that class or a
   * subclass under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final UserHeaderView avatarIv;

  @NonNull
  public final ImageView bubbleBgIv;

  @NonNull
  public final TextView userNameTv;

  private AicompanionLiveUserBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeaderView avatarIv, @NonNull ImageView bubbleBgIv,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.bubbleBgIv = bubbleBgIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLiveUserBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLiveUserBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_live_user_bubble_layout, parent, false);
    // The view is attached here rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLiveUserBubbleLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The search order is avatarIv, bubbleBgIv, userNameTv. Only the first missing view is
    // reported, because a break skips every later lookup.
    missingId: {
      id = R.id.avatarIv;
      UserHeaderView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.bubbleBgIv;
      ImageView bubbleBgIv = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBgIv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // This runs only when all three views were found, and the cast requires the layout root to
      // be a ConstraintLayout.
      return new AicompanionLiveUserBubbleLayoutBinding((ConstraintLayout) rootView, avatarIv,
          bubbleBgIv, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
