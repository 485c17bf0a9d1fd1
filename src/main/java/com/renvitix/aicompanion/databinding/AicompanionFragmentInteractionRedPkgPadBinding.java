/*
 * Binds the red packet pad layout: a FrameLayout root, a close ImageView and two included
 * sub-layouts, each wrapped in its own binding class. bind looks up each child by id. For the two
 * includes, it hands the found view to that binding's own bind so their inner views are wired too.
 * Any child missing at this level stops the labeled block, and the method throws naming that id.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionFragmentInteractionRedPkgPadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCloseRed;

  /**
   * This is a nested binding for an included layout rather than a view; the included layout's
   * views are reached through this object.
   */
  @NonNull
  public final AicompanionLayoutRedPkgClosePadBinding redPkgClose;

  @NonNull
  public final AicompanionLayoutRedPkgOpenBinding redPkgOpen;

  private AicompanionFragmentInteractionRedPkgPadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCloseRed, @NonNull AicompanionLayoutRedPkgClosePadBinding redPkgClose,
      @NonNull AicompanionLayoutRedPkgOpenBinding redPkgOpen) {
    this.rootView = rootView;
    this.ivCloseRed = ivCloseRed;
    this.redPkgClose = redPkgClose;
    this.redPkgOpen = redPkgOpen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionFragmentInteractionRedPkgPadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentInteractionRedPkgPadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_fragment_interaction_red_pkg_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentInteractionRedPkgPadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivCloseRed;
      ImageView ivCloseRed = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRed == null) {
        break missingId;
      }

      id = R.id.redPkgClose;
      // Found as a plain View first, so the null check and the error message come from this class
      // before the included layout's binding receives it.
      View redPkgClose = ViewBindings.findChildViewById(rootView, id);
      if (redPkgClose == null) {
        break missingId;
      }
      // Runs before redPkgOpen is looked up, so this bind call on the include happens even if the
      // later lookup fails.
      AicompanionLayoutRedPkgClosePadBinding binding_redPkgClose = AicompanionLayoutRedPkgClosePadBinding.bind(redPkgClose);

      id = R.id.redPkgOpen;
      View redPkgOpen = ViewBindings.findChildViewById(rootView, id);
      if (redPkgOpen == null) {
        break missingId;
      }
      AicompanionLayoutRedPkgOpenBinding binding_redPkgOpen = AicompanionLayoutRedPkgOpenBinding.bind(redPkgOpen);

      return new AicompanionFragmentInteractionRedPkgPadBinding((FrameLayout) rootView, ivCloseRed,
          binding_redPkgClose, binding_redPkgOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
