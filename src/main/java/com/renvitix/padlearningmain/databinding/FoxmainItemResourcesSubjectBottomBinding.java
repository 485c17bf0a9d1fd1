/*
 * Binds the bottom part of a subject resources item, a ConstraintLayout tree holding two
 * background views, a more group and a not-more group with their point views, a padding view and
 * two labels. Either inflate overload inflates the resource and passes the root to bind, which
 * resolves the nine required children one by one and fails fast on the first missing id. The
 * bottomGroup field is the root layout itself, so rootView and bottomGroup refer to the same
 * object.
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

public final class FoxmainItemResourcesSubjectBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View bgView2;

  /**
   * Same object as the root; bind fills it by casting rootView rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout bottomGroup;

  @NonNull
  public final ConstraintLayout bottomMoreGroup;

  @NonNull
  public final ConstraintLayout bottomNotMoreGroup;

  @NonNull
  public final View bottomNotMorePoint;

  @NonNull
  public final View bottomPoint;

  @NonNull
  public final View notMorePadding;

  @NonNull
  public final TextView tvMoreClass;

  @NonNull
  public final TextView tvNotMore;

  private FoxmainItemResourcesSubjectBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull View bgView2, @NonNull ConstraintLayout bottomGroup,
      @NonNull ConstraintLayout bottomMoreGroup, @NonNull ConstraintLayout bottomNotMoreGroup,
      @NonNull View bottomNotMorePoint, @NonNull View bottomPoint, @NonNull View notMorePadding,
      @NonNull TextView tvMoreClass, @NonNull TextView tvNotMore) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bgView2 = bgView2;
    this.bottomGroup = bottomGroup;
    this.bottomMoreGroup = bottomMoreGroup;
    this.bottomNotMoreGroup = bottomNotMoreGroup;
    this.bottomNotMorePoint = bottomNotMorePoint;
    this.bottomPoint = bottomPoint;
    this.notMorePadding = notMorePadding;
    this.tvMoreClass = tvMoreClass;
    this.tvNotMore = tvNotMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemResourcesSubjectBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemResourcesSubjectBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent, when given, only supplies layout parameters;
    // addView then attaches when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_item_resources_subject_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemResourcesSubjectBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on break, it holds the id that failed; for
    // example, if bottomPoint is missing, the first five lookups have already succeeded and the
    // exception names bottomPoint.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bgView2;
      View bgView2 = ViewBindings.findChildViewById(rootView, id);
      if (bgView2 == null) {
        break missingId;
      }

      // No id lookup happens here: findChildViewById searches only the root's children and their
      // subtrees, so it would not match the root itself. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout bottomGroup = (ConstraintLayout) rootView;

      id = R.id.bottomMoreGroup;
      ConstraintLayout bottomMoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomMoreGroup == null) {
        break missingId;
      }

      id = R.id.bottomNotMoreGroup;
      ConstraintLayout bottomNotMoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotMoreGroup == null) {
        break missingId;
      }

      id = R.id.bottomNotMorePoint;
      View bottomNotMorePoint = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotMorePoint == null) {
        break missingId;
      }

      id = R.id.bottomPoint;
      View bottomPoint = ViewBindings.findChildViewById(rootView, id);
      if (bottomPoint == null) {
        break missingId;
      }

      id = R.id.notMorePadding;
      View notMorePadding = ViewBindings.findChildViewById(rootView, id);
      if (notMorePadding == null) {
        break missingId;
      }

      id = R.id.tvMoreClass;
      TextView tvMoreClass = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreClass == null) {
        break missingId;
      }

      id = R.id.tvNotMore;
      TextView tvNotMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMore == null) {
        break missingId;
      }

      return new FoxmainItemResourcesSubjectBottomBinding((ConstraintLayout) rootView, bgView,
          bgView2, bottomGroup, bottomMoreGroup, bottomNotMoreGroup, bottomNotMorePoint, bottomPoint,
          notMorePadding, tvMoreClass, tvNotMore);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
