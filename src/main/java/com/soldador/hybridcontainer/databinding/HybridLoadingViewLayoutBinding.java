/*
 * Binds the loading view layout, whose root is a RelativeLayout holding a
 * HybridLoadingProgressView and a TextView. inflate produces the tree and passes it to bind. bind
 * fetches the progress view, then the text view, and throws a NullPointerException naming the
 * first one it cannot find. The returned binding keeps the root and both children in final fields.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;
import com.soldador.hybridcontainer.view.load.HybridLoadingProgressView;

public final class HybridLoadingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HybridLoadingProgressView hlpvLoading;

  @NonNull
  public final TextView tvLoading;

  private HybridLoadingViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HybridLoadingProgressView hlpvLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.hlpvLoading = hlpvLoading;
    this.tvLoading = tvLoading;
  }

  /**
   * Returns the RelativeLayout type instead of a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_loading_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridLoadingViewLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    // If the progress view is found but tv_loading is not, id is R.id.tv_loading at the break, so
    // that name goes into the exception.
    missingId: {
      id = R.id.hlpv_loading;
      HybridLoadingProgressView hlpvLoading = ViewBindings.findChildViewById(rootView, id);
      if (hlpvLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new HybridLoadingViewLayoutBinding((RelativeLayout) rootView, hlpvLoading, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
