package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.alivideo.AxxControlView;
import com.renvitix.alivideo.AxxRecyclerPlayer;
import com.renvitix.alivideo.R;

/**
 * Binds alivideo_mult_player: the two player views and the control bar over them.
 */
public final class AlivideoMultPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AxxControlView multControlView;

  @NonNull
  public final AxxRecyclerPlayer recyclerAxxPlayer;

  private AlivideoMultPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AxxControlView multControlView, @NonNull AxxRecyclerPlayer recyclerAxxPlayer) {
    this.rootView = rootView;
    this.multControlView = multControlView;
    this.recyclerAxxPlayer = recyclerAxxPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlivideoMultPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alivideo_mult_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlivideoMultPlayerBinding bind(@NonNull View rootView) {
    int id = R.id.multControlView;
    AxxControlView multControlView = ViewBindings.findChildViewById(rootView, id);
    if (multControlView != null) {
      id = R.id.recyclerAxxPlayer;
      AxxRecyclerPlayer recyclerAxxPlayer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAxxPlayer != null) {
        return new AlivideoMultPlayerBinding((FrameLayout) rootView, multControlView, recyclerAxxPlayer);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
