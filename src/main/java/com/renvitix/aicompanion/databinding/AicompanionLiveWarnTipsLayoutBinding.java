/*
 * Wraps the inflated warning-tips layout so callers get its root ConstraintLayout and five child
 * views as typed final fields instead of repeated findViewById calls. Callers go through inflate,
 * which inflates the layout and hands the root to bind. bind can also be called directly on a root
 * that was inflated elsewhere. bind resolves every child up front, so a binding either exists with
 * all fields set or construction fails with the name of the first absent id.
 */
package com.renvitix.aicompanion.databinding;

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

import com.renvitix.aicompanion.R;

public final class AicompanionLiveWarnTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View block1;

  @NonNull
  public final View block2;

  @NonNull
  public final ImageView teaAvatarIv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tv1;

  private AicompanionLiveWarnTipsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block1, @NonNull View block2, @NonNull ImageView teaAvatarIv,
      @NonNull TextView tipsTv, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.teaAvatarIv = teaAvatarIv;
    this.tipsTv = tipsTv;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLiveWarnTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLiveWarnTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params for the
    // root, while attaching is done separately just below.
    View root = inflater.inflate(R.layout.aicompanion_live_warn_tips_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLiveWarnTipsLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id holds the last id tried, so an early break leaves it naming the view that was not found;
    // if block2 is absent, block1 has already passed and the message carries block2's resource
    // name.
    missingId: {
      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.teaAvatarIv;
      ImageView teaAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (teaAvatarIv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // here.
      return new AicompanionLiveWarnTipsLayoutBinding((ConstraintLayout) rootView, block1, block2,
          teaAvatarIv, tipsTv, tv1);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
