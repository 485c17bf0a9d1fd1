/*
 * Binds the baselib_item_net_check_against_view layout, a LinearLayout root with a single text
 * view, so the text view can be reached through a field after inflate or bind.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;

public final class BaselibItemNetCheckAgainstViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDomain;

  private BaselibItemNetCheckAgainstViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDomain) {
    this.rootView = rootView;
    this.tvDomain = tvDomain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibItemNetCheckAgainstViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibItemNetCheckAgainstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.baselib_item_net_check_against_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibItemNetCheckAgainstViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required; if it is absent, the exception message names the tvDomain
      // resource.
      id = R.id.tvDomain;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDomain == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new BaselibItemNetCheckAgainstViewBinding((LinearLayout) rootView, tvDomain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
