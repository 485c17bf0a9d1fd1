/*
 * Binds the container layout: a ConstraintLayout root holding a back image, a FrameLayout overlay
 * and a LinearLayout. inflate builds the view tree and passes it to bind. bind fetches the three
 * children in a fixed order and stores them in final public fields, so every field of a returned
 * binding is non-null. bind also accepts a root inflated elsewhere, as long as it is a
 * ConstraintLayout with those IDs.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;

public final class HybridContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final FrameLayout hybridXssOverlay;

  @NonNull
  public final LinearLayout llContainer;

  private HybridContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull FrameLayout hybridXssOverlay,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.hybridXssOverlay = hybridXssOverlay;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridContainerLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    // Lookups run in the order backIv, hybrid_xss_overlay, llContainer, and id always holds the
    // last ID tried. If backIv is found but the overlay is missing, the break leaves id as
    // R.id.hybrid_xss_overlay, that name is reported, and llContainer is never searched.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.hybrid_xss_overlay;
      FrameLayout hybridXssOverlay = ViewBindings.findChildViewById(rootView, id);
      if (hybridXssOverlay == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new HybridContainerLayoutBinding((ConstraintLayout) rootView, backIv,
          hybridXssOverlay, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
