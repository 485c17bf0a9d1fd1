/*
 * Binds test_config_layout: two FrameLayouts, two CheckBoxes, an EditText and four TextViews, plus
 * the ConstraintLayout root. inflate builds the tree and calls bind, which looks up nine child IDs
 * in a fixed order and stops at the first one not found. The root is held twice, as the private
 * rootLayout returned by getRoot and as the public rootView field; both are casts of the one view
 * passed to bind.
 */
package com.renvitix.learning.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.learning.market.R;

public final class TestConfigLayoutBinding implements ViewBinding {
  /**
   * Named rootLayout so it does not clash with the public rootView field; this is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout btn1;

  @NonNull
  public final FrameLayout btn2;

  @NonNull
  public final CheckBox cbUseOpenProxy;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final CheckBox openSnCb;

  @NonNull
  public final TextView openSnTv;

  /**
   * Not found by a child lookup but set from the root itself, so for any instance built by bind,
   * rootView and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvProxy;

  @NonNull
  public final TextView tvSN;

  private TestConfigLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout btn1,
      @NonNull FrameLayout btn2, @NonNull CheckBox cbUseOpenProxy, @NonNull EditText etInput,
      @NonNull CheckBox openSnCb, @NonNull TextView openSnTv,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvDevice, @NonNull TextView tvProxy,
      @NonNull TextView tvSN) {
    this.rootLayout = rootLayout;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.cbUseOpenProxy = cbUseOpenProxy;
    this.etInput = etInput;
    this.openSnCb = openSnCb;
    this.openSnTv = openSnTv;
    this.rootView = rootView;
    this.tvDevice = tvDevice;
    this.tvProxy = tvProxy;
    this.tvSN = tvSN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootLayout, not the public rootView field, though bind fills both with the same
    // view.
    return rootLayout;
  }

  @NonNull
  public static TestConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach off supplies layout parameters; the manual addView
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.test_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestConfigLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the nine lookups, so a break leaves it on the failed ID; if
    // etInput is absent, btn1, btn2 and cbUseOpenProxy were found and the message names etInput.
    missingId: {
      id = R.id.btn1;
      // A view found under this ID but of another class fails the implicit cast with
      // ClassCastException instead of reaching the missing-view path.
      FrameLayout btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      FrameLayout btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.cbUseOpenProxy;
      CheckBox cbUseOpenProxy = ViewBindings.findChildViewById(rootView, id);
      if (cbUseOpenProxy == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.openSnCb;
      CheckBox openSnCb = ViewBindings.findChildViewById(rootView, id);
      if (openSnCb == null) {
        break missingId;
      }

      id = R.id.openSnTv;
      TextView openSnTv = ViewBindings.findChildViewById(rootView, id);
      if (openSnTv == null) {
        break missingId;
      }

      // The root is cast here, between the openSnTv and tvDevice lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException before tvDevice, tvProxy and tvSN are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvProxy;
      TextView tvProxy = ViewBindings.findChildViewById(rootView, id);
      if (tvProxy == null) {
        break missingId;
      }

      id = R.id.tvSN;
      TextView tvSN = ViewBindings.findChildViewById(rootView, id);
      if (tvSN == null) {
        break missingId;
      }

      // The first argument and rootView2 are the same cast object, filling rootLayout and rootView
      // alike.
      return new TestConfigLayoutBinding((ConstraintLayout) rootView, btn1, btn2, cbUseOpenProxy,
          etInput, openSnCb, openSnTv, rootView2, tvDevice, tvProxy, tvSN);
    }
    // Turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
