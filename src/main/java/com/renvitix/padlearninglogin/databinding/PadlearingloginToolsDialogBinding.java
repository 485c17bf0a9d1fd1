/*
 * Holds typed references to the views of the padlearinglogin_tools_dialog layout: an exit image, a
 * title text, a tools container and a tools RecyclerView under a ConstraintLayout root. Either
 * inflate overload builds the view tree and passes it to bind. bind finds each child by ID and
 * constructs the instance. bind can also wrap a tree that was inflated elsewhere.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadlearingloginToolsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolsContainer;

  @NonNull
  public final RecyclerView toolsRv;

  private PadlearingloginToolsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exit, @NonNull TextView title,
      @NonNull ConstraintLayout toolsContainer, @NonNull RecyclerView toolsRv) {
    this.rootView = rootView;
    this.exit = exit;
    this.title = title;
    this.toolsContainer = toolsContainer;
    this.toolsRv = toolsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginToolsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginToolsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the layout's root, which is what bind must receive;
    // with true, inflate would return parent instead. Attaching is done by addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.padlearinglogin_tools_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginToolsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching. A null result breaks out of this block and
    // skips the return, so the error names the first missing view: for example title, when exit
    // exists but title does not.
    missingId: {
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolsContainer;
      ConstraintLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      id = R.id.toolsRv;
      RecyclerView toolsRv = ViewBindings.findChildViewById(rootView, id);
      if (toolsRv == null) {
        break missingId;
      }

      return new PadlearingloginToolsDialogBinding((ConstraintLayout) rootView, exit, title,
          toolsContainer, toolsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
