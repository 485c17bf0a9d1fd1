/*
 * Binds a layout whose root is itself a RecyclerView, so one view is both returned by getRoot and
 * exposed as recyclerView, and no child lookups are done. inflate builds the tree from
 * R.layout.padlearinglogin_avatar_header_layout, and bind only checks and casts the root.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvitix.padlearninglogin.R;

public final class PadlearingloginAvatarHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PadlearingloginAvatarHeaderLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginAvatarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginAvatarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.padlearinglogin_avatar_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginAvatarHeaderLayoutBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard; a null root raises
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Unchecked cast: a root that is not a RecyclerView fails with ClassCastException, and the
    // same reference is then passed twice.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PadlearingloginAvatarHeaderLayoutBinding((RecyclerView) rootView, recyclerView);
  }
}
