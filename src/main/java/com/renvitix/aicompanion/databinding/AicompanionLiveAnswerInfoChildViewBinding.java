/*
 * Binds the views of the aicompanion_live_answer_info_child_view layout to typed final fields, so
 * callers can reach them without repeated lookups. Callers either use one of the two inflate
 * methods, which inflate the layout and hand its root to bind, or call bind directly on a view
 * already inflated from that layout. bind resolves fourteen child ids in a fixed order. It then
 * either builds the object from all of them or throws an exception naming the first id it could
 * not find. Once an instance exists, every field is final and non-null for its whole lifetime.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.jzxcomponent.view.StrokeTextView;
import com.brararel.view.UserHeaderView;

public final class AicompanionLiveAnswerInfoChildViewBinding implements ViewBinding {
  /**
   * This is the layout's root view. bind casts it to ConstraintLayout, so a layout whose root is
   * another class fails there with a ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addGoldGroup;

  @NonNull
  public final ImageView answerStatusIv;

  @NonNull
  public final StrokeTextView answerTextTv;

  /**
   * This field is typed as plain View, so any widget class the layout uses for this id passes
   * without a cast failure; the same holds for blockView.
   */
  @NonNull
  public final View bgIv;

  @NonNull
  public final View blockView;

  @NonNull
  public final ProgressBar countDownBar;

  @NonNull
  public final ImageView fruitIv;

  @NonNull
  public final ImageView goldIv;

  @NonNull
  public final UserHeaderView headerView;

  @NonNull
  public final ConstraintLayout middleContentCl;

  @NonNull
  public final StrokeTextView selfTv;

  @NonNull
  public final ConstraintLayout textGroup;

  @NonNull
  public final StrokeTextView tipTextTv;

  @NonNull
  public final StrokeTextView tvCoinCount;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every argument was found.
   */
  private AicompanionLiveAnswerInfoChildViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addGoldGroup, @NonNull ImageView answerStatusIv,
      @NonNull StrokeTextView answerTextTv, @NonNull View bgIv, @NonNull View blockView,
      @NonNull ProgressBar countDownBar, @NonNull ImageView fruitIv, @NonNull ImageView goldIv,
      @NonNull UserHeaderView headerView, @NonNull ConstraintLayout middleContentCl,
      @NonNull StrokeTextView selfTv, @NonNull ConstraintLayout textGroup,
      @NonNull StrokeTextView tipTextTv, @NonNull StrokeTextView tvCoinCount) {
    this.rootView = rootView;
    this.addGoldGroup = addGoldGroup;
    this.answerStatusIv = answerStatusIv;
    this.answerTextTv = answerTextTv;
    this.bgIv = bgIv;
    this.blockView = blockView;
    this.countDownBar = countDownBar;
    this.fruitIv = fruitIv;
    this.goldIv = goldIv;
    this.headerView = headerView;
    this.middleContentCl = middleContentCl;
    this.selfTv = selfTv;
    this.textGroup = textGroup;
    this.tipTextTv = tipTextTv;
    this.tvCoinCount = tvCoinCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLiveAnswerInfoChildViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no container-derived layout params and stays
    // detached; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLiveAnswerInfoChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent without attaching the view. The explicit addView below does the attaching,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.aicompanion_live_answer_info_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLiveAnswerInfoChildViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step stores id before searching, so when a break leaves the block, id still holds the
    // id that failed. For example, if every view through goldIv is found but headerView is not, id
    // equals R.id.headerView at the throw below and the later ids are never searched.
    missingId: {
      id = R.id.addGoldGroup;
      // The generic result of findChildViewById is cast when it is assigned. A view that has this
      // id but an incompatible class therefore throws ClassCastException here instead of breaking
      // out; only a null result leads to a break.
      ConstraintLayout addGoldGroup = ViewBindings.findChildViewById(rootView, id);
      if (addGoldGroup == null) {
        break missingId;
      }

      id = R.id.answerStatusIv;
      ImageView answerStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (answerStatusIv == null) {
        break missingId;
      }

      id = R.id.answerTextTv;
      StrokeTextView answerTextTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTextTv == null) {
        break missingId;
      }

      id = R.id.bgIv;
      View bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.blockView;
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.countDownBar;
      ProgressBar countDownBar = ViewBindings.findChildViewById(rootView, id);
      if (countDownBar == null) {
        break missingId;
      }

      id = R.id.fruitIv;
      ImageView fruitIv = ViewBindings.findChildViewById(rootView, id);
      if (fruitIv == null) {
        break missingId;
      }

      id = R.id.goldIv;
      ImageView goldIv = ViewBindings.findChildViewById(rootView, id);
      if (goldIv == null) {
        break missingId;
      }

      id = R.id.headerView;
      UserHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.middleContentCl;
      ConstraintLayout middleContentCl = ViewBindings.findChildViewById(rootView, id);
      if (middleContentCl == null) {
        break missingId;
      }

      id = R.id.selfTv;
      StrokeTextView selfTv = ViewBindings.findChildViewById(rootView, id);
      if (selfTv == null) {
        break missingId;
      }

      id = R.id.textGroup;
      ConstraintLayout textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.tipTextTv;
      StrokeTextView tipTextTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTextTv == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      StrokeTextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeeded, and the cast requires the
      // root itself to be a ConstraintLayout.
      return new AicompanionLiveAnswerInfoChildViewBinding((ConstraintLayout) rootView,
          addGoldGroup, answerStatusIv, answerTextTv, bgIv, blockView, countDownBar, fruitIv,
          goldIv, headerView, middleContentCl, selfTv, textGroup, tipTextTv, tvCoinCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
