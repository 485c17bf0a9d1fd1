/*
 * Binds the flowers animation popup layout, whose root is a FrameLayout holding a
 * LottieAnimationView. inflate builds the layout and hands it to bind. bind returns a binding only
 * when the animation view is found, and otherwise throws with that view's resource name.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;

/**
 * A view binding for the aicompanion_flowers_anim_popup layout.
 * 鲜花动画弹窗视图绑定
 */
public final class AicompanionFlowersAnimPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView flowersAnimView;

  private AicompanionFlowersAnimPopupBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView flowersAnimView) {
    this.rootView = rootView;
    this.flowersAnimView = flowersAnimView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionFlowersAnimPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFlowersAnimPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, which is what bind
    // must receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.aicompanion_flowers_anim_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFlowersAnimPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.flowersAnimView;
      // This is the single required child; when it is absent the method throws instead of
      // returning a binding with a null animation view.
      LottieAnimationView flowersAnimView = ViewBindings.findChildViewById(rootView, id);
      if (flowersAnimView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, matching getRoot's return type.
      return new AicompanionFlowersAnimPopupBinding((FrameLayout) rootView, flowersAnimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
