/*
 * Binds a candidate item layout whose ConstraintLayout root holds two text views, tvCandidate and
 * tvCandidateBig. inflate builds the tree and hands it to bind, which returns the holder only when
 * both ids are found and otherwise throws a NullPointerException naming the first missing id.
 */
package com.renvitix.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.keyboard.R;

public final class KeyboardItemCandidateTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCandidate;

  @NonNull
  public final TextView tvCandidateBig;

  private KeyboardItemCandidateTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCandidate, @NonNull TextView tvCandidateBig) {
    this.rootView = rootView;
    this.tvCandidate = tvCandidate;
    this.tvCandidateBig = tvCandidateBig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardItemCandidateTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardItemCandidateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself; a non-null parent only
    // supplies layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.keyboard_item_candidate_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardItemCandidateTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // tvCandidate is checked before tvCandidateBig, so if both are missing only tvCandidate is
      // named in the exception.
      id = R.id.tvCandidate;
      TextView tvCandidate = ViewBindings.findChildViewById(rootView, id);
      if (tvCandidate == null) {
        break missingId;
      }

      id = R.id.tvCandidateBig;
      TextView tvCandidateBig = ViewBindings.findChildViewById(rootView, id);
      if (tvCandidateBig == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, which
      // can happen only after both lookups have succeeded.
      return new KeyboardItemCandidateTextBinding((ConstraintLayout) rootView, tvCandidate,
          tvCandidateBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
