/*
 * Binds the second voice screen's layout: bind finds a tips container with its image and text,
 * then two included layouts that it wraps in their own binding classes, and the private
 * constructor stores all of them. Both inflate overloads go through bind, so every binding passes
 * the same checks, and a missing required view makes bind throw instead of returning.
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

public final class AicompanionFragmentInteractiveVoice2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout cslTips;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTips;

  /**
   * Nested bindings for the included layouts; their own child views are reached through these
   * objects, so for example voiceView2's children are not fields of this class.
   */
  @NonNull
  public final AicompanionViewInteractiveVoiceResult2Binding voiceResult2;

  @NonNull
  public final AicompanionLayoutInteractiveVoiceView2Binding voiceView2;

  private AicompanionFragmentInteractiveVoice2Binding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout cslTips, @NonNull ImageView ivTips,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvTips,
      @NonNull AicompanionViewInteractiveVoiceResult2Binding voiceResult2,
      @NonNull AicompanionLayoutInteractiveVoiceView2Binding voiceView2) {
    this.rootView_ = rootView_;
    this.cslTips = cslTips;
    this.ivTips = ivTips;
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.voiceResult2 = voiceResult2;
    this.voiceView2 = voiceView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoice2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoice2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately, so the returned binding always wraps the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.aicompanion_fragment_interactive_voice2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentInteractiveVoice2Binding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.csl_tips;
      ConstraintLayout cslTips = ViewBindings.findChildViewById(rootView, id);
      if (cslTips == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      // Same object as the root passed first to the constructor; taken by cast because
      // findChildViewById does not match the root itself.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.voiceResult2;
      // Located as a plain View first, so a missing include is reported here with its own id; only
      // then is it handed to the nested class's bind.
      View voiceResult2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceResult2 == null) {
        break missingId;
      }
      AicompanionViewInteractiveVoiceResult2Binding binding_voiceResult2 = AicompanionViewInteractiveVoiceResult2Binding.bind(voiceResult2);

      id = R.id.voiceView2;
      View voiceView2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceView2 == null) {
        break missingId;
      }
      // Both nested bindings are created before the constructor call, so the constructor only ever
      // receives finished bindings.
      AicompanionLayoutInteractiveVoiceView2Binding binding_voiceView2 = AicompanionLayoutInteractiveVoiceView2Binding.bind(voiceView2);

      return new AicompanionFragmentInteractiveVoice2Binding((ConstraintLayout) rootView, cslTips,
          ivTips, rootView2, tvTips, binding_voiceResult2, binding_voiceView2);
    }
    // Reached only through a break; resolving the id to its resource name makes the message
    // readable, naming for example tv_tips rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
