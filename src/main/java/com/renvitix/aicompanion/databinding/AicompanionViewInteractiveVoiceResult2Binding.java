/*
 * Binds the views of the second voice result layout, which adds a MotionLayout and a gold
 * animation view to the plain voice result set. inflate builds
 * R.layout.aicompanion_view_interactive_voice_result2 and hands the root to bind. bind treats the
 * root as answerResultGroup, then checks six child ids in order. It returns a binding only if all
 * six are found, and otherwise throws with the name of the first missing id.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.PadStrokeGriTextView;
import com.brararel.util.AxxPagView;

public final class AicompanionViewInteractiveVoiceResult2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, cast in bind, so it is the same instance getRoot() returns.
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
  public final MotionLayout motionResult;

  @NonNull
  public final AxxPagView pagGold;

  @NonNull
  public final PadStrokeGriTextView tvCoinCount;

  /**
   * Only bind calls this, and only after all six lookups succeed, so no field is null.
   */
  private AicompanionViewInteractiveVoiceResult2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerResultGroup, @NonNull ImageView ivAnswerResult,
      @NonNull ImageView ivCoinCount, @NonNull LinearLayout llVoiceScore,
      @NonNull MotionLayout motionResult, @NonNull AxxPagView pagGold,
      @NonNull PadStrokeGriTextView tvCoinCount) {
    this.rootView = rootView;
    this.answerResultGroup = answerResultGroup;
    this.ivAnswerResult = ivAnswerResult;
    this.ivCoinCount = ivCoinCount;
    this.llVoiceScore = llVoiceScore;
    this.motionResult = motionResult;
    this.pagGold = pagGold;
    this.tvCoinCount = tvCoinCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceResult2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no container-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceResult2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done separately, and a true flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.aicompanion_view_interactive_voice_result2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewInteractiveVoiceResult2Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that, after a break, the throw below reports the right
    // view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout raises
      // ClassCastException before any missing child can be reported.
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

      id = R.id.motionResult;
      MotionLayout motionResult = ViewBindings.findChildViewById(rootView, id);
      if (motionResult == null) {
        break missingId;
      }

      id = R.id.pagGold;
      AxxPagView pagGold = ViewBindings.findChildViewById(rootView, id);
      if (pagGold == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      PadStrokeGriTextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      // Reached only when ivAnswerResult, ivCoinCount, llVoiceScore, motionResult, pagGold and
      // tvCoinCount were all found.
      return new AicompanionViewInteractiveVoiceResult2Binding((ConstraintLayout) rootView,
          answerResultGroup, ivAnswerResult, ivCoinCount, llVoiceScore, motionResult, pagGold,
          tvCoinCount);
    }
    // For example, a layout lacking pagGold breaks with id equal to R.id.pagGold, giving a message
    // ending in ":id/pagGold".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
