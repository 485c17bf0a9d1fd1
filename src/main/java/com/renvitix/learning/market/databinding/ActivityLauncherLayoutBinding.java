/*
 * Binds the views of the activity_launcher_layout resource to typed final fields, so callers reach
 * anchorView, anchorView2, noBtn, yesBtn, tvContent and tvTip without their own lookups. Either
 * inflate method builds the view tree and passes its root to bind. bind resolves the six children
 * by ID and hands them to the private constructor. The root must be a ConstraintLayout, and a
 * child that cannot be found ends in a NullPointerException naming its ID.
 */
package com.renvitix.learning.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.learning.market.R;
import com.lihang.ShadowLayout;

public final class ActivityLauncherLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final View anchorView2;

  @NonNull
  public final ShadowLayout noBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ShadowLayout yesBtn;

  private ActivityLauncherLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull View anchorView2, @NonNull ShadowLayout noBtn,
      @NonNull TextView tvContent, @NonNull TextView tvTip, @NonNull ShadowLayout yesBtn) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.anchorView2 = anchorView2;
    this.noBtn = noBtn;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is forced off, so the inflater can take layout
    // parameters from it; attaching is then done by hand, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it still holds the ID that failed; if noBtn is
    // absent, the block exits with id equal to R.id.noBtn.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.anchorView2;
      View anchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView2 == null) {
        break missingId;
      }

      id = R.id.noBtn;
      ShadowLayout noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      ShadowLayout yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityLauncherLayoutBinding((ConstraintLayout) rootView, anchorView, anchorView2,
          noBtn, tvContent, tvTip, yesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
