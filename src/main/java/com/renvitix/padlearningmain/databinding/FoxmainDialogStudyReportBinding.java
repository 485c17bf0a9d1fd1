/*
 * Binds the foxmain_dialog_study_report layout to typed fields: a ConstraintLayout root holding a
 * FrameLayout and a close image. bind looks up the two children and throws on the first missing
 * one. Otherwise it builds the binding with the root exposed twice, as rootView and rootContainer.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainDialogStudyReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rootContainer;

  private FoxmainDialogStudyReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivClose = ivClose;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDialogStudyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDialogStudyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind expects,
    // whatever parent is given.
    View root = inflater.inflate(R.layout.foxmain_dialog_study_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDialogStudyReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // rootContainer is the root itself, so it is cast rather than looked up. findChildViewById
      // searches only inside the root's children and would not match the root's own ID.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Both root arguments are the same object, so getRoot() and rootContainer refer to one view.
      return new FoxmainDialogStudyReportBinding((ConstraintLayout) rootView, contentContainer,
          ivClose, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
