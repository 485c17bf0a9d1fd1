/*
 * Binds the views of the answer result layout to typed, final fields. Either inflate overload
 * builds R.layout.aicompanion_view_interactive_answer_result and passes the root to bind. bind
 * checks nine child ids in order and takes answerResultGroup from the root itself. It returns a
 * binding only when every child is found; otherwise it throws with the full name of the first
 * missing id.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.PadStrokeGriTextView;

public final class AicompanionViewInteractiveAnswerResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerErrorGroup;

  /**
   * Same instance as the root: bind casts the root view rather than searching its children, so
   * this field and getRoot() always match.
   */
  @NonNull
  public final ConstraintLayout answerResultGroup;

  @NonNull
  public final ImageView ivAnswerResult;

  @NonNull
  public final ImageView ivCoinCount;

  @NonNull
  public final LinearLayout llHasCoin;

  @NonNull
  public final TextView tvAnswerCorrect;

  @NonNull
  public final TextView tvAnswerCorrectTips;

  @NonNull
  public final TextView tvAnswerWrong;

  @NonNull
  public final TextView tvAnswerWrongTips;

  @NonNull
  public final PadStrokeGriTextView tvCoinCount;

  /**
   * Reached only from bind once every lookup succeeded, so all fields are non-null.
   */
  private AicompanionViewInteractiveAnswerResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerErrorGroup, @NonNull ConstraintLayout answerResultGroup,
      @NonNull ImageView ivAnswerResult, @NonNull ImageView ivCoinCount,
      @NonNull LinearLayout llHasCoin, @NonNull TextView tvAnswerCorrect,
      @NonNull TextView tvAnswerCorrectTips, @NonNull TextView tvAnswerWrong,
      @NonNull TextView tvAnswerWrongTips, @NonNull PadStrokeGriTextView tvCoinCount) {
    this.rootView = rootView;
    this.answerErrorGroup = answerErrorGroup;
    this.answerResultGroup = answerResultGroup;
    this.ivAnswerResult = ivAnswerResult;
    this.ivCoinCount = ivCoinCount;
    this.llHasCoin = llHasCoin;
    this.tvAnswerCorrect = tvAnswerCorrect;
    this.tvAnswerCorrectTips = tvAnswerCorrectTips;
    this.tvAnswerWrong = tvAnswerWrong;
    this.tvAnswerWrongTips = tvAnswerWrongTips;
    this.tvCoinCount = tvCoinCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewInteractiveAnswerResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewInteractiveAnswerResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; when attachToParent is true it must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.aicompanion_view_interactive_answer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewInteractiveAnswerResultBinding bind(@NonNull View rootView) {
    // Keeps the id under test so that, after a break, the throw can report which view was missing.
    int id;
    missingId: {
      id = R.id.answerErrorGroup;
      ConstraintLayout answerErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerErrorGroup == null) {
        break missingId;
      }

      // The root is cast after the answerErrorGroup lookup, so a missing answerErrorGroup is
      // reported before a non-ConstraintLayout root raises ClassCastException.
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

      id = R.id.llHasCoin;
      LinearLayout llHasCoin = ViewBindings.findChildViewById(rootView, id);
      if (llHasCoin == null) {
        break missingId;
      }

      id = R.id.tvAnswerCorrect;
      TextView tvAnswerCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCorrect == null) {
        break missingId;
      }

      id = R.id.tvAnswerCorrectTips;
      TextView tvAnswerCorrectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCorrectTips == null) {
        break missingId;
      }

      id = R.id.tvAnswerWrong;
      TextView tvAnswerWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerWrong == null) {
        break missingId;
      }

      id = R.id.tvAnswerWrongTips;
      TextView tvAnswerWrongTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerWrongTips == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      PadStrokeGriTextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      // Runs only when all nine lookups, from answerErrorGroup through tvCoinCount, returned a
      // view; the root is cast once more for rootView.
      return new AicompanionViewInteractiveAnswerResultBinding((ConstraintLayout) rootView,
          answerErrorGroup, answerResultGroup, ivAnswerResult, ivCoinCount, llHasCoin,
          tvAnswerCorrect, tvAnswerCorrectTips, tvAnswerWrong, tvAnswerWrongTips, tvCoinCount);
    }
    // Only the first missing view is named. For example, if llHasCoin and tvCoinCount are both
    // absent, the break at llHasCoin leaves id equal to R.id.llHasCoin, so the message ends in
    // ":id/llHasCoin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
