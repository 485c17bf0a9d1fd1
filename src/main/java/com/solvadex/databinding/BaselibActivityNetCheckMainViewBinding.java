/*
 * Typed holder for the baselib_activity_net_check_main_view layout, whose ConstraintLayout root
 * carries ten TextViews and a TitleBar. inflate creates the tree and passes it to bind. bind
 * checks the eleven IDs one after another and either returns a holder with every field set or
 * throws a NullPointerException naming the first ID it could not find. Fields are public and
 * final, so callers read views straight from the holder.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;
import com.solvadex.utils.title.TitleBar;

public final class BaselibActivityNetCheckMainViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the incoming view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvDirectNetCheck;

  @NonNull
  public final TextView tvNetCheckType;

  @NonNull
  public final TextView tvNetTools;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvQuickNetCheck;

  @NonNull
  public final TextView tvTelnet;

  @NonNull
  public final TextView tvTraceRoute;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TitleBar vTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private BaselibActivityNetCheckMainViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvDeviceNum,
      @NonNull TextView tvDirectNetCheck, @NonNull TextView tvNetCheckType,
      @NonNull TextView tvNetTools, @NonNull TextView tvPing, @NonNull TextView tvQuickNetCheck,
      @NonNull TextView tvTelnet, @NonNull TextView tvTraceRoute, @NonNull TextView tvUserId,
      @NonNull TitleBar vTitle) {
    this.rootView = rootView;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvDeviceNum = tvDeviceNum;
    this.tvDirectNetCheck = tvDirectNetCheck;
    this.tvNetCheckType = tvNetCheckType;
    this.tvNetTools = tvNetTools;
    this.tvPing = tvPing;
    this.tvQuickNetCheck = tvQuickNetCheck;
    this.tvTelnet = tvTelnet;
    this.tvTraceRoute = tvTraceRoute;
    this.tvUserId = tvUserId;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityNetCheckMainViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityNetCheckMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Attaching is done by hand below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.baselib_activity_net_check_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityNetCheckMainViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for error reporting. Lookups run in field order, and the first null one
    // jumps past the return with id still set to it. For example, a layout lacking both tvPing and
    // tvTelnet reports the tvPing ID.
    missingId: {
      id = R.id.tvDeviceInfo;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvDeviceNum;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tvDirectNetCheck;
      TextView tvDirectNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectNetCheck == null) {
        break missingId;
      }

      id = R.id.tvNetCheckType;
      TextView tvNetCheckType = ViewBindings.findChildViewById(rootView, id);
      if (tvNetCheckType == null) {
        break missingId;
      }

      id = R.id.tvNetTools;
      TextView tvNetTools = ViewBindings.findChildViewById(rootView, id);
      if (tvNetTools == null) {
        break missingId;
      }

      id = R.id.tvPing;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tvQuickNetCheck;
      TextView tvQuickNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickNetCheck == null) {
        break missingId;
      }

      id = R.id.tvTelnet;
      TextView tvTelnet = ViewBindings.findChildViewById(rootView, id);
      if (tvTelnet == null) {
        break missingId;
      }

      id = R.id.tvTraceRoute;
      TextView tvTraceRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceRoute == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // vTitle is looked up last, so a missing title is reported only if all ten TextViews were
      // found.
      id = R.id.vTitle;
      TitleBar vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new BaselibActivityNetCheckMainViewBinding((ConstraintLayout) rootView, tvDeviceInfo,
          tvDeviceNum, tvDirectNetCheck, tvNetCheckType, tvNetTools, tvPing, tvQuickNetCheck,
          tvTelnet, tvTraceRoute, tvUserId, vTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
