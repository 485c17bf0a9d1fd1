/*
 * Binds the foxmain_widget_home_tab_group layout, a ConstraintLayout root holding two padding
 * views and a LinearLayout tab group, and exposes them as final fields. inflate creates the tree
 * and delegates to bind; bind can also take a tree inflated elsewhere. Construction goes only
 * through bind, so every field is non-null once a holder exists.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class FoxmainWidgetHomeTabGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftPadding;

  @NonNull
  public final View rightPadding;

  @NonNull
  public final LinearLayout tabGroup;

  private FoxmainWidgetHomeTabGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View leftPadding, @NonNull View rightPadding, @NonNull LinearLayout tabGroup) {
    this.rootView = rootView;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
    this.tabGroup = tabGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainWidgetHomeTabGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, so the root gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainWidgetHomeTabGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foxmain_widget_home_tab_group, parent, false);
    // If attachToParent is true and parent is null, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainWidgetHomeTabGroupBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    // Each step records its id before the lookup, so id always holds the one that failed. For
    // example, with leftPadding present and rightPadding absent, the message names rightPadding
    // and tabGroup is never searched.
    missingId: {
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

      id = R.id.tabGroup;
      LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      return new FoxmainWidgetHomeTabGroupBinding((ConstraintLayout) rootView, leftPadding,
          rightPadding, tabGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
