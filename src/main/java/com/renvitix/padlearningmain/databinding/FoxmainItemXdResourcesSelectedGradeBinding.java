/*
 * Binds the foxmain_item_xd_resources_selected_grade layout, whose ConstraintLayout root has one
 * required TextView, tvGradeName. inflate builds the tree and delegates to bind, which checks for
 * that view and wraps it together with the root.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainItemXdResourcesSelectedGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGradeName;

  private FoxmainItemXdResourcesSelectedGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGradeName) {
    this.rootView = rootView;
    this.tvGradeName = tvGradeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemXdResourcesSelectedGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemXdResourcesSelectedGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens through addView
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_item_xd_resources_selected_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemXdResourcesSelectedGradeBinding bind(@NonNull View rootView) {
    // With a single view to check, a plain if takes the place of a labeled block. A null result
    // throws with the resource name of tvGradeName, and the root is cast to ConstraintLayout only
    // after the check passes.
    int id = R.id.tvGradeName;
    TextView tvGradeName = ViewBindings.findChildViewById(rootView, id);
    if (tvGradeName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FoxmainItemXdResourcesSelectedGradeBinding((ConstraintLayout) rootView, tvGradeName);
  }
}
