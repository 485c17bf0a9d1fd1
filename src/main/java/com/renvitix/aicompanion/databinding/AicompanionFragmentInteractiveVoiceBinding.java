/*
 * Turns the interactive voice fragment layout into typed fields. `inflate` builds the view tree
 * from the layout resource and passes its root to `bind`. `bind` finds each required child by id,
 * wraps the nested voiceResult view in its own binding, and hands the results to the private
 * constructor. Callers either inflate a new tree or call `bind` on one that already exists. A
 * missing child makes `bind` throw a NullPointerException that names its id, so the layout and
 * this class must match.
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

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.VoiceProgressView;

public final class AicompanionFragmentInteractiveVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout aistudyRecord;

  @NonNull
  public final ConstraintLayout cslTips;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView uploadProgress;

  /**
   * This is not a view but a child binding built from the view with id voiceResult, so its fields
   * reach into the views of that nested layout.
   */
  @NonNull
  public final AicompanionViewInteractiveVoiceResultBinding voiceResult;

  @NonNull
  public final VoiceProgressView vpvProgress;

  private AicompanionFragmentInteractiveVoiceBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout aistudyRecord, @NonNull ConstraintLayout cslTips,
      @NonNull ImageView ivRecord, @NonNull ImageView ivTips,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvTips, @NonNull TextView uploadProgress,
      @NonNull AicompanionViewInteractiveVoiceResultBinding voiceResult,
      @NonNull VoiceProgressView vpvProgress) {
    this.rootView_ = rootView_;
    this.aistudyRecord = aistudyRecord;
    this.cslTips = cslTips;
    this.ivRecord = ivRecord;
    this.ivTips = ivTips;
    this.lottieView = lottieView;
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.uploadProgress = uploadProgress;
    this.voiceResult = voiceResult;
    this.vpvProgress = vpvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent only supply layout params. Attaching is
    // then done by hand, so `bind` always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.aicompanion_fragment_interactive_voice, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labeled block lets any failed lookup skip the constructor call, while id keeps the value
    // that failed.
    missingId: {
      id = R.id.aistudyRecord;
      ConstraintLayout aistudyRecord = ViewBindings.findChildViewById(rootView, id);
      if (aistudyRecord == null) {
        break missingId;
      }

      id = R.id.csl_tips;
      ConstraintLayout cslTips = ViewBindings.findChildViewById(rootView, id);
      if (cslTips == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if `bind` gets a view that is not a ConstraintLayout,
      // before the remaining children are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      TextView uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.voiceResult;
      View voiceResult = ViewBindings.findChildViewById(rootView, id);
      if (voiceResult == null) {
        break missingId;
      }
      // Binding the nested view can throw its own missing-view error for ids inside that layout,
      // even after every outer lookup above has passed.
      AicompanionViewInteractiveVoiceResultBinding binding_voiceResult = AicompanionViewInteractiveVoiceResultBinding.bind(voiceResult);

      id = R.id.vpv_progress;
      VoiceProgressView vpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (vpvProgress == null) {
        break missingId;
      }

      return new AicompanionFragmentInteractiveVoiceBinding(rootView_, aistudyRecord, cslTips,
          ivRecord, ivTips, lottieView, rootView_, tvTips, uploadProgress, binding_voiceResult,
          vpvProgress);
    }
    // Example: if iv_tips is absent, the break happens just after id was set to R.id.iv_tips.
    // getResourceName then returns a name in package:type/entry form ending in id/iv_tips, and the
    // exception message reports that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
