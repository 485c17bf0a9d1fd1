/*
 * Binds the second exit dialog layout, exposing three ConstraintLayout groups, an anchor view and
 * three ImageView and TextView pairs named for collect, continue and exit. inflate always builds
 * the view detached and funnels it into bind, which looks up all ten children in declaration
 * order. bind builds the binding only when every lookup succeeds. A missing child ends the labeled
 * block early and the method throws a NullPointerException carrying that child's resource name, so
 * callers never get a binding with null fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionExitDialog2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper; changing its visibility applies to every view it
   * references in the layout, so each of these three can show or hide a set of views at once.
   */
  @NonNull
  public final Group aicompanionCollection;

  @NonNull
  public final Group aicompanionContinue;

  @NonNull
  public final Group aicompanionExit;

  /**
   * Typed as a plain View, so any view class with this id in the layout satisfies bind.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final ImageView continueIv;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final ImageView exitIv;

  @NonNull
  public final TextView exitTv;

  private AicompanionExitDialog2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group aicompanionCollection, @NonNull Group aicompanionContinue,
      @NonNull Group aicompanionExit, @NonNull View anchorView, @NonNull ImageView collectIv,
      @NonNull TextView collectTv, @NonNull ImageView continueIv, @NonNull TextView continueTv,
      @NonNull ImageView exitIv, @NonNull TextView exitTv) {
    this.rootView = rootView;
    this.aicompanionCollection = aicompanionCollection;
    this.aicompanionContinue = aicompanionContinue;
    this.aicompanionExit = aicompanionExit;
    this.anchorView = anchorView;
    this.collectIv = collectIv;
    this.collectTv = collectTv;
    this.continueIv = continueIv;
    this.continueTv = continueTv;
    this.exitIv = exitIv;
    this.exitTv = exitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionExitDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionExitDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; parent only provides layout params.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.aicompanion_exit_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionExitDialog2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup skip straight to the throw below. id is assigned before
    // each lookup, so it always holds the id that failed, and this also satisfies Java's
    // definite-assignment rule for the read after the block.
    missingId: {
      id = R.id.aicompanion_collection;
      Group aicompanionCollection = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionCollection == null) {
        break missingId;
      }

      id = R.id.aicompanion_continue;
      Group aicompanionContinue = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionContinue == null) {
        break missingId;
      }

      id = R.id.aicompanion_exit;
      Group aicompanionExit = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionExit == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.collectIv;
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.collectTv;
      TextView collectTv = ViewBindings.findChildViewById(rootView, id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.continueIv;
      ImageView continueIv = ViewBindings.findChildViewById(rootView, id);
      if (continueIv == null) {
        break missingId;
      }

      id = R.id.continueTv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.exitIv;
      ImageView exitIv = ViewBindings.findChildViewById(rootView, id);
      if (exitIv == null) {
        break missingId;
      }

      id = R.id.exitTv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // rather than the missing-view exception.
      return new AicompanionExitDialog2Binding((ConstraintLayout) rootView, aicompanionCollection,
          aicompanionContinue, aicompanionExit, anchorView, collectIv, collectTv, continueIv,
          continueTv, exitIv, exitTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // line is only reached when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
