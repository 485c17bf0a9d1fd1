/*
 * Turns the voice-together fragment layout into typed fields. `inflate` creates the tree and hands
 * its root to `bind`, which looks up each required child by id in a fixed order. `bind` then
 * builds a child binding for the nested voiceResult view and stores everything in final fields
 * through the private constructor. Any missing id stops `bind` with a NullPointerException naming
 * it, so the layout resource and this class must change together.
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

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.SoundLevelView;

public final class AicompanionFragmentInteractiveVoiceTogetherBinding implements ViewBinding {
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
  public final ConstraintLayout rootView;

  @NonNull
  public final SoundLevelView slvVoice;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as a plain View, so any view class under the id vBg satisfies this lookup.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final AicompanionViewInteractiveVoiceTogetherResultBinding voiceResult;

  private AicompanionFragmentInteractiveVoiceTogetherBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout aistudyRecord, @NonNull ConstraintLayout cslTips,
      @NonNull ImageView ivRecord, @NonNull ImageView ivTips, @NonNull ConstraintLayout rootView,
      @NonNull SoundLevelView slvVoice, @NonNull TextView tvTips, @NonNull View vBg,
      @NonNull AicompanionViewInteractiveVoiceTogetherResultBinding voiceResult) {
    this.rootView_ = rootView_;
    this.aistudyRecord = aistudyRecord;
    this.cslTips = cslTips;
    this.ivRecord = ivRecord;
    this.ivTips = ivTips;
    this.rootView = rootView;
    this.slvVoice = slvVoice;
    this.tvTips = tvTips;
    this.vBg = vBg;
    this.voiceResult = voiceResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoiceTogetherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoiceTogetherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here. Attaching happens in the next
    // step, so `bind` is always handed the layout's root.
    View root = inflater.inflate(R.layout.aicompanion_fragment_interactive_voice_together, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoiceTogetherBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id at the id whose
    // lookup failed.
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

      // `bind` accepts any View, but this cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.slv_voice;
      SoundLevelView slvVoice = ViewBindings.findChildViewById(rootView, id);
      if (slvVoice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.voiceResult;
      View voiceResult = ViewBindings.findChildViewById(rootView, id);
      if (voiceResult == null) {
        break missingId;
      }
      // This nested bind may throw its own missing-view error for ids inside the result layout.
      AicompanionViewInteractiveVoiceTogetherResultBinding binding_voiceResult = AicompanionViewInteractiveVoiceTogetherResultBinding.bind(voiceResult);

      return new AicompanionFragmentInteractiveVoiceTogetherBinding(rootView_, aistudyRecord,
          cslTips, ivRecord, ivTips, rootView_, slvVoice, tvTips, vBg, binding_voiceResult);
    }
    // Example: if slv_voice is missing, id equals R.id.slv_voice at the break. The message then
    // ends with that resource's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
