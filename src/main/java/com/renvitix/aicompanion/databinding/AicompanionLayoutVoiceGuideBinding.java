package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.RippleAnimationView;

/**
 * Binds aicompanion_layout_voice_guide: the speak-loudly guide with its ripple.
 */
public final class AicompanionLayoutVoiceGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainContainer;

  @NonNull
  public final ImageView ivHandShake;

  @NonNull
  public final ImageView ivSpeakLoudly;

  @NonNull
  public final RippleAnimationView rippleView;

  private AicompanionLayoutVoiceGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constrainContainer, @NonNull ImageView ivHandShake, @NonNull ImageView ivSpeakLoudly, @NonNull RippleAnimationView rippleView) {
    this.rootView = rootView;
    this.constrainContainer = constrainContainer;
    this.ivHandShake = ivHandShake;
    this.ivSpeakLoudly = ivSpeakLoudly;
    this.rippleView = rippleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLayoutVoiceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLayoutVoiceGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_layout_voice_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLayoutVoiceGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constrainContainer;
      ConstraintLayout constrainContainer = ViewBindings.findChildViewById(rootView, id);
      if (constrainContainer == null) {
        break missingId;
      }
      id = R.id.ivHandShake;
      ImageView ivHandShake = ViewBindings.findChildViewById(rootView, id);
      if (ivHandShake == null) {
        break missingId;
      }
      id = R.id.ivSpeakLoudly;
      ImageView ivSpeakLoudly = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakLoudly == null) {
        break missingId;
      }
      id = R.id.rippleView;
      RippleAnimationView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }
      return new AicompanionLayoutVoiceGuideBinding((ConstraintLayout) rootView, constrainContainer, ivHandShake, ivSpeakLoudly, rippleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
