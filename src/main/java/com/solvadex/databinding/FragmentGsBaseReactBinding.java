/*
 * Binds the fragment_gs_base_react layout: a RelativeLayout root holding a LinearLayout container
 * and a second child typed as a plain View. bind requires both children and throws, naming the
 * absent one, if either is missing.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;

public final class FragmentGsBaseReactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llReactContainer;

  /**
   * Typed only as View, so any view class under this ID is accepted, and callers must cast for
   * anything more specific.
   */
  @NonNull
  public final View vLoadingView;

  private FragmentGsBaseReactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llReactContainer, @NonNull View vLoadingView) {
    this.rootView = rootView;
    this.llReactContainer = llReactContainer;
    this.vLoadingView = vLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGsBaseReactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGsBaseReactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; attaching, if
    // asked for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gs_base_react, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGsBaseReactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These resource IDs are snake_case while the fields are camelCase, so a failure message
      // reports the resource name, for example ll_react_container, not the field name.
      id = R.id.ll_react_container;
      LinearLayout llReactContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReactContainer == null) {
        break missingId;
      }

      id = R.id.v_loading_view;
      View vLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentGsBaseReactBinding((RelativeLayout) rootView, llReactContainer,
          vLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
