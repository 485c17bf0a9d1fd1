/*
 * Holds typed references to the three children of the aicompanion_live_panel_im_view_layout
 * layout: a ConstraintLayout, a RecyclerView and an ImageView. A caller either inflates through
 * inflate or wraps an existing root with bind. bind requires all three ids and fails on the first
 * one that is absent.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionLivePanelImViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyCl;

  /**
   * This field is non-null once bound. The binding itself sets no adapter or layout manager, so
   * whatever code owns it must configure the list.
   */
  @NonNull
  public final RecyclerView imRv;

  @NonNull
  public final ImageView lingdangIv;

  private AicompanionLivePanelImViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyCl, @NonNull RecyclerView imRv,
      @NonNull ImageView lingdangIv) {
    this.rootView = rootView;
    this.emptyCl = emptyCl;
    this.imRv = imRv;
    this.lingdangIv = lingdangIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLivePanelImViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLivePanelImViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_live_panel_im_view_layout, parent, false);
    // Attachment happens after inflation, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLivePanelImViewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The lookups run in the order emptyCl, imRv, lingdangIv. If both imRv and lingdangIv are
    // missing, only imRv is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.emptyCl;
      ConstraintLayout emptyCl = ViewBindings.findChildViewById(rootView, id);
      if (emptyCl == null) {
        break missingId;
      }

      id = R.id.imRv;
      RecyclerView imRv = ViewBindings.findChildViewById(rootView, id);
      if (imRv == null) {
        break missingId;
      }

      id = R.id.lingdangIv;
      ImageView lingdangIv = ViewBindings.findChildViewById(rootView, id);
      if (lingdangIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root class
      // throws ClassCastException here.
      return new AicompanionLivePanelImViewLayoutBinding((ConstraintLayout) rootView, emptyCl, imRv,
          lingdangIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
