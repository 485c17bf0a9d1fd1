/*
 * Binds the jzx_component_base_dialog_root layout, a ConstraintLayout root with one FrameLayout
 * child. The inflate overloads pass the new root to bind, which finds the FrameLayout and throws
 * if it is absent.
 */
package com.renvitix.jzxcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.jzxcomponent.R;

public final class JzxComponentBaseDialogRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  private JzxComponentBaseDialogRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JzxComponentBaseDialogRootBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JzxComponentBaseDialogRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives container layout params and returns the inflated root;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.jzx_component_base_dialog_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JzxComponentBaseDialogRootBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id held in "id".
    int id;
    missingId: {
      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout.
      return new JzxComponentBaseDialogRootBinding((ConstraintLayout) rootView, rootLayout);
    }
    // Only a missing rootLayout reaches here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
