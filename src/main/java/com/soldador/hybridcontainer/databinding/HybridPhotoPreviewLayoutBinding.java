/*
 * Binds the photo preview layout: a ConstraintLayout root with a TextView and a FixedViewPager.
 * bind casts the root first, then looks up tvNum and vp in that order. It throws a
 * NullPointerException naming the first missing ID. The root is kept twice: as the private
 * rootView behind getRoot and as the public rootview field.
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
import com.soldador.hybridcontainer.album.FixedViewPager;

public final class HybridPhotoPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final FixedViewPager vp;

  private HybridPhotoPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvNum, @NonNull FixedViewPager vp) {
    this.rootView = rootView;
    this.rootview = rootview;
    this.tvNum = tvNum;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridPhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridPhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_photo_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridPhotoPreviewLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    missingId: {
      // The root needs no lookup, so this cast runs before any ID check. A root that is not a
      // ConstraintLayout throws ClassCastException before any missing child can be reported.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Reached only once tvNum is found; if vp is absent, id is left as R.id.vp for the message.
      id = R.id.vp;
      FixedViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new HybridPhotoPreviewLayoutBinding((ConstraintLayout) rootView, rootview, tvNum, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
