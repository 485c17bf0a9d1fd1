/*
 * Binds the activity_toast_dialog layout, whose LinearLayoutCompat root holds a plain View and a
 * TextView, to typed fields. inflate produces the view tree, and bind resolves both children and
 * throws on the first one absent.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class ActivityToastDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed only as View, so callers that need subclass methods must cast it themselves.
   */
  @NonNull
  public final View leftIconIv;

  @NonNull
  public final TextView tvContent;

  private ActivityToastDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull View leftIconIv,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.leftIconIv = leftIconIv;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, and when attachToParent is true a null parent is
    // not allowed.
    View root = inflater.inflate(R.layout.activity_toast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToastDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftIconIv;
      // The lookup is typed as View, so any kind of view under this id satisfies it.
      View leftIconIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIconIv == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityToastDialogBinding((LinearLayoutCompat) rootView, leftIconIv, tvContent);
    }
    // Reached only after a break, with id set to leftIconIv's or tvContent's id, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
