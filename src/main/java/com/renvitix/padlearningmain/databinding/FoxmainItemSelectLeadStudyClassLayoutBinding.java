/*
 * Binds a class-selection item layout, exposing a ShadowLayout anchor and a class-name label under
 * a ConstraintLayout root. The inflate overloads create the tree and call bind, which looks up
 * both children and throws a NullPointerException naming the first one that is missing.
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
import com.lihang.ShadowLayout;

public final class FoxmainItemSelectLeadStudyClassLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as com.lihang.ShadowLayout, so the view carrying this id in the layout must be of that
   * type or binding fails with a cast error.
   */
  @NonNull
  public final ShadowLayout anchorView;

  @NonNull
  public final TextView classNameTv;

  private FoxmainItemSelectLeadStudyClassLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout anchorView, @NonNull TextView classNameTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.classNameTv = classNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemSelectLeadStudyClassLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemSelectLeadStudyClassLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent, if any, only lends layout parameters; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.foxmain_item_select_lead_study_class_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemSelectLeadStudyClassLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if classNameTv is missing, anchorView was already found and
    // the exception reports classNameTv.
    missingId: {
      id = R.id.anchorView;
      ShadowLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.classNameTv;
      TextView classNameTv = ViewBindings.findChildViewById(rootView, id);
      if (classNameTv == null) {
        break missingId;
      }

      return new FoxmainItemSelectLeadStudyClassLayoutBinding((ConstraintLayout) rootView,
          anchorView, classNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
