/*
 * Typed holder for the baselib_activity_net_check_against_view layout: a RecyclerView, a TextView
 * and a TitleBar under a LinearLayout root. The static inflate methods create the tree and call
 * bind, which can also be used on an existing tree. bind resolves the three children by ID and
 * throws if any is absent.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;
import com.solvadex.utils.title.TitleBar;

public final class BaselibActivityNetCheckAgainstViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind looks this up by the ID recycler_view, so the field name differs from the layout ID.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCustomeDomain;

  @NonNull
  public final TitleBar vTitle;

  private BaselibActivityNetCheckAgainstViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCustomeDomain,
      @NonNull TitleBar vTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCustomeDomain = tvCustomeDomain;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityNetCheckAgainstViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityNetCheckAgainstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added to
    // parent afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.baselib_activity_net_check_against_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityNetCheckAgainstViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks out with id set to that view's ID, and its resource name fills
    // the NullPointerException message. The holder is built only when all three views are found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCustomeDomain;
      TextView tvCustomeDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomeDomain == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TitleBar vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type fails here with a
      // ClassCastException.
      return new BaselibActivityNetCheckAgainstViewBinding((LinearLayout) rootView, recyclerView,
          tvCustomeDomain, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
