/*
 * Binds the multi-video layout, whose root is a FrameLayout and which has no child views to look
 * up. inflate inflates the layout and passes its root to bind, which casts it and returns the
 * binding.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvitix.aicompanion.R;

public final class AicompanionMultvideosViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the same FrameLayout object as root, so this field and getRoot give one view.
   */
  @NonNull
  public final FrameLayout rootView;

  private AicompanionMultvideosViewBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AicompanionMultvideosViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionMultvideosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_multvideos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionMultvideosViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a named message before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException at this cast.
    FrameLayout rootFrameLayout = (FrameLayout) rootView;

    return new AicompanionMultvideosViewBinding((FrameLayout) rootView, rootFrameLayout);
  }
}
