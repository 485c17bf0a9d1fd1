/*
 * Binds the single image preview layout, a ConstraintLayout root with a PhotoView child. bind
 * looks up photo_view. If it is found, bind returns a binding in which rootview and the private
 * rootView are the same root object; if not, it throws a NullPointerException naming photo_view.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class HybridPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ConstraintLayout rootview;

  private HybridPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView photoView, @NonNull ConstraintLayout rootview) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridPreviewLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The cast runs only after the PhotoView lookup succeeds, and the same cast is repeated for
      // the constructor's first argument.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      return new HybridPreviewLayoutBinding((ConstraintLayout) rootView, photoView, rootview);
    }
    // id can only hold R.id.photo_view here, since that is the one lookup that can break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
