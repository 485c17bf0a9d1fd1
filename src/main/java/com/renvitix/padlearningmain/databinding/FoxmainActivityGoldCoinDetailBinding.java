/*
 * Gives typed, non-null access to the two child views of the foxmain_activity_gold_coin_detail
 * layout: an image view and a frame container. Both inflate overloads end in bind. bind finds
 * backIv and then contentGroup under the root, builds the binding only when both exist, and
 * otherwise throws a NullPointerException naming the first id that was not found.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainActivityGoldCoinDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout contentGroup;

  private FoxmainActivityGoldCoinDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull FrameLayout contentGroup) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivityGoldCoinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityGoldCoinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params, and attaching happens through addView so that
    // inflate yields the layout's own root for bind. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.foxmain_activity_gold_coin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivityGoldCoinDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups pass. Here R.id.contentGroup
      // resolves to a FrameLayout, while the same id is typed as a ConstraintLayout in the
      // lecture-list binding, because each layout declares its own view under it.
      return new FoxmainActivityGoldCoinDetailBinding((ConstraintLayout) rootView, backIv,
          contentGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
