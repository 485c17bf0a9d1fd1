/*
 * Binds padstudent_userinfo_header_view, a ConstraintLayout holding two AppCompatImageViews,
 * ivHeader and ivHeaderBorder. inflate creates the tree and hands it to bind, which resolves both
 * image views and builds the holder only if both exist.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class PadstudentUserinfoHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivHeaderBorder;

  /**
   * Private, so every holder comes from bind with both images non-null.
   */
  private PadstudentUserinfoHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivHeader, @NonNull AppCompatImageView ivHeaderBorder) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivHeaderBorder = ivHeaderBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadstudentUserinfoHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadstudentUserinfoHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false still applies parent's layout params to the
    // root, and addView attaches it only when asked.
    View root = inflater.inflate(R.layout.padstudent_userinfo_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadstudentUserinfoHeaderViewBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookup ids use underscores (iv_header, iv_header_border) while the fields do not, so
      // renaming an id in the layout requires changing it here too.
      id = R.id.iv_header;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_border;
      AppCompatImageView ivHeaderBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBorder == null) {
        break missingId;
      }

      // If the root is any type other than ConstraintLayout, this cast throws ClassCastException
      // even after both lookups have passed.
      return new PadstudentUserinfoHeaderViewBinding((ConstraintLayout) rootView, ivHeader,
          ivHeaderBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
