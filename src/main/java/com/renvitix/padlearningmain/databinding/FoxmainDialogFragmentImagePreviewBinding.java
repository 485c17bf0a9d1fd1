/*
 * Binds the foxmain_dialog_fragment_image_preview layout: a ConstraintLayout root holding a
 * LinearLayout, a RadioGroup and a ViewPager2. inflate builds the tree and passes it to bind. bind
 * looks up the three children by id in order and throws naming the first absent one. The
 * constructor stores them only when all three are present, so the fields are never null on a
 * returned instance.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitix.padlearningmain.R;

public final class FoxmainDialogFragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dotGroup;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Field name and layout id differ: this view is found by R.id.view_pager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FoxmainDialogFragmentImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dotGroup, @NonNull RadioGroup radioGroup,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotGroup = dotGroup;
    this.radioGroup = radioGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDialogFragmentImagePreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDialogFragmentImagePreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself. A parent, when given, contributes layout
    // params and is attached to by hand below.
    View root = inflater.inflate(R.layout.foxmain_dialog_fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDialogFragmentImagePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run dotGroup, radioGroup, view_pager. A null result breaks out with id still set, so
    // a missing radioGroup means view_pager is never searched.
    missingId: {
      id = R.id.dotGroup;
      LinearLayout dotGroup = ViewBindings.findChildViewById(rootView, id);
      if (dotGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Because the id is view_pager, a failure here reports ":id/view_pager" and not "viewPager".
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException once all three
      // lookups pass.
      return new FoxmainDialogFragmentImagePreviewBinding((ConstraintLayout) rootView, dotGroup,
          radioGroup, viewPager);
    }
    // getResourceName yields the package:id/entry form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
