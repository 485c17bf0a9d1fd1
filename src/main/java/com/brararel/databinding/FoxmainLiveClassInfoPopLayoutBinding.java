/*
 * Binds foxmain_live_class_info_pop_layout, whose ConstraintLayout root contains two image views,
 * a HomeTabLayout2, a HorizontalScrollView, a RecyclerView and two nested ConstraintLayouts
 * (noCourseCl and rootCLView). Callers either inflate it or pass an existing root to bind. bind
 * resolves the seven child ids in order, aborts with a NullPointerException naming the first
 * absent one, and stores the root twice, as rootView and as rootContainerView.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;
import com.brararel.view.HomeTabLayout2;

public final class FoxmainLiveClassInfoPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final HomeTabLayout2 homeTab;

  @NonNull
  public final HorizontalScrollView hs;

  @NonNull
  public final ConstraintLayout noCourseCl;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ConstraintLayout found by id among the root's descendants, so it is a different object from
   * rootContainerView, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout rootCLView;

  @NonNull
  public final ConstraintLayout rootContainerView;

  private FoxmainLiveClassInfoPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIv, @NonNull ImageView emptyIv, @NonNull HomeTabLayout2 homeTab,
      @NonNull HorizontalScrollView hs, @NonNull ConstraintLayout noCourseCl,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootCLView,
      @NonNull ConstraintLayout rootContainerView) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.emptyIv = emptyIv;
    this.homeTab = homeTab;
    this.hs = hs;
    this.noCourseCl = noCourseCl;
    this.recyclerView = recyclerView;
    this.rootCLView = rootCLView;
    this.rootContainerView = rootContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainLiveClassInfoPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainLiveClassInfoPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only shapes layout params. The root must stay
    // unattached here so that inflate returns it rather than the parent, because bind needs the
    // root.
    View root = inflater.inflate(R.layout.foxmain_live_class_info_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainLiveClassInfoPopLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.arrowIv;
      // A rootView that is not a ViewGroup has no children to search, so this first lookup already
      // returns null and the arrowIv id is reported.
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.homeTab;
      // Assigning to HomeTabLayout2 casts the lookup result, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      HomeTabLayout2 homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.hs;
      HorizontalScrollView hs = ViewBindings.findChildViewById(rootView, id);
      if (hs == null) {
        break missingId;
      }

      id = R.id.noCourseCl;
      ConstraintLayout noCourseCl = ViewBindings.findChildViewById(rootView, id);
      if (noCourseCl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootCLView;
      ConstraintLayout rootCLView = ViewBindings.findChildViewById(rootView, id);
      if (rootCLView == null) {
        break missingId;
      }

      // The root needs no search and cannot be missing; it is reused, so rootContainerView and
      // getRoot() return one object.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      return new FoxmainLiveClassInfoPopLayoutBinding((ConstraintLayout) rootView, arrowIv, emptyIv,
          homeTab, hs, noCourseCl, recyclerView, rootCLView, rootContainerView);
    }
    // id keeps the value set just before the failed lookup, so the message names that view's
    // resource; for instance, it names the hs entry when arrowIv, emptyIv and homeTab were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
