/*
 * Binds the Flutter container layout, whose root is a FrameLayout. bind does no child lookup: the
 * root itself is used as flutterContainer, so getRoot() and flutterContainer return the same
 * object.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldador.hybridcontainer.R;

public final class HybridFlutterContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, not a separate child view.
   */
  @NonNull
  public final FrameLayout flutterContainer;

  private HybridFlutterContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flutterContainer) {
    this.rootView = rootView;
    this.flutterContainer = flutterContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridFlutterContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridFlutterContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_flutter_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridFlutterContainerLayoutBinding bind(@NonNull View rootView) {
    // A null root is reported with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a FrameLayout.
    FrameLayout flutterContainer = (FrameLayout) rootView;

    return new HybridFlutterContainerLayoutBinding((FrameLayout) rootView, flutterContainer);
  }
}
