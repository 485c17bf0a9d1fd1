/*
 * Wraps the aicompanion_view_partsbar_test tree, a ConstraintLayout root holding two
 * AppCompatButton views, lastPart and nextPart, and a PartsBar. inflate loads the layout and hands
 * the root to bind. bind requires all three IDs and either returns a binding whose fields stay
 * fixed for its lifetime or throws a NullPointerException naming the first absent ID.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.aiparts.PartsBar;

public final class AicompanionViewPartsbarTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton lastPart;

  @NonNull
  public final AppCompatButton nextPart;

  @NonNull
  public final PartsBar partsBar;

  private AicompanionViewPartsbarTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton lastPart, @NonNull AppCompatButton nextPart,
      @NonNull PartsBar partsBar) {
    this.rootView = rootView;
    this.lastPart = lastPart;
    this.nextPart = nextPart;
    this.partsBar = partsBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewPartsbarTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewPartsbarTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView fails with a NullPointerException, so
    // callers must pair attaching with a real parent.
    View root = inflater.inflate(R.layout.aicompanion_view_partsbar_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewPartsbarTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.last_part;
      AppCompatButton lastPart = ViewBindings.findChildViewById(rootView, id);
      if (lastPart == null) {
        break missingId;
      }

      id = R.id.next_part;
      AppCompatButton nextPart = ViewBindings.findChildViewById(rootView, id);
      if (nextPart == null) {
        break missingId;
      }

      id = R.id.partsBar;
      // findChildViewById is generic, so the PartsBar type is enforced only by the cast at this
      // assignment. A view with the partsBar ID but another class gives ClassCastException here,
      // not the missing-view error.
      PartsBar partsBar = ViewBindings.findChildViewById(rootView, id);
      if (partsBar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a missing button is reported before
      // a wrong root class.
      return new AicompanionViewPartsbarTestBinding((ConstraintLayout) rootView, lastPart, nextPart,
          partsBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
