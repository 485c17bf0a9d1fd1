/*
 * Binds a subject data item layout whose only exposed view is its ConstraintLayout root, available
 * both through getRoot and as itemRoot. No children are looked up, so bind only checks for null
 * and casts.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvitix.padlearningmain.R;

public final class FoxmainItemResourcesSubjectDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  private FoxmainItemResourcesSubjectDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemResourcesSubjectDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemResourcesSubjectDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true the root is added separately and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.foxmain_item_resources_subject_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemResourcesSubjectDataBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView; a root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout itemRoot = (ConstraintLayout) rootView;

    return new FoxmainItemResourcesSubjectDataBinding((ConstraintLayout) rootView, itemRoot);
  }
}
