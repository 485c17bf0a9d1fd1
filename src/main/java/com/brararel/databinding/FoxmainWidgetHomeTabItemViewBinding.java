/*
 * Exposes the views of foxmain_widget_home_tab_item_view as final fields: a cover image, left and
 * right padding views, a title group and a title text, below a ConstraintLayout root. Callers get
 * an instance from inflate, which builds the tree from the layout and calls bind, or from bind on
 * an existing tree. bind checks the five ids in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.brararel.databinding;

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

import com.brararel.R;

public final class FoxmainWidgetHomeTabItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final View leftPadding;

  @NonNull
  public final View rightPadding;

  @NonNull
  public final ConstraintLayout titleGroup;

  @NonNull
  public final TextView tvTitle;

  private FoxmainWidgetHomeTabItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImg, @NonNull View leftPadding, @NonNull View rightPadding,
      @NonNull ConstraintLayout titleGroup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
    this.titleGroup = titleGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, typed as ConstraintLayout for callers that add it
    // to a parent.
    return rootView;
  }

  @NonNull
  public static FoxmainWidgetHomeTabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainWidgetHomeTabItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given but attachToParent is false, the root stays detached, and the caller
    // must add getRoot() somewhere itself.
    View root = inflater.inflate(R.layout.foxmain_widget_home_tab_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainWidgetHomeTabItemViewBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    // Any absent child ends the block early. For example, with only titleGroup missing, the first
    // three lookups succeed, id is left at titleGroup, and tvTitle is never searched.
    missingId: {
      id = R.id.coverImg;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.leftPadding;
      View leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.rightPadding;
      View rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      ConstraintLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FoxmainWidgetHomeTabItemViewBinding((ConstraintLayout) rootView, coverImg,
          leftPadding, rightPadding, titleGroup, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
