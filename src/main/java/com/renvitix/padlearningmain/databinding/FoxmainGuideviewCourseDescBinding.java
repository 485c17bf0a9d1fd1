/*
 * Binds foxmain_guideview_course_desc: a ConstraintLayout root containing a nested
 * ConstraintLayout, an AxxPagView, a ShadowLayout and a TextView. bind resolves those four
 * children by id in declaration order. It returns a binding only when all of them exist, and
 * otherwise throws, naming the first absent view. The inflate overloads exist to produce the root
 * and then delegate to bind.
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
import com.brararel.util.AxxPagView;
import com.lihang.ShadowLayout;

public final class FoxmainGuideviewCourseDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupCl;

  @NonNull
  public final AxxPagView handIv;

  @NonNull
  public final ShadowLayout sl;

  @NonNull
  public final TextView tvContent;

  private FoxmainGuideviewCourseDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupCl, @NonNull AxxPagView handIv, @NonNull ShadowLayout sl,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.groupCl = groupCl;
    this.handIv = handIv;
    this.sl = sl;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainGuideviewCourseDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainGuideviewCourseDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached; if attachToParent is true, parent must be
    // non-null, and the root is added to it before binding.
    View root = inflater.inflate(R.layout.foxmain_guideview_course_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainGuideviewCourseDescBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first, so a break from any later step leaves id pointing at the view
    // that failed; if sl is missing, groupCl and handIv have already been found and tvContent is
    // not searched.
    missingId: {
      id = R.id.groupCl;
      ConstraintLayout groupCl = ViewBindings.findChildViewById(rootView, id);
      if (groupCl == null) {
        break missingId;
      }

      id = R.id.handIv;
      // findChildViewById is generic, so the result is cast to AxxPagView on assignment; a view of
      // another class under this id throws ClassCastException instead of breaking out.
      AxxPagView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.sl;
      ShadowLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Runs only after all four lookups return non-null; the root itself must be a
      // ConstraintLayout.
      return new FoxmainGuideviewCourseDescBinding((ConstraintLayout) rootView, groupCl, handIv,
          sl, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
