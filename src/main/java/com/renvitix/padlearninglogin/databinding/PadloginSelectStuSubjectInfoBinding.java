/*
 * Wraps one inflated subject-info layout, exposing its root ConstraintLayout and three descendant
 * views as typed final fields. Both inflate overloads inflate the layout and pass the result to
 * bind, and callers holding an already inflated root can call bind directly. bind looks each child
 * up once by id and fails fast if any is absent, so every constructed instance holds three
 * non-null views.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadloginSelectStuSubjectInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ShadowLayout rootSl;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private PadloginSelectStuSubjectInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ShadowLayout rootSl, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.rootSl = rootSl;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginSelectStuSubjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params and the inflated
   * view itself is returned for bind, then attaches by hand; passing attachToParent true requires
   * a non-null parent, since addView is called on it.
   */
  @NonNull
  public static PadloginSelectStuSubjectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.padlogin_select_stu_subject_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginSelectStuSubjectInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view in
    // the exception message.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.rootSl;
      ShadowLayout rootSl = ViewBindings.findChildViewById(rootView, id);
      if (rootSl == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, if the layout's
      // root is not a ConstraintLayout.
      return new PadloginSelectStuSubjectInfoBinding((ConstraintLayout) rootView, anchorView,
          rootSl, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
