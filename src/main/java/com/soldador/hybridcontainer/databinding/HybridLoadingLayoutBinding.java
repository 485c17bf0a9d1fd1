/*
 * Binds the loading layout: a ConstraintLayout root containing a HybridLoadingView plus two title
 * and two content text views. Callers get a binding from inflate, which builds the tree and calls
 * bind, or from bind on an existing root. bind resolves the five children by ID one after another.
 * It either returns a binding with every field set or throws a NullPointerException naming the
 * first ID not found.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;
import com.soldador.hybridcontainer.view.load.HybridLoadingView;

public final class HybridLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HybridLoadingView hlvLoading;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private HybridLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HybridLoadingView hlvLoading, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.hlvLoading = hlvLoading;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridLoadingLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    // Lookups run in the order hlv_loading, tv_content1, tv_content2, tv_title1, tv_title2, and id
    // is overwritten before each one. The reported ID is therefore the first one missing: if the
    // first three are present and tv_title1 is absent, the message names tv_title1 and tv_title2
    // is never searched.
    missingId: {
      id = R.id.hlv_loading;
      // The result takes the declared type at this assignment, so a view with this ID that is not
      // a HybridLoadingView throws ClassCastException here.
      HybridLoadingView hlvLoading = ViewBindings.findChildViewById(rootView, id);
      if (hlvLoading == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      return new HybridLoadingLayoutBinding((ConstraintLayout) rootView, hlvLoading, tvContent1,
          tvContent2, tvTitle1, tvTitle2);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
