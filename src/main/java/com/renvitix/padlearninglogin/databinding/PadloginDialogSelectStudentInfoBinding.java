/*
 * Binds padlogin_dialog_select_student_info, exposing a block view, a close image, an info
 * RecyclerView, a title text and containerCL. bind looks up four children by ID but takes
 * containerCL straight from the root. That field and getRoot() therefore return the same object.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadloginDialogSelectStudentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View block;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Because this field is the root, anything done to containerCL, such as hiding or resizing it,
   * acts on the whole inflated layout.
   */
  @NonNull
  public final ConstraintLayout containerCL;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TextView tvTitle;

  private PadloginDialogSelectStudentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull ImageView closeBtn, @NonNull ConstraintLayout containerCL,
      @NonNull RecyclerView infoList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.block = block;
    this.closeBtn = closeBtn;
    this.containerCL = containerCL;
    this.infoList = infoList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginDialogSelectStudentInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginDialogSelectStudentInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's root because attach is false. addView then attaches it when
    // asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.padlogin_dialog_select_student_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginDialogSelectStudentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The container is the layout's root view itself.
      ConstraintLayout containerCL = (ConstraintLayout) rootView;

      // id is not reassigned for containerCL, since no lookup there can fail. The cast just above
      // runs before infoList is searched, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the later lookups.
      id = R.id.infoList;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PadloginDialogSelectStudentInfoBinding((ConstraintLayout) rootView, block,
          closeBtn, containerCL, infoList, tvTitle);
    }
    // id names the first missing view among block, closeBtn, infoList and tvTitle, checked in that
    // order; containerCL can never be the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
