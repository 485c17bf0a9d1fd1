/*
 * Binds the error screen layout: a ConstraintLayout root with an image and three text views.
 * inflate creates the tree from the layout resource and hands it to bind. bind resolves each child
 * by ID, stops at the first one that is absent, and otherwise builds the binding. The root and the
 * four child fields are set once in the private constructor and never change.
 */
package com.soldador.hybridcontainer.databinding;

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

import com.soldador.hybridcontainer.R;

public final class HybridErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hybridIvFox;

  @NonNull
  public final TextView hybridTvNetDisconnect;

  @NonNull
  public final TextView hybridTvNetDisconnectRetry;

  @NonNull
  public final TextView hybridTvNetDisconnectTips;

  private HybridErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hybridIvFox, @NonNull TextView hybridTvNetDisconnect,
      @NonNull TextView hybridTvNetDisconnectRetry,
      @NonNull TextView hybridTvNetDisconnectTips) {
    this.rootView = rootView;
    this.hybridIvFox = hybridIvFox;
    this.hybridTvNetDisconnect = hybridTvNetDisconnect;
    this.hybridTvNetDisconnectRetry = hybridTvNetDisconnectRetry;
    this.hybridTvNetDisconnectTips = hybridTvNetDisconnectTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridErrorLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    // Children are checked in this order: hybrid_iv_fox, hybrid_tv_net_disconnect, then the retry
    // view, then the tips view, and only the first missing ID is reported. For example, if the
    // image and the first text view are present but the retry view is absent, id is left as
    // R.id.hybrid_tv_net_disconnect_retry when the block exits, and the tips view is never looked
    // up.
    missingId: {
      id = R.id.hybrid_iv_fox;
      ImageView hybridIvFox = ViewBindings.findChildViewById(rootView, id);
      if (hybridIvFox == null) {
        break missingId;
      }

      id = R.id.hybrid_tv_net_disconnect;
      TextView hybridTvNetDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (hybridTvNetDisconnect == null) {
        break missingId;
      }

      id = R.id.hybrid_tv_net_disconnect_retry;
      TextView hybridTvNetDisconnectRetry = ViewBindings.findChildViewById(rootView, id);
      if (hybridTvNetDisconnectRetry == null) {
        break missingId;
      }

      id = R.id.hybrid_tv_net_disconnect_tips;
      TextView hybridTvNetDisconnectTips = ViewBindings.findChildViewById(rootView, id);
      if (hybridTvNetDisconnectTips == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new HybridErrorLayoutBinding((ConstraintLayout) rootView, hybridIvFox,
          hybridTvNetDisconnect, hybridTvNetDisconnectRetry, hybridTvNetDisconnectTips);
    }
    // The numeric ID is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
