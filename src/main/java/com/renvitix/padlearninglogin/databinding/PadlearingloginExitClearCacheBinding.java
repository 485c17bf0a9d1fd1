/*
 * Wraps a layout whose root is a ConstraintLayout and exposes its four TextView children as final
 * fields. Both inflate overloads build the view tree and end in bind. bind looks up each child by
 * id and throws a NullPointerException naming the first one it cannot find; otherwise it builds
 * the binding through the private constructor, and getRoot hands the root back.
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

public final class PadlearingloginExitClearCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelEixt;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * null-checked there.
   */
  private PadlearingloginExitClearCacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelEixt, @NonNull TextView content, @NonNull TextView title,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cancelEixt = cancelEixt;
    this.content = content;
    this.title = title;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginExitClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and the root is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginExitClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, while a
    // non-null parent still supplies layout params; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.padlearinglogin_exit_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginExitClearCacheBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.cancel_eixt;
      // The search runs below rootView, and the assignment casts to TextView, so a view of another
      // class under this id throws ClassCastException instead of breaking out.
      TextView cancelEixt = ViewBindings.findChildViewById(rootView, id);
      if (cancelEixt == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a ConstraintLayout.
      return new PadlearingloginExitClearCacheBinding((ConstraintLayout) rootView, cancelEixt,
          content, title, tvConfirm);
    }
    // Example: if content and title are both absent, cancel_eixt passes, the content check breaks
    // first, and the message ends in id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
