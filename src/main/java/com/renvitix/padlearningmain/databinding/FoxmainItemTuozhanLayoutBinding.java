/*
 * Binds the foxmain_item_tuozhan_layout layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind, which looks up seven required child views by id
 * and builds the binding only if each one is found. The fields are final and set once in the
 * private constructor, so a binding always holds non-null views of the types bind checked. Callers
 * either inflate a fresh tree or call bind on a tree they already built; both paths end in bind,
 * so the missing-view check applies to each.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainItemTuozhanLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout anchorView;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final View leftAnchor;

  @NonNull
  public final TextView teaNameTv;

  @NonNull
  public final ShadowLayout termSl;

  @NonNull
  public final TextView termTvName;

  private FoxmainItemTuozhanLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout anchorView, @NonNull TextView courseNameTv,
      @NonNull ImageView coverIv, @NonNull View leftAnchor, @NonNull TextView teaNameTv,
      @NonNull ShadowLayout termSl, @NonNull TextView termTvName) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.courseNameTv = courseNameTv;
    this.coverIv = coverIv;
    this.leftAnchor = leftAnchor;
    this.teaNameTv = teaNameTv;
    this.termSl = termSl;
    this.termTvName = termTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemTuozhanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemTuozhanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, so the inflater can build layout params from the
    // parent without adding the view; attaching is done by the explicit addView below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.foxmain_item_tuozhan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemTuozhanLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.anchorView;
      // findChildViewById searches the subtree under rootView and its generic result is cast to
      // the declared type, so an id placed on a view of another class throws ClassCastException
      // instead of breaking out.
      ShadowLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.leftAnchor;
      View leftAnchor = ViewBindings.findChildViewById(rootView, id);
      if (leftAnchor == null) {
        break missingId;
      }

      id = R.id.teaNameTv;
      TextView teaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teaNameTv == null) {
        break missingId;
      }

      id = R.id.termSl;
      ShadowLayout termSl = ViewBindings.findChildViewById(rootView, id);
      if (termSl == null) {
        break missingId;
      }

      id = R.id.termTvName;
      TextView termTvName = ViewBindings.findChildViewById(rootView, id);
      if (termTvName == null) {
        break missingId;
      }

      return new FoxmainItemTuozhanLayoutBinding((ConstraintLayout) rootView, anchorView,
          courseNameTv, coverIv, leftAnchor, teaNameTv, termSl, termTvName);
    }
    // Only the first missing id in lookup order is reported. For example, if anchorView through
    // teaNameTv exist and termSl is absent, the message ends in
    // "com.renvitix.padlearningmain:id/termSl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
