/*
 * Binds a layout whose root is a single RadioButton, so there are no children to look up and the
 * root is the only exposed view. Inflation ends in bind, as in the other bindings.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvitix.padlearningmain.R;

public final class FoxmainItemRadioButtonSchemeBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private FoxmainItemRadioButtonSchemeBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemRadioButtonSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemRadioButtonSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foxmain_item_radio_button_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemRadioButtonSchemeBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView before the cast; a root of
    // any other view type fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FoxmainItemRadioButtonSchemeBinding((RadioButton) rootView);
  }
}
