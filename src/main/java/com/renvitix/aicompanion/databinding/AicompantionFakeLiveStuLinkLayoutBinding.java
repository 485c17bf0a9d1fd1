/*
 * Holds typed references to the two LinearLayout children of the
 * aicompantion_fake_live_stu_link_layout resource and to its ConstraintLayout root. inflate builds
 * the tree and hands it to bind. bind returns an instance only when both children are found by id,
 * and otherwise throws an exception naming the first one missing.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompantionFakeLiveStuLinkLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftLinkGroup;

  @NonNull
  public final LinearLayout rightLinkGroup;

  private AicompantionFakeLiveStuLinkLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftLinkGroup, @NonNull LinearLayout rightLinkGroup) {
    this.rootView = rootView;
    this.leftLinkGroup = leftLinkGroup;
    this.rightLinkGroup = rightLinkGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompantionFakeLiveStuLinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompantionFakeLiveStuLinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the returned view, while parent only
    // supplies its layout params. addView below attaches the view only on request, and in that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.aicompantion_fake_live_stu_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompantionFakeLiveStuLinkLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // leftLinkGroup is checked first, so when both views are absent the message names
    // leftLinkGroup.
    missingId: {
      id = R.id.leftLinkGroup;
      LinearLayout leftLinkGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftLinkGroup == null) {
        break missingId;
      }

      id = R.id.rightLinkGroup;
      LinearLayout rightLinkGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightLinkGroup == null) {
        break missingId;
      }

      // The root is not looked up; it is cast directly and must be a ConstraintLayout.
      return new AicompantionFakeLiveStuLinkLayoutBinding((ConstraintLayout) rootView, leftLinkGroup,
          rightLinkGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
