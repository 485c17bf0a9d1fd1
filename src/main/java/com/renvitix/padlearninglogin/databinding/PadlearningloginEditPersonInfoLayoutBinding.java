/*
 * Gives typed, non-null access to the 26 views below the ConstraintLayout root of
 * padlearninglogin_edit_person_info_layout. These include a UserHeaderView avatar, a name
 * EditText, boy and girl image and text pairs, birthday and grade texts, seven plain block views
 * and two ShadowLayouts. The inflate overloads build the tree and pass it to bind. bind resolves
 * every view by ID in a fixed order before calling the private constructor. The instance only
 * stores references and keeps no other state.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.brararel.view.UserHeaderView;
import com.lihang.ShadowLayout;

public final class PadlearningloginEditPersonInfoLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic, so if the view with ID avatarIv is not a UserHeaderView, the
   * assignment in bind throws ClassCastException rather than returning a wrong type.
   */
  @NonNull
  public final UserHeaderView avatarIv;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final TextView birthDayTv;

  @NonNull
  public final TextView birthDayValueTv;

  /**
   * The seven block views are held as plain View, so any view type under these IDs is accepted;
   * bind checks only that each one is present.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block1;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final View block5;

  @NonNull
  public final View block6;

  @NonNull
  public final ConstraintLayout boyCl;

  @NonNull
  public final ImageView boyIv;

  @NonNull
  public final TextView boyTv;

  /**
   * contentRootSl and saveBtn are both typed ShadowLayout. The views with these IDs must be
   * ShadowLayout or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShadowLayout contentRootSl;

  /**
   * A child found by ID, so it is a different object from the private rootView field: the lookup
   * searches only the root's descendants, never the root itself.
   */
  @NonNull
  public final ConstraintLayout contentRootView;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ConstraintLayout girlCl;

  @NonNull
  public final ImageView girlIv;

  @NonNull
  public final TextView girlTv;

  @NonNull
  public final TextView gradeNameValueTv;

  @NonNull
  public final TextView gradeTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ShadowLayout saveBtn;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView titleTv;

  private PadlearningloginEditPersonInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeaderView avatarIv, @NonNull AppCompatImageView backIv,
      @NonNull TextView birthDayTv, @NonNull TextView birthDayValueTv, @NonNull View block,
      @NonNull View block1, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull View block6, @NonNull ConstraintLayout boyCl,
      @NonNull ImageView boyIv, @NonNull TextView boyTv, @NonNull ShadowLayout contentRootSl,
      @NonNull ConstraintLayout contentRootView, @NonNull EditText etUserName,
      @NonNull ConstraintLayout girlCl, @NonNull ImageView girlIv, @NonNull TextView girlTv,
      @NonNull TextView gradeNameValueTv, @NonNull TextView gradeTv, @NonNull TextView nameTv,
      @NonNull ShadowLayout saveBtn, @NonNull TextView submitTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backIv = backIv;
    this.birthDayTv = birthDayTv;
    this.birthDayValueTv = birthDayValueTv;
    this.block = block;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.boyCl = boyCl;
    this.boyIv = boyIv;
    this.boyTv = boyTv;
    this.contentRootSl = contentRootSl;
    this.contentRootView = contentRootView;
    this.etUserName = etUserName;
    this.girlCl = girlCl;
    this.girlIv = girlIv;
    this.girlTv = girlTv;
    this.gradeNameValueTv = gradeNameValueTv;
    this.gradeTv = gradeTv;
    this.nameTv = nameTv;
    this.saveBtn = saveBtn;
    this.submitTv = submitTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the caller must add getRoot() to a hierarchy itself, and
   * the root gets no layout params from a parent here.
   */
  @NonNull
  public static PadlearningloginEditPersonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearningloginEditPersonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params suited to parent's
    // type while still returning the layout's root for bind. The addView below throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.padlearninglogin_edit_person_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearningloginEditPersonInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical ID order, from avatarIv to titleTv. Each one writes id first, so
    // a break leaves the failing ID in it. With avatarIv and backIv present but birthDayTv
    // missing, the block stops at the third lookup and the error names birthDayTv, even if later
    // views are also absent.
    missingId: {
      id = R.id.avatarIv;
      UserHeaderView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.birthDayTv;
      TextView birthDayTv = ViewBindings.findChildViewById(rootView, id);
      if (birthDayTv == null) {
        break missingId;
      }

      id = R.id.birthDayValueTv;
      TextView birthDayValueTv = ViewBindings.findChildViewById(rootView, id);
      if (birthDayValueTv == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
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

      id = R.id.block6;
      View block6 = ViewBindings.findChildViewById(rootView, id);
      if (block6 == null) {
        break missingId;
      }

      id = R.id.boyCl;
      // boyCl, girlCl and their image and text views are each searched from rootView, not from one
      // another, so bind does not depend on how they are nested.
      ConstraintLayout boyCl = ViewBindings.findChildViewById(rootView, id);
      if (boyCl == null) {
        break missingId;
      }

      id = R.id.boyIv;
      ImageView boyIv = ViewBindings.findChildViewById(rootView, id);
      if (boyIv == null) {
        break missingId;
      }

      id = R.id.boyTv;
      TextView boyTv = ViewBindings.findChildViewById(rootView, id);
      if (boyTv == null) {
        break missingId;
      }

      id = R.id.contentRootSl;
      ShadowLayout contentRootSl = ViewBindings.findChildViewById(rootView, id);
      if (contentRootSl == null) {
        break missingId;
      }

      id = R.id.contentRootView;
      ConstraintLayout contentRootView = ViewBindings.findChildViewById(rootView, id);
      if (contentRootView == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.girlCl;
      ConstraintLayout girlCl = ViewBindings.findChildViewById(rootView, id);
      if (girlCl == null) {
        break missingId;
      }

      id = R.id.girlIv;
      ImageView girlIv = ViewBindings.findChildViewById(rootView, id);
      if (girlIv == null) {
        break missingId;
      }

      id = R.id.girlTv;
      TextView girlTv = ViewBindings.findChildViewById(rootView, id);
      if (girlTv == null) {
        break missingId;
      }

      id = R.id.gradeNameValueTv;
      TextView gradeNameValueTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeNameValueTv == null) {
        break missingId;
      }

      id = R.id.gradeTv;
      TextView gradeTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      ShadowLayout saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a ConstraintLayout. A root of another
      // type fails here with ClassCastException, only after all 26 lookups have succeeded.
      return new PadlearningloginEditPersonInfoLayoutBinding((ConstraintLayout) rootView, avatarIv,
          backIv, birthDayTv, birthDayValueTv, block, block1, block2, block3, block4, block5,
          block6, boyCl, boyIv, boyTv, contentRootSl, contentRootView, etUserName, girlCl, girlIv,
          girlTv, gradeNameValueTv, gradeTv, nameTv, saveBtn, submitTv, titleTv);
    }
    // getResourceName turns the failing int ID into a package:type/entry string, for the example
    // above one ending in id/birthDayTv, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull contract. A layout that lacks
    // a view fails at bind time rather than on the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
