/*
 * Binds the answer-screen layout to typed references: inflate loads the layout and hands its root
 * to bind, bind looks up every required child by id, and the private constructor stores what was
 * found in final fields. The answer options come as four parallel sets of views lettered A to D,
 * each with a container, an animation view, a marker image, a pop image, a success image, a Group
 * and a text view. One child, answerResultLayout, is wrapped in its own binding class rather than
 * held as a plain view. A binding is produced only when every lookup succeeds; otherwise bind
 * throws before any instance exists, so callers never receive a partly filled binding.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

import org.libpag.PAGView;

/**
 * Instances cannot change once built: every field is final and set only by the private
 * constructor, which only bind calls, so inflate and bind are the only ways to obtain one.
 */
public final class AicompanionFragmentInteractiveAnswerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as the public rootView
   * field, because bind passes the one cast root into both constructor parameters.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout answerGroupA;

  @NonNull
  public final ConstraintLayout answerGroupB;

  @NonNull
  public final ConstraintLayout answerGroupC;

  @NonNull
  public final ConstraintLayout answerGroupD;

  /**
   * Nested binding for the included result layout, built by passing the found child view to that
   * class's bind, so the included layout's own children are reached through this object rather
   * than through fields here.
   */
  @NonNull
  public final AicompanionViewInteractiveAnswerResultBinding answerResultLayout;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final AppCompatImageView ivNoAnswer;

  /**
   * PAGView comes from the libpag library and plays PAG animation files; there is one per answer
   * letter, matched by its A to D suffix with the other lettered fields.
   */
  @NonNull
  public final PAGView lottieAnswerA;

  @NonNull
  public final PAGView lottieAnswerB;

  @NonNull
  public final PAGView lottieAnswerC;

  @NonNull
  public final PAGView lottieAnswerD;

  @NonNull
  public final AppCompatTextView pointView;

  @NonNull
  public final AppCompatImageView pointViewA;

  @NonNull
  public final AppCompatImageView pointViewB;

  @NonNull
  public final AppCompatImageView pointViewC;

  @NonNull
  public final AppCompatImageView pointViewD;

  @NonNull
  public final AppCompatImageView popA;

  @NonNull
  public final AppCompatImageView popB;

  @NonNull
  public final AppCompatImageView popC;

  @NonNull
  public final AppCompatImageView popD;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
   * references in the layout, so changing popGroupA shows or hides those views together.
   */
  @NonNull
  public final Group popGroupA;

  @NonNull
  public final Group popGroupB;

  @NonNull
  public final Group popGroupC;

  @NonNull
  public final Group popGroupD;

  @NonNull
  public final AppCompatImageView popSuccessA;

  @NonNull
  public final AppCompatImageView popSuccessB;

  @NonNull
  public final AppCompatImageView popSuccessC;

  @NonNull
  public final AppCompatImageView popSuccessD;

  /**
   * Public handle on the root layout; it refers to the same ConstraintLayout as rootView_ and
   * getRoot, so either can be used.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnswerCountdown;

  @NonNull
  public final AppCompatTextView tvPopA;

  @NonNull
  public final AppCompatTextView tvPopB;

  @NonNull
  public final AppCompatTextView tvPopC;

  @NonNull
  public final AppCompatTextView tvPopD;

  /**
   * Stores each argument unchanged; the parameter order must match the call at the end of bind
   * exactly, since many parameters share a type and a swap would still compile yet wire the wrong
   * view.
   */
  private AicompanionFragmentInteractiveAnswerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout answerGroupA, @NonNull ConstraintLayout answerGroupB,
      @NonNull ConstraintLayout answerGroupC, @NonNull ConstraintLayout answerGroupD,
      @NonNull AicompanionViewInteractiveAnswerResultBinding answerResultLayout,
      @NonNull ConstraintLayout contentGroup, @NonNull AppCompatImageView ivNoAnswer,
      @NonNull PAGView lottieAnswerA, @NonNull PAGView lottieAnswerB,
      @NonNull PAGView lottieAnswerC, @NonNull PAGView lottieAnswerD,
      @NonNull AppCompatTextView pointView, @NonNull AppCompatImageView pointViewA,
      @NonNull AppCompatImageView pointViewB, @NonNull AppCompatImageView pointViewC,
      @NonNull AppCompatImageView pointViewD, @NonNull AppCompatImageView popA,
      @NonNull AppCompatImageView popB, @NonNull AppCompatImageView popC,
      @NonNull AppCompatImageView popD, @NonNull Group popGroupA, @NonNull Group popGroupB,
      @NonNull Group popGroupC, @NonNull Group popGroupD, @NonNull AppCompatImageView popSuccessA,
      @NonNull AppCompatImageView popSuccessB, @NonNull AppCompatImageView popSuccessC,
      @NonNull AppCompatImageView popSuccessD, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnswerCountdown, @NonNull AppCompatTextView tvPopA,
      @NonNull AppCompatTextView tvPopB, @NonNull AppCompatTextView tvPopC,
      @NonNull AppCompatTextView tvPopD) {
    this.rootView_ = rootView_;
    this.answerGroupA = answerGroupA;
    this.answerGroupB = answerGroupB;
    this.answerGroupC = answerGroupC;
    this.answerGroupD = answerGroupD;
    this.answerResultLayout = answerResultLayout;
    this.contentGroup = contentGroup;
    this.ivNoAnswer = ivNoAnswer;
    this.lottieAnswerA = lottieAnswerA;
    this.lottieAnswerB = lottieAnswerB;
    this.lottieAnswerC = lottieAnswerC;
    this.lottieAnswerD = lottieAnswerD;
    this.pointView = pointView;
    this.pointViewA = pointViewA;
    this.pointViewB = pointViewB;
    this.pointViewC = pointViewC;
    this.pointViewD = pointViewD;
    this.popA = popA;
    this.popB = popB;
    this.popC = popC;
    this.popD = popD;
    this.popGroupA = popGroupA;
    this.popGroupB = popGroupB;
    this.popGroupC = popGroupC;
    this.popGroupD = popGroupD;
    this.popSuccessA = popSuccessA;
    this.popSuccessB = popSuccessB;
    this.popSuccessC = popSuccessC;
    this.popSuccessD = popSuccessD;
    this.rootView = rootView;
    this.tvAnswerCountdown = tvAnswerCountdown;
    this.tvPopA = tvPopA;
    this.tvPopB = tvPopB;
    this.tvPopC = tvPopC;
    this.tvPopD = tvPopD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent to produce layout
   * params from; use the three-argument form when the container is known.
   */
  @NonNull
  public static AicompanionFragmentInteractiveAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is the view
   * group the new root is added to.
   */
  @NonNull
  public static AicompanionFragmentInteractiveAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater build layout params for the
    // parent's type without attaching; attachment, if asked for, happens on the next lines, so
    // bind always receives the layout root itself rather than the parent that inflate returns when
    // it attaches.
    View root = inflater.inflate(R.layout.aicompanion_fragment_interactive_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one absent; for example,
   * if popB exists but popC does not, id is left at R.id.popC, the lookups after it are skipped,
   * and the message names popC's resource. The nested layout is bound as soon as its view is
   * found.
   */
  @NonNull
  public static AicompanionFragmentInteractiveAnswerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.answerGroupA;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // its generic return type lets the result be assigned straight to the declared widget type.
      ConstraintLayout answerGroupA = ViewBindings.findChildViewById(rootView, id);
      if (answerGroupA == null) {
        break missingId;
      }

      id = R.id.answerGroupB;
      ConstraintLayout answerGroupB = ViewBindings.findChildViewById(rootView, id);
      if (answerGroupB == null) {
        break missingId;
      }

      id = R.id.answerGroupC;
      ConstraintLayout answerGroupC = ViewBindings.findChildViewById(rootView, id);
      if (answerGroupC == null) {
        break missingId;
      }

      id = R.id.answerGroupD;
      ConstraintLayout answerGroupD = ViewBindings.findChildViewById(rootView, id);
      if (answerGroupD == null) {
        break missingId;
      }

      id = R.id.answerResultLayout;
      // Typed only as View here because it is the root of an included layout; it is then handed to
      // the nested binding class's bind, which builds the typed wrapper.
      View answerResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerResultLayout == null) {
        break missingId;
      }
      AicompanionViewInteractiveAnswerResultBinding binding_answerResultLayout = AicompanionViewInteractiveAnswerResultBinding.bind(answerResultLayout);

      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ivNoAnswer;
      AppCompatImageView ivNoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAnswer == null) {
        break missingId;
      }

      id = R.id.lottieAnswerA;
      PAGView lottieAnswerA = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnswerA == null) {
        break missingId;
      }

      id = R.id.lottieAnswerB;
      PAGView lottieAnswerB = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnswerB == null) {
        break missingId;
      }

      id = R.id.lottieAnswerC;
      PAGView lottieAnswerC = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnswerC == null) {
        break missingId;
      }

      id = R.id.lottieAnswerD;
      PAGView lottieAnswerD = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnswerD == null) {
        break missingId;
      }

      id = R.id.pointView;
      AppCompatTextView pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.pointViewA;
      AppCompatImageView pointViewA = ViewBindings.findChildViewById(rootView, id);
      if (pointViewA == null) {
        break missingId;
      }

      id = R.id.pointViewB;
      AppCompatImageView pointViewB = ViewBindings.findChildViewById(rootView, id);
      if (pointViewB == null) {
        break missingId;
      }

      id = R.id.pointViewC;
      AppCompatImageView pointViewC = ViewBindings.findChildViewById(rootView, id);
      if (pointViewC == null) {
        break missingId;
      }

      id = R.id.pointViewD;
      AppCompatImageView pointViewD = ViewBindings.findChildViewById(rootView, id);
      if (pointViewD == null) {
        break missingId;
      }

      id = R.id.popA;
      AppCompatImageView popA = ViewBindings.findChildViewById(rootView, id);
      if (popA == null) {
        break missingId;
      }

      id = R.id.popB;
      AppCompatImageView popB = ViewBindings.findChildViewById(rootView, id);
      if (popB == null) {
        break missingId;
      }

      id = R.id.popC;
      AppCompatImageView popC = ViewBindings.findChildViewById(rootView, id);
      if (popC == null) {
        break missingId;
      }

      id = R.id.popD;
      AppCompatImageView popD = ViewBindings.findChildViewById(rootView, id);
      if (popD == null) {
        break missingId;
      }

      id = R.id.popGroupA;
      Group popGroupA = ViewBindings.findChildViewById(rootView, id);
      if (popGroupA == null) {
        break missingId;
      }

      id = R.id.popGroupB;
      Group popGroupB = ViewBindings.findChildViewById(rootView, id);
      if (popGroupB == null) {
        break missingId;
      }

      id = R.id.popGroupC;
      Group popGroupC = ViewBindings.findChildViewById(rootView, id);
      if (popGroupC == null) {
        break missingId;
      }

      id = R.id.popGroupD;
      Group popGroupD = ViewBindings.findChildViewById(rootView, id);
      if (popGroupD == null) {
        break missingId;
      }

      id = R.id.popSuccessA;
      AppCompatImageView popSuccessA = ViewBindings.findChildViewById(rootView, id);
      if (popSuccessA == null) {
        break missingId;
      }

      id = R.id.popSuccessB;
      AppCompatImageView popSuccessB = ViewBindings.findChildViewById(rootView, id);
      if (popSuccessB == null) {
        break missingId;
      }

      id = R.id.popSuccessC;
      AppCompatImageView popSuccessC = ViewBindings.findChildViewById(rootView, id);
      if (popSuccessC == null) {
        break missingId;
      }

      id = R.id.popSuccessD;
      AppCompatImageView popSuccessD = ViewBindings.findChildViewById(rootView, id);
      if (popSuccessD == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only
      // descendants and cannot match the root's own id. A root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view message.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvAnswerCountdown;
      TextView tvAnswerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCountdown == null) {
        break missingId;
      }

      id = R.id.tvPopA;
      AppCompatTextView tvPopA = ViewBindings.findChildViewById(rootView, id);
      if (tvPopA == null) {
        break missingId;
      }

      id = R.id.tvPopB;
      AppCompatTextView tvPopB = ViewBindings.findChildViewById(rootView, id);
      if (tvPopB == null) {
        break missingId;
      }

      id = R.id.tvPopC;
      AppCompatTextView tvPopC = ViewBindings.findChildViewById(rootView, id);
      if (tvPopC == null) {
        break missingId;
      }

      id = R.id.tvPopD;
      AppCompatTextView tvPopD = ViewBindings.findChildViewById(rootView, id);
      if (tvPopD == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no argument is null; the root appears
      // twice, once cast for rootView_ and once as rootView2.
      return new AicompanionFragmentInteractiveAnswerBinding((ConstraintLayout) rootView,
          answerGroupA, answerGroupB, answerGroupC, answerGroupD, binding_answerResultLayout,
          contentGroup, ivNoAnswer, lottieAnswerA, lottieAnswerB, lottieAnswerC, lottieAnswerD,
          pointView, pointViewA, pointViewB, pointViewC, pointViewD, popA, popB, popC, popD,
          popGroupA, popGroupB, popGroupC, popGroupD, popSuccessA, popSuccessB, popSuccessC,
          popSuccessD, rootView2, tvAnswerCountdown, tvPopA, tvPopB, tvPopC, tvPopD);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // its resource name, so the message names the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
