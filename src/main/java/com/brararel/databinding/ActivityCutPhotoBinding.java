/*
 * Binds the activity_cut_photo layout, a RelativeLayout root with a ClipImageLayout and two
 * TextViews, to typed public fields. Instances come only from bind, either called directly or
 * reached through the inflate overloads. bind checks the children in declaration order and returns
 * only when all three are found, so every field of a returned binding is non-null.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;
import com.brararel.view.clipimage.ClipImageLayout;

public final class ActivityCutPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClipImageLayout idClipImageLayout;

  @NonNull
  public final TextView tvQueding;

  @NonNull
  public final TextView tvQuxiao;

  private ActivityCutPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ClipImageLayout idClipImageLayout, @NonNull TextView tvQueding,
      @NonNull TextView tvQuxiao) {
    this.rootView = rootView;
    this.idClipImageLayout = idClipImageLayout;
    this.tvQueding = tvQueding;
    this.tvQuxiao = tvQuxiao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the caller's flag decides, and parent, when given, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_cut_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a jump target. Each missing view breaks out with id holding its
    // id, while a complete set returns before reaching the error path.
    missingId: {
      id = R.id.id_clipImageLayout;
      ClipImageLayout idClipImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (idClipImageLayout == null) {
        break missingId;
      }

      id = R.id.tv_queding;
      TextView tvQueding = ViewBindings.findChildViewById(rootView, id);
      if (tvQueding == null) {
        break missingId;
      }

      id = R.id.tv_quxiao;
      TextView tvQuxiao = ViewBindings.findChildViewById(rootView, id);
      if (tvQuxiao == null) {
        break missingId;
      }

      return new ActivityCutPhotoBinding((RelativeLayout) rootView, idClipImageLayout, tvQueding,
          tvQuxiao);
    }
    // Converts the numeric id into its resource name so the exception names the view the layout
    // lacks. For example, a layout without tv_quxiao reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
