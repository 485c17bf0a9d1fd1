/*
 * Binds the views of the baselib_activity_net_check_quick_view layout to typed fields: a
 * LinearLayout root, a title bar, a scroll view, a content container and five text views. Both
 * inflate overloads end in bind. bind looks up each required child by ID in a fixed order, then
 * either builds the binding or throws with the first ID it could not find. The private constructor
 * sets the final fields once, so a binding always refers to the single view tree it was built
 * from.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;
import com.solvadex.utils.title.TitleBar;

public final class BaselibActivityNetCheckQuickViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind stores the same view it searched, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TitleBar vTitle;

  private BaselibActivityNetCheckQuickViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ScrollView svContent, @NonNull TextView tvBrand,
      @NonNull TextView tvContent, @NonNull TextView tvModel, @NonNull TextView tvUserId,
      @NonNull TextView tvVersion, @NonNull TitleBar vTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.svContent = svContent;
    this.tvBrand = tvBrand;
    this.tvContent = tvContent;
    this.tvModel = tvModel;
    this.tvUserId = tvUserId;
    this.tvVersion = tvVersion;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityNetCheckQuickViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityNetCheckQuickViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.baselib_activity_net_check_quick_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityNetCheckQuickViewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block is the only way to reach the exception; the normal path
    // returns from inside it.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TitleBar vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new BaselibActivityNetCheckQuickViewBinding((LinearLayout) rootView, llContent,
          svContent, tvBrand, tvContent, tvModel, tvUserId, tvVersion, vTitle);
    }
    // id still holds the ID of the lookup that failed, for example R.id.tvModel if the first four
    // views were found. getResourceName turns it into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
