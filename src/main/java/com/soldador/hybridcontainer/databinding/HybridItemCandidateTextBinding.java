/*
 * Binds a candidate item layout with a regular and a large text view under a ConstraintLayout
 * root. Both inflate overloads lead into bind. bind looks up the two children by ID and throws a
 * NullPointerException naming the first one not found. Otherwise it fills every field once, and
 * the fields stay fixed.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;

public final class HybridItemCandidateTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCandidate;

  @NonNull
  public final TextView tvCandidateBig;

  private HybridItemCandidateTextBinding(@NonNull ConstraintLayout rootView,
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
  public static HybridItemCandidateTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: with no parent, the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridItemCandidateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below attaches the root and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_item_candidate_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridItemCandidateTextBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    // tvCandidate is checked before tvCandidateBig. If only tvCandidateBig is missing, id ends as
    // R.id.tvCandidateBig and that name appears in the exception message.
    missingId: {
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

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new HybridItemCandidateTextBinding((ConstraintLayout) rootView, tvCandidate,
          tvCandidateBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
