/*
 * Binds the four required views of the student popup dialog layout to public final fields under a
 * ConstraintLayout root. inflate builds the layout and hands its root to bind. bind looks up bgIv,
 * closeCl, dialogCl and qrCodeIv in that order, throws at the first one it cannot find, and passes
 * a complete set to the private constructor.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainStudentPopupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView closeCl;

  @NonNull
  public final ConstraintLayout dialogCl;

  @NonNull
  public final ImageView qrCodeIv;

  private FoxmainStudentPopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull ImageView closeCl, @NonNull ConstraintLayout dialogCl,
      @NonNull ImageView qrCodeIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.closeCl = closeCl;
    this.dialogCl = dialogCl;
    this.qrCodeIv = qrCodeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainStudentPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent. The returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainStudentPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving LayoutInflater the parent without attaching lets it derive layout params from the
    // parent, while still returning the layout root that bind expects to receive.
    View root = inflater.inflate(R.layout.foxmain_student_popup_dialog, parent, false);
    // Callers passing true must supply a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainStudentPopupDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // For example, if qrCodeIv is absent but the three views before it are found, id equals
    // R.id.qrCodeIv when the block is left, and the exception names that resource.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.closeCl;
      ImageView closeCl = ViewBindings.findChildViewById(rootView, id);
      if (closeCl == null) {
        break missingId;
      }

      id = R.id.dialogCl;
      ConstraintLayout dialogCl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCl == null) {
        break missingId;
      }

      id = R.id.qrCodeIv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout. Any other root type fails
      // here with ClassCastException.
      return new FoxmainStudentPopupDialogBinding((ConstraintLayout) rootView, bgIv, closeCl,
          dialogCl, qrCodeIv);
    }
    // Resolves the id of the failed lookup to its resource name, so the message shows a readable
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
