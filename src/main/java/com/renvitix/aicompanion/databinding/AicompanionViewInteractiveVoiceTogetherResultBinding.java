/*
 * Binds the views of the voice together result layout. inflate builds
 * R.layout.aicompanion_view_interactive_voice_together_result and hands the root to bind. bind
 * uses the root as answerResultGroup, looks up three children in order, and either returns a
 * binding or throws naming the first id it could not find.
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

public final class AicompanionViewInteractiveVoiceTogetherResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it and getRoot() are one instance.
   */
  @NonNull
  public final ConstraintLayout answerResultGroup;

  @NonNull
  public final LinearLayout coinGroup;

  @NonNull
  public final ImageView ivAnswerResult;

  @NonNull
  public final PadStrokeGriTextView tvCoin;

  /**
   * Called only from bind after every lookup succeeds, so all four view fields are non-null.
   */
  private AicompanionViewInteractiveVoiceTogetherResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerResultGroup, @NonNull LinearLayout coinGroup,
      @NonNull ImageView ivAnswerResult, @NonNull PadStrokeGriTextView tvCoin) {
    this.rootView = rootView;
    this.answerResultGroup = answerResultGroup;
    this.coinGroup = coinGroup;
    this.ivAnswerResult = ivAnswerResult;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceTogetherResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceTogetherResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.aicompanion_view_interactive_voice_together_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceTogetherResultBinding bind(@NonNull View rootView) {
    // Keeps the id being tried so the throw can report it after a break.
    int id;
    missingId: {
      // The cast runs first, so a non-ConstraintLayout root throws ClassCastException before any
      // missing child is reported.
      ConstraintLayout answerResultGroup = (ConstraintLayout) rootView;

      id = R.id.coinGroup;
      LinearLayout coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.ivAnswerResult;
      ImageView ivAnswerResult = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerResult == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      PadStrokeGriTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      // Reached only after coinGroup, ivAnswerResult and tvCoin are all found.
      return new AicompanionViewInteractiveVoiceTogetherResultBinding((ConstraintLayout) rootView,
          answerResultGroup, coinGroup, ivAnswerResult, tvCoin);
    }
    // For example, if tvCoin is absent, id is R.id.tvCoin, and the message ends in ":id/tvCoin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
