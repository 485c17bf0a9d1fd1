/*
 * Binds the foxmain_desc_preview_img_item layout, a ConstraintLayout root with one ImageView.
 * inflate builds the tree and passes it to bind, which finds imgIv by id or throws naming it.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainDescPreviewImgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIv;

  private FoxmainDescPreviewImgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIv) {
    this.rootView = rootView;
    this.imgIv = imgIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDescPreviewImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDescPreviewImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout root, which is what bind expects; the
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.foxmain_desc_preview_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDescPreviewImgItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // With only one lookup, the block exits either to the return or to the exception naming imgIv.
    missingId: {
      id = R.id.imgIv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FoxmainDescPreviewImgItemBinding((ConstraintLayout) rootView, imgIv);
    }
    // Produces a message such as "Missing required view with ID:
    // com.renvitix.padlearningmain:id/imgIv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
