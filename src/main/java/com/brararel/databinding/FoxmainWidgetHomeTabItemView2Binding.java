/*
 * Gives typed access to the views of foxmain_widget_home_tab_item_view2: a bottom bar, left and
 * right padding, a nested title ConstraintLayout and a title TextView. The static inflate methods
 * build the tree from the layout and pass it to bind. bind resolves the five children by id in
 * declaration order and throws on the first one that is absent. The holder keeps the root
 * privately and returns it through getRoot, so a caller can add it to a container.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class FoxmainWidgetHomeTabItemView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final View leftPadding;

  @NonNull
  public final View rightPadding;

  @NonNull
  public final ConstraintLayout titleGroup;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so callers obtain instances only from bind, after all five lookups have succeeded.
   */
  private FoxmainWidgetHomeTabItemView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull View leftPadding, @NonNull View rightPadding,
      @NonNull ConstraintLayout titleGroup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
    this.titleGroup = titleGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainWidgetHomeTabItemView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainWidgetHomeTabItemView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent,
    // while the check below decides whether to attach.
    View root = inflater.inflate(R.layout.foxmain_widget_home_tab_item_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainWidgetHomeTabItemView2Binding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      // titleGroup and tvTitle are each searched from rootView, not one inside the other, so each
      // lookup only needs its id somewhere below the root.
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

      // The cast to ConstraintLayout comes last, so a wrong root type is reported only after every
      // child was found.
      return new FoxmainWidgetHomeTabItemView2Binding((ConstraintLayout) rootView, bottomBar,
          leftPadding, rightPadding, titleGroup, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
