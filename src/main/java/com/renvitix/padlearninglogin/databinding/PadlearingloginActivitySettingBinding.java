/*
 * Binds the settings layout: a ConstraintLayout root, exposed both as rootView and as cslRoot,
 * with eleven children found by ID (nine TextViews, one plain View and one ConstraintLayout).
 * inflate builds the tree from R.layout.padlearinglogin_activity_setting and passes it to bind.
 * bind resolves the children in declaration order and either returns a complete binding or throws,
 * naming the first missing ID. Instances only expose getRoot and the public final fields, each set
 * once in the private constructor.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadlearingloginActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so anything done through one is visible through the other.
   */
  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final TextView padLauncherBluetooth;

  @NonNull
  public final TextView padLauncherCheckSystem;

  @NonNull
  public final TextView padLauncherHelpDocument;

  @NonNull
  public final TextView padLauncherSetDisplay;

  @NonNull
  public final TextView padLauncherSetVoice;

  @NonNull
  public final TextView padLauncherSetWifi;

  @NonNull
  public final TextView padLauncherUpdate;

  @NonNull
  public final TextView padWifiConnectedTv;

  /**
   * Typed as TextView, so the view with this ID in the layout must be a TextView or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView tipsIv;

  @NonNull
  public final View wifiAnchorView;

  @NonNull
  public final ConstraintLayout wifiContainerCl;

  private PadlearingloginActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslRoot, @NonNull TextView padLauncherBluetooth,
      @NonNull TextView padLauncherCheckSystem, @NonNull TextView padLauncherHelpDocument,
      @NonNull TextView padLauncherSetDisplay, @NonNull TextView padLauncherSetVoice,
      @NonNull TextView padLauncherSetWifi, @NonNull TextView padLauncherUpdate,
      @NonNull TextView padWifiConnectedTv, @NonNull TextView tipsIv,
      @NonNull View wifiAnchorView, @NonNull ConstraintLayout wifiContainerCl) {
    this.rootView = rootView;
    this.cslRoot = cslRoot;
    this.padLauncherBluetooth = padLauncherBluetooth;
    this.padLauncherCheckSystem = padLauncherCheckSystem;
    this.padLauncherHelpDocument = padLauncherHelpDocument;
    this.padLauncherSetDisplay = padLauncherSetDisplay;
    this.padLauncherSetVoice = padLauncherSetVoice;
    this.padLauncherSetWifi = padLauncherSetWifi;
    this.padLauncherUpdate = padLauncherUpdate;
    this.padWifiConnectedTv = padWifiConnectedTv;
    this.tipsIv = tipsIv;
    this.wifiAnchorView = wifiAnchorView;
    this.wifiContainerCl = wifiContainerCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; parent only contributes
    // layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.padlearinglogin_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw, leaving id set to the ID that was
    // not found.
    missingId: {
      // Taken from the root before any lookup, so a root of the wrong type fails with
      // ClassCastException before any child is searched.
      ConstraintLayout cslRoot = (ConstraintLayout) rootView;

      id = R.id.padLauncherBluetooth;
      // findChildViewById only searches below rootView and returns null on no match. The generic
      // result is cast to TextView at this assignment, so a view of another type with this ID
      // throws ClassCastException instead of breaking out.
      TextView padLauncherBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherBluetooth == null) {
        break missingId;
      }

      id = R.id.padLauncherCheckSystem;
      TextView padLauncherCheckSystem = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherCheckSystem == null) {
        break missingId;
      }

      id = R.id.padLauncherHelpDocument;
      TextView padLauncherHelpDocument = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherHelpDocument == null) {
        break missingId;
      }

      id = R.id.padLauncherSetDisplay;
      TextView padLauncherSetDisplay = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherSetDisplay == null) {
        break missingId;
      }

      id = R.id.padLauncherSetVoice;
      TextView padLauncherSetVoice = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherSetVoice == null) {
        break missingId;
      }

      id = R.id.padLauncherSetWifi;
      TextView padLauncherSetWifi = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherSetWifi == null) {
        break missingId;
      }

      id = R.id.padLauncherUpdate;
      TextView padLauncherUpdate = ViewBindings.findChildViewById(rootView, id);
      if (padLauncherUpdate == null) {
        break missingId;
      }

      id = R.id.padWifiConnected_tv;
      TextView padWifiConnectedTv = ViewBindings.findChildViewById(rootView, id);
      if (padWifiConnectedTv == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      TextView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.wifiAnchorView;
      View wifiAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (wifiAnchorView == null) {
        break missingId;
      }

      id = R.id.wifiContainerCl;
      ConstraintLayout wifiContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainerCl == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside cslRoot, so both fields end up holding the
      // same reference.
      return new PadlearingloginActivitySettingBinding((ConstraintLayout) rootView, cslRoot,
          padLauncherBluetooth, padLauncherCheckSystem, padLauncherHelpDocument,
          padLauncherSetDisplay, padLauncherSetVoice, padLauncherSetWifi, padLauncherUpdate,
          padWifiConnectedTv, tipsIv, wifiAnchorView, wifiContainerCl);
    }
    // Resolves the failing ID to its resource name, e.g. a missing tipsIv yields the prefix
    // followed by that entry's full name, then fails with NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
