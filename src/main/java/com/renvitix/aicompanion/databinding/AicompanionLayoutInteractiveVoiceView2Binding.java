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
import com.renvitix.aicompanion.view.VoiceGuideView;
import org.libpag.PAGView;

/**
 * Binds aicompanion_layout_interactive_voice_view2: the sentence card, score, timer and guide of the voice question.
 */
public final class AicompanionLayoutInteractiveVoiceView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainVoiceView;

  @NonNull
  public final ConstraintLayout constraintGuide;

  @NonNull
  public final VoiceGuideView guideView;

  @NonNull
  public final ImageView ivVoiceContentBorder;

  @NonNull
  public final ImageView ivVoiceContentCircle;

  @NonNull
  public final ImageView ivVoiceContentContainer;

  @NonNull
  public final PAGView pagHandClick;

  @NonNull
  public final PAGView pagRight;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVoiceContent;

  private AicompanionLayoutInteractiveVoiceView2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constrainVoiceView, @NonNull ConstraintLayout constraintGuide, @NonNull VoiceGuideView guideView, @NonNull ImageView ivVoiceContentBorder, @NonNull ImageView ivVoiceContentCircle, @NonNull ImageView ivVoiceContentContainer, @NonNull PAGView pagHandClick, @NonNull PAGView pagRight, @NonNull TextView tvGuide, @NonNull TextView tvScore, @NonNull TextView tvTimer, @NonNull TextView tvVoiceContent) {
    this.rootView = rootView;
    this.constrainVoiceView = constrainVoiceView;
    this.constraintGuide = constraintGuide;
    this.guideView = guideView;
    this.ivVoiceContentBorder = ivVoiceContentBorder;
    this.ivVoiceContentCircle = ivVoiceContentCircle;
    this.ivVoiceContentContainer = ivVoiceContentContainer;
    this.pagHandClick = pagHandClick;
    this.pagRight = pagRight;
    this.tvGuide = tvGuide;
    this.tvScore = tvScore;
    this.tvTimer = tvTimer;
    this.tvVoiceContent = tvVoiceContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLayoutInteractiveVoiceView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLayoutInteractiveVoiceView2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_layout_interactive_voice_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLayoutInteractiveVoiceView2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constrainVoiceView;
      ConstraintLayout constrainVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (constrainVoiceView == null) {
        break missingId;
      }
      id = R.id.constraintGuide;
      ConstraintLayout constraintGuide = ViewBindings.findChildViewById(rootView, id);
      if (constraintGuide == null) {
        break missingId;
      }
      id = R.id.guideView;
      VoiceGuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }
      id = R.id.ivVoiceContentBorder;
      ImageView ivVoiceContentBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceContentBorder == null) {
        break missingId;
      }
      id = R.id.ivVoiceContentCircle;
      ImageView ivVoiceContentCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceContentCircle == null) {
        break missingId;
      }
      id = R.id.ivVoiceContentContainer;
      ImageView ivVoiceContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceContentContainer == null) {
        break missingId;
      }
      id = R.id.pagHandClick;
      PAGView pagHandClick = ViewBindings.findChildViewById(rootView, id);
      if (pagHandClick == null) {
        break missingId;
      }
      id = R.id.pagRight;
      PAGView pagRight = ViewBindings.findChildViewById(rootView, id);
      if (pagRight == null) {
        break missingId;
      }
      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }
      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }
      id = R.id.tvVoiceContent;
      TextView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }
      return new AicompanionLayoutInteractiveVoiceView2Binding((ConstraintLayout) rootView, constrainVoiceView, constraintGuide, guideView, ivVoiceContentBorder, ivVoiceContentCircle, ivVoiceContentContainer, pagHandClick, pagRight, tvGuide, tvScore, tvTimer, tvVoiceContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
