/*
 * Gives typed access to four children of the aicompanion_live_answer_info_view layout: two
 * LinearLayout groups and two plain views. inflate creates the layout and passes its root to bind.
 * bind looks the children up in a fixed order and either returns a fully populated instance or
 * throws an exception naming the first missing id.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionLiveAnswerInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout answerGroup1;

  @NonNull
  public final LinearLayout answerGroup2;

  /**
   * block and block2 are typed as View, so any widget class under those ids satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  private AicompanionLiveAnswerInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout answerGroup1, @NonNull LinearLayout answerGroup2, @NonNull View block,
      @NonNull View block2) {
    this.rootView = rootView;
    this.answerGroup1 = answerGroup1;
    this.answerGroup2 = answerGroup2;
    this.block = block;
    this.block2 = block2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLiveAnswerInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller is responsible for placing getRoot() into a
    // container and supplying its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLiveAnswerInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_live_answer_info_view, parent, false);
    // The view is attached here rather than by the inflater, and addView on a null parent throws,
    // so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLiveAnswerInfoViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id always holds the last id tried and is the one reported below. For example, it holds
    // R.id.block when answerGroup1 and answerGroup2 were found but block was not; block2 is then
    // never searched.
    missingId: {
      id = R.id.answerGroup1;
      LinearLayout answerGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (answerGroup1 == null) {
        break missingId;
      }

      id = R.id.answerGroup2;
      LinearLayout answerGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (answerGroup2 == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      return new AicompanionLiveAnswerInfoViewBinding((ConstraintLayout) rootView, answerGroup1,
          answerGroup2, block, block2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
