/*
 * Holds typed references to the 32 child views of a layout whose root is a ConstraintLayout, so
 * callers reach them as fields instead of searching by id. An instance comes from either inflate
 * overload, which builds the tree and passes it to bind, or from bind on a tree inflated
 * elsewhere. bind resolves every id in a fixed order and either returns a binding with all fields
 * set or throws, so a caller never sees a partly filled binding. The fields point at the views
 * inside the tree, so changes made through them show on screen.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.brararel.view.UserHeaderView;
import com.lihang.ShadowLayout;

public final class PadlearingloginFragmentPersonCenterPersonInfoBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; it is not looked up by id, so it needs no id
   * of its own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountGroup;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final ImageView addAccountIv;

  @NonNull
  public final ConstraintLayout birthDayCl;

  @NonNull
  public final ImageView birthDayIv;

  @NonNull
  public final TextView birthdayTipTv;

  @NonNull
  public final TextView birthdayTv;

  /**
   * block, block1, line and line2 are typed as plain View, so only View methods are available on
   * them without a cast, and any view class under their ids passes bind.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block1;

  @NonNull
  public final ConstraintLayout editInfoGroup;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final ConstraintLayout geRenCl;

  @NonNull
  public final ConstraintLayout genderCl;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final ConstraintLayout gradeCl;

  @NonNull
  public final ImageView gradeIv;

  @NonNull
  public final TextView gradeTipTv;

  @NonNull
  public final TextView gradeTv;

  /**
   * bind requires the view under the headerView id to be a UserHeaderView or a subclass, or the
   * assignment there throws ClassCastException.
   */
  @NonNull
  public final UserHeaderView headerView;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * Typed as ShadowLayout, so the layout must declare that class or a subclass under logoutSl.
   */
  @NonNull
  public final ShadowLayout logoutSl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView sexTipTv;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final ScrollView sl;

  /**
   * Named tipTv but looked up under the tip_tv id, so renaming the id means changing the lookup in
   * bind, not just this field.
   */
  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ConstraintLayout vipGroup;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final TextView vipTv;

  /**
   * Argument order must match the call in bind exactly; many parameters share a type, such as the
   * TextViews, so a swapped pair would still compile but put the wrong view in a field.
   */
  private PadlearingloginFragmentPersonCenterPersonInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountGroup, @NonNull TextView accountTv,
      @NonNull ImageView addAccountIv, @NonNull ConstraintLayout birthDayCl,
      @NonNull ImageView birthDayIv, @NonNull TextView birthdayTipTv, @NonNull TextView birthdayTv,
      @NonNull View block, @NonNull View block1, @NonNull ConstraintLayout editInfoGroup,
      @NonNull ImageView editIv, @NonNull TextView editTv, @NonNull ConstraintLayout geRenCl,
      @NonNull ConstraintLayout genderCl, @NonNull ImageView genderIv,
      @NonNull ConstraintLayout gradeCl, @NonNull ImageView gradeIv, @NonNull TextView gradeTipTv,
      @NonNull TextView gradeTv, @NonNull UserHeaderView headerView, @NonNull View line,
      @NonNull View line2, @NonNull ShadowLayout logoutSl, @NonNull TextView nameTv,
      @NonNull TextView phoneTv, @NonNull TextView sexTipTv, @NonNull TextView sexTv,
      @NonNull ScrollView sl, @NonNull TextView tipTv, @NonNull ConstraintLayout vipGroup,
      @NonNull ImageView vipIv, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.accountGroup = accountGroup;
    this.accountTv = accountTv;
    this.addAccountIv = addAccountIv;
    this.birthDayCl = birthDayCl;
    this.birthDayIv = birthDayIv;
    this.birthdayTipTv = birthdayTipTv;
    this.birthdayTv = birthdayTv;
    this.block = block;
    this.block1 = block1;
    this.editInfoGroup = editInfoGroup;
    this.editIv = editIv;
    this.editTv = editTv;
    this.geRenCl = geRenCl;
    this.genderCl = genderCl;
    this.genderIv = genderIv;
    this.gradeCl = gradeCl;
    this.gradeIv = gradeIv;
    this.gradeTipTv = gradeTipTv;
    this.gradeTv = gradeTv;
    this.headerView = headerView;
    this.line = line;
    this.line2 = line2;
    this.logoutSl = logoutSl;
    this.nameTv = nameTv;
    this.phoneTv = phoneTv;
    this.sexTipTv = sexTipTv;
    this.sexTv = sexTv;
    this.sl = sl;
    this.tipTv = tipTv;
    this.vipGroup = vipGroup;
    this.vipIv = vipIv;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call; it is the view to attach when the binding
    // was inflated without a parent.
    return rootView;
  }

  @NonNull
  public static PadlearingloginFragmentPersonCenterPersonInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout params and the caller must add the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginFragmentPersonCenterPersonInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while the returned
    // view stays the layout root that bind needs; attachToRoot true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.padlearinglogin_fragment_person_center_person_info, parent, false);
    if (attachToParent) {
      // Runs before bind, so the view is already in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginFragmentPersonCenterPersonInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, and the first absent view stops the
      // search, so a later missing view is reported only after this one is present.
      id = R.id.accountGroup;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself,
      // and its generic result is cast on assignment, so a view of the wrong class throws
      // ClassCastException rather than breaking out.
      ConstraintLayout accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.accountTv;
      TextView accountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.addAccountIv;
      ImageView addAccountIv = ViewBindings.findChildViewById(rootView, id);
      if (addAccountIv == null) {
        break missingId;
      }

      id = R.id.birthDayCl;
      ConstraintLayout birthDayCl = ViewBindings.findChildViewById(rootView, id);
      if (birthDayCl == null) {
        break missingId;
      }

      id = R.id.birthDayIv;
      ImageView birthDayIv = ViewBindings.findChildViewById(rootView, id);
      if (birthDayIv == null) {
        break missingId;
      }

      id = R.id.birthdayTipTv;
      TextView birthdayTipTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTipTv == null) {
        break missingId;
      }

      id = R.id.birthdayTv;
      TextView birthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTv == null) {
        break missingId;
      }

      id = R.id.block;
      // Only presence is checked here, because the field is a plain View.
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.editInfoGroup;
      ConstraintLayout editInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (editInfoGroup == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.editTv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.geRenCl;
      ConstraintLayout geRenCl = ViewBindings.findChildViewById(rootView, id);
      if (geRenCl == null) {
        break missingId;
      }

      id = R.id.genderCl;
      ConstraintLayout genderCl = ViewBindings.findChildViewById(rootView, id);
      if (genderCl == null) {
        break missingId;
      }

      id = R.id.genderIv;
      ImageView genderIv = ViewBindings.findChildViewById(rootView, id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.gradeCl;
      ConstraintLayout gradeCl = ViewBindings.findChildViewById(rootView, id);
      if (gradeCl == null) {
        break missingId;
      }

      id = R.id.gradeIv;
      ImageView gradeIv = ViewBindings.findChildViewById(rootView, id);
      if (gradeIv == null) {
        break missingId;
      }

      id = R.id.gradeTipTv;
      TextView gradeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTipTv == null) {
        break missingId;
      }

      id = R.id.gradeTv;
      TextView gradeTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTv == null) {
        break missingId;
      }

      id = R.id.headerView;
      UserHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.logoutSl;
      ShadowLayout logoutSl = ViewBindings.findChildViewById(rootView, id);
      if (logoutSl == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.sexTipTv;
      TextView sexTipTv = ViewBindings.findChildViewById(rootView, id);
      if (sexTipTv == null) {
        break missingId;
      }

      id = R.id.sexTv;
      TextView sexTv = ViewBindings.findChildViewById(rootView, id);
      if (sexTv == null) {
        break missingId;
      }

      id = R.id.sl;
      ScrollView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      // The id differs in form from the field name, so a failure here reports the tip_tv resource
      // name, not tipTv.
      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.vipGroup;
      ConstraintLayout vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vipTv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeed; the root is then cast without a prior check, so
      // a tree whose root is not a ConstraintLayout throws ClassCastException here.
      return new PadlearingloginFragmentPersonCenterPersonInfoBinding((ConstraintLayout) rootView,
          accountGroup, accountTv, addAccountIv, birthDayCl, birthDayIv, birthdayTipTv, birthdayTv,
          block, block1, editInfoGroup, editIv, editTv, geRenCl, genderCl, genderIv, gradeCl,
          gradeIv, gradeTipTv, gradeTv, headerView, line, line2, logoutSl, nameTv, phoneTv,
          sexTipTv, sexTv, sl, tipTv, vipGroup, vipIv, vipTv);
    }
    // getResourceName gives the package:type/entry form, so a missing vipTv yields a message
    // ending in id/vipTv; the exception is unchecked, so callers need no try block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
