/*
 * Wraps the aicompanion_view_parts tree, a LinearLayoutCompat root with two required descendants:
 * partsScroll, a HorizontalScrollView, and partsView, a LinearLayoutCompat. inflate creates the
 * tree and routes it through bind. bind checks partsScroll first and partsView second and throws a
 * NullPointerException on the first one missing.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionViewPartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HorizontalScrollView partsScroll;

  @NonNull
  public final LinearLayoutCompat partsView;

  private AicompanionViewPartsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HorizontalScrollView partsScroll, @NonNull LinearLayoutCompat partsView) {
    this.rootView = rootView;
    this.partsScroll = partsScroll;
    this.partsView = partsView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionViewPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind gets the layout root even when a parent
    // is supplied.
    View root = inflater.inflate(R.layout.aicompanion_view_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewPartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.parts_scroll;
      HorizontalScrollView partsScroll = ViewBindings.findChildViewById(rootView, id);
      if (partsScroll == null) {
        break missingId;
      }

      id = R.id.parts_view;
      LinearLayoutCompat partsView = ViewBindings.findChildViewById(rootView, id);
      if (partsView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after both lookups succeed, so a missing child
      // is reported before a wrong root type would be.
      return new AicompanionViewPartsBinding((LinearLayoutCompat) rootView, partsScroll, partsView);
    }
    // id holds parts_scroll if the first lookup failed, or parts_view if only the second did, so
    // the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
