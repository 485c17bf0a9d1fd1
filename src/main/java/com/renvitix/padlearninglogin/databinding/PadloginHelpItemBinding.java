/*
 * Binds a help-list item layout to an icon, a label and the clickable container. The container is
 * the layout's own ConstraintLayout root, so it is taken from the root instead of being looked up.
 * Both inflate overloads funnel into bind, which finds the two child views by ID and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadloginHelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView helpIv;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it.
   */
  @NonNull
  public final ConstraintLayout helpPdf;

  @NonNull
  public final TextView helpTv;

  private PadloginHelpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView helpIv, @NonNull ConstraintLayout helpPdf,
      @NonNull TextView helpTv) {
    this.rootView = rootView;
    this.helpIv = helpIv;
    this.helpPdf = helpPdf;
    this.helpTv = helpTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout parameters, and false keeps the inflated root as the
    // return value; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.padlogin_help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginHelpItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // helpIv is looked up first, so a layout missing both children reports helpIv.
      id = R.id.helpIv;
      AppCompatImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      // The root layout itself is the helpPdf view
      ConstraintLayout helpPdf = (ConstraintLayout) rootView;

      id = R.id.helpTv;
      TextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      // Both casts of rootView require a ConstraintLayout root and would throw ClassCastException
      // otherwise.
      return new PadloginHelpItemBinding((ConstraintLayout) rootView, helpIv, helpPdf, helpTv);
    }
    // id still holds whichever child ID failed, and getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
