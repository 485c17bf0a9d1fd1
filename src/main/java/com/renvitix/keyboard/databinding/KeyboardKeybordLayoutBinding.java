/*
 * Binds keyboard_keybord_layout, whose FrameLayout root contains one required KeyboardWebView
 * under the keboardWebView id. bind throws a NullPointerException naming that id if the view is
 * absent; otherwise it returns a holder whose two FrameLayout fields both point at the root.
 */
package com.renvitix.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.keyboard.R;
import com.renvitix.keyboard.view.KeyboardWebView;

public final class KeyboardKeybordLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final KeyboardWebView keboardWebView;

  /**
   * Same object as the private root field that getRoot returns, because bind passes the cast root
   * for both, so either reference reaches one FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  private KeyboardKeybordLayoutBinding(@NonNull FrameLayout root,
      @NonNull KeyboardWebView keboardWebView, @NonNull FrameLayout rootView) {
    this.root = root;
    this.keboardWebView = keboardWebView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static KeyboardKeybordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardKeybordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the FrameLayout root, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.keyboard_keybord_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardKeybordLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.keboardWebView;
      KeyboardWebView keboardWebView = ViewBindings.findChildViewById(rootView, id);
      if (keboardWebView == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException unless the root is a
      // FrameLayout, and it runs only after the web view has been found.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new KeyboardKeybordLayoutBinding((FrameLayout) rootView, keboardWebView, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
