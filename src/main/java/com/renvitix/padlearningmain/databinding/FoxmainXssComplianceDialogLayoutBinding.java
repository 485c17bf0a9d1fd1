/*
 * Binds the fifteen required views of the compliance dialog layout under a ConstraintLayout root:
 * five block views, two ShadowLayout fields, several text fields, a check icon, a Group named
 * checkGroup, and a nested contentView. inflate builds the layout and hands it to bind. bind
 * resolves each id in alphabetical order of the field names and throws at the first one that is
 * absent. Only a complete set reaches the private constructor, which just stores the references.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainXssComplianceDialogLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is distinct from contentView, which is a separate ConstraintLayout
   * found by id inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five block fields are plain View, so any view class under these ids is accepted.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final View block5;

  @NonNull
  public final ShadowLayout btnConfim;

  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final TextView btnLeftTv;

  @NonNull
  public final TextView btnRightTv;

  @NonNull
  public final TextView checkBtnTv;

  /**
   * A ConstraintLayout Group is a helper whose visibility is applied to the views it references,
   * so toggling checkGroup shows or hides those views together. It is still looked up like any
   * other view.
   */
  @NonNull
  public final Group checkGroup;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FoxmainXssComplianceDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull ShadowLayout btnConfim, @NonNull ShadowLayout btnLeft,
      @NonNull TextView btnLeftTv, @NonNull TextView btnRightTv, @NonNull TextView checkBtnTv,
      @NonNull Group checkGroup, @NonNull ImageView checkIv,
      @NonNull ConstraintLayout contentView, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.btnConfim = btnConfim;
    this.btnLeft = btnLeft;
    this.btnLeftTv = btnLeftTv;
    this.btnRightTv = btnRightTv;
    this.checkBtnTv = checkBtnTv;
    this.checkGroup = checkGroup;
    this.checkIv = checkIv;
    this.contentView = contentView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainXssComplianceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainXssComplianceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so inflate returns the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.foxmain_xss_compliance_dialog_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainXssComplianceDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // For example, if checkGroup is absent, the ten lookups before it succeed, id is
    // R.id.checkGroup when the exception is built, and contentView, tvContent and tvTitle are
    // never searched.
    missingId: {
      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.block4;
      View block4 = ViewBindings.findChildViewById(rootView, id);
      if (block4 == null) {
        break missingId;
      }

      id = R.id.block5;
      View block5 = ViewBindings.findChildViewById(rootView, id);
      if (block5 == null) {
        break missingId;
      }

      id = R.id.btnConfim;
      ShadowLayout btnConfim = ViewBindings.findChildViewById(rootView, id);
      if (btnConfim == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ShadowLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnLeftTv;
      TextView btnLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftTv == null) {
        break missingId;
      }

      id = R.id.btnRightTv;
      TextView btnRightTv = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTv == null) {
        break missingId;
      }

      id = R.id.checkBtnTv;
      TextView checkBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (checkBtnTv == null) {
        break missingId;
      }

      id = R.id.checkGroup;
      // Group is a View subclass, so the same lookup beneath rootView applies. A view of another
      // class under this id would throw ClassCastException on assignment.
      Group checkGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup == null) {
        break missingId;
      }

      id = R.id.checkIv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FoxmainXssComplianceDialogLayoutBinding((ConstraintLayout) rootView, block, block2,
          block3, block4, block5, btnConfim, btnLeft, btnLeftTv, btnRightTv, checkBtnTv, checkGroup,
          checkIv, contentView, tvContent, tvTitle);
    }
    // Resolves the failed id to its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
