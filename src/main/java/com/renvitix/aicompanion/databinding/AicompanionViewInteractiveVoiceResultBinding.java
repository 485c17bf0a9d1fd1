/*
 * Binds the voice result layout's views to typed fields. inflate builds
 * R.layout.aicompanion_view_interactive_voice_result and passes the root to bind. bind takes
 * answerResultGroup from the root, checks four child ids in order, and either returns a binding or
 * throws with the first missing id's name.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.PadStrokeGriTextView;

public final class AicompanionViewInteractiveVoiceResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, because bind casts the root instead of finding a child.
   */
  @NonNull
  public final ConstraintLayout answerResultGroup;

  @NonNull
  public final ImageView ivAnswerResult;

  @NonNull
  public final ImageView ivCoinCount;

  @NonNull
  public final LinearLayout llVoiceScore;

  @NonNull
  public final PadStrokeGriTextView tvCoinCount;

  /**
   * Called only by bind after all four lookups succeed, so every field is non-null.
   */
  private AicompanionViewInteractiveVoiceResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerResultGroup, @NonNull ImageView ivAnswerResult,
      @NonNull ImageView ivCoinCount, @NonNull LinearLayout llVoiceScore,
      @NonNull PadStrokeGriTextView tvCoinCount) {
    this.rootView = rootView;
    this.answerResultGroup = answerResultGroup;
    this.ivAnswerResult = ivAnswerResult;
    this.ivCoinCount = ivCoinCount;
    this.llVoiceScore = llVoiceScore;
    this.tvCoinCount = tvCoinCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.aicompanion_view_interactive_voice_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceResultBinding bind(@NonNull View rootView) {
    // Holds the id under test so the throw below names the missing view after a break.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout answerResultGroup = (ConstraintLayout) rootView;

      id = R.id.ivAnswerResult;
      ImageView ivAnswerResult = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerResult == null) {
        break missingId;
      }

      id = R.id.ivCoinCount;
      ImageView ivCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinCount == null) {
        break missingId;
      }

      id = R.id.llVoiceScore;
      LinearLayout llVoiceScore = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceScore == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      PadStrokeGriTextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      // Reached only once ivAnswerResult, ivCoinCount, llVoiceScore and tvCoinCount are all
      // present.
      return new AicompanionViewInteractiveVoiceResultBinding((ConstraintLayout) rootView,
          answerResultGroup, ivAnswerResult, ivCoinCount, llVoiceScore, tvCoinCount);
    }
    // For example, a missing llVoiceScore leaves id equal to R.id.llVoiceScore, and the message
    // ends in ":id/llVoiceScore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
