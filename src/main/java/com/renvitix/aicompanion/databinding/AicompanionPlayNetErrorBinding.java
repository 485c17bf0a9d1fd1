/*
 * Gives typed access to the playback network-error layout: a background view and three TextViews
 * under a ConstraintLayout root. inflate inflates the layout and passes the root to bind, which
 * resolves each child in a fixed order. It builds the binding only when all four are present. On
 * the first absent child bind throws NullPointerException naming that id, so no binding ever holds
 * a null field.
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

public final class AicompanionPlayNetErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivBg;

  @NonNull
  public final TextView videoErrorContent;

  @NonNull
  public final TextView videoErrorExit;

  @NonNull
  public final TextView videoErrorRetry;

  private AicompanionPlayNetErrorBinding(@NonNull ConstraintLayout rootView, @NonNull View ivBg,
      @NonNull TextView videoErrorContent, @NonNull TextView videoErrorExit,
      @NonNull TextView videoErrorRetry) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.videoErrorContent = videoErrorContent;
    this.videoErrorExit = videoErrorExit;
    this.videoErrorRetry = videoErrorRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionPlayNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionPlayNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching, if asked for, is done
    // by addView below.
    View root = inflater.inflate(R.layout.aicompanion_play_net_error, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionPlayNetErrorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // If video_error_exit is absent, ivBg and video_error_content have passed and id still holds
    // R.id.video_error_exit when the block is left, so the message carries that resource name.
    missingId: {
      id = R.id.ivBg;
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.video_error_content;
      // findChildViewById is generic, so its result is cast to the variable's type; a view of
      // another type under this id throws ClassCastException.
      TextView videoErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorContent == null) {
        break missingId;
      }

      id = R.id.video_error_exit;
      TextView videoErrorExit = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorExit == null) {
        break missingId;
      }

      id = R.id.video_error_retry;
      TextView videoErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorRetry == null) {
        break missingId;
      }

      return new AicompanionPlayNetErrorBinding((ConstraintLayout) rootView, ivBg,
          videoErrorContent, videoErrorExit, videoErrorRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
