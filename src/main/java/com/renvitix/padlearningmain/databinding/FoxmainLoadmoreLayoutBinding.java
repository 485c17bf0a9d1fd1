/*
 * Holds the three TextViews of the foxmain_loadmore_layout layout, whose top view is a
 * LinearLayout. Both inflate overloads pass the inflated view to bind, which looks up the three
 * IDs in order. It returns the holder only if all three are found; otherwise it throws with the
 * missing ID's resource name.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainLoadmoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadMoreEnd;

  @NonNull
  public final TextView tvLoadMoreError;

  @NonNull
  public final TextView tvLoadMoreing;

  private FoxmainLoadmoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoadMoreEnd, @NonNull TextView tvLoadMoreError,
      @NonNull TextView tvLoadMoreing) {
    this.rootView = rootView;
    this.tvLoadMoreEnd = tvLoadMoreEnd;
    this.tvLoadMoreError = tvLoadMoreError;
    this.tvLoadMoreing = tvLoadMoreing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand after inflating, so bind gets the layout's top view
    // rather than the parent.
    View root = inflater.inflate(R.layout.foxmain_loadmore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainLoadmoreLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its ID.
    int id;
    // Lookups search the views beneath rootView; if two views share an ID, the first one found in
    // traversal is bound.
    missingId: {
      id = R.id.tvLoadMoreEnd;
      TextView tvLoadMoreEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreEnd == null) {
        break missingId;
      }

      id = R.id.tvLoadMoreError;
      TextView tvLoadMoreError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreError == null) {
        break missingId;
      }

      id = R.id.tvLoadMoreing;
      TextView tvLoadMoreing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreing == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though all three
      // children were found.
      return new FoxmainLoadmoreLayoutBinding((LinearLayout) rootView, tvLoadMoreEnd,
          tvLoadMoreError, tvLoadMoreing);
    }
    // id still holds the ID whose lookup returned null, e.g. tvLoadMoreError if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
