/*
 * Binds a tool-grid item layout to its icon and name views, with the item's ConstraintLayout root
 * also exposed as contentGroup. bind is the single path to an instance: it casts the root, finds
 * the two children by ID and throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadloginItemToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind never looks it up, so it cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView toolsIcon;

  @NonNull
  public final TextView toolsName;

  private PadloginItemToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ImageView toolsIcon,
      @NonNull TextView toolsName) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.toolsIcon = toolsIcon;
    this.toolsName = toolsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginItemToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginItemToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-appropriate layout parameters and still
    // returns the root itself.
    View root = inflater.inflate(R.layout.padlogin_item_tools, parent, false);
    // A null parent combined with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginItemToolsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before any break can run, so the error path always has a defined ID, even
    // though the cast below uses none.
    missingId: {
      // The root layout itself is the contentGroup view
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      id = R.id.toolsIcon;
      ImageView toolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolsIcon == null) {
        break missingId;
      }

      id = R.id.toolsName;
      TextView toolsName = ViewBindings.findChildViewById(rootView, id);
      if (toolsName == null) {
        break missingId;
      }

      return new PadloginItemToolsBinding((ConstraintLayout) rootView, contentGroup, toolsIcon,
          toolsName);
    }
    // Reached only when toolsIcon or toolsName is absent; the message carries the full resource
    // name of the first one missing, for example "<package>:id/toolsName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
