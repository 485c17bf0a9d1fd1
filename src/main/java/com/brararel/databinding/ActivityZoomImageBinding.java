/*
 * Wraps the activity_zoom_image layout, holding typed references to its image view, its PhotoView
 * and its RelativeLayout root. Both inflate overloads end in bind, which looks up each required
 * child by id and throws if one is absent, so a returned binding never holds a null field.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.brararel.R;

public final class ActivityZoomImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSubjectiveState;

  @NonNull
  public final PhotoView photoView;

  /**
   * Same object as the private rootView, because bind fills both from the one root view, so this
   * field and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout rootview;

  private ActivityZoomImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSubjectiveState, @NonNull PhotoView photoView,
      @NonNull RelativeLayout rootview) {
    this.rootView = rootView;
    this.ivSubjectiveState = ivSubjectiveState;
    this.photoView = photoView;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_zoom_image, parent, false);
    // Attaching needs a non-null parent; the single-argument overload passes null with false, so
    // it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomImageBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.ivSubjectiveState;
      ImageView ivSubjectiveState = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectiveState == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      RelativeLayout rootview = (RelativeLayout) rootView;

      return new ActivityZoomImageBinding((RelativeLayout) rootView, ivSubjectiveState, photoView,
          rootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
