/*
 * Binds the foxmain_item_course_package_tag_layout layout, whose root is a ShadowLayout containing
 * one required TextView, tagTv. inflate creates the view and passes it to bind. If tagTv is
 * absent, bind throws a NullPointerException naming its id, so a returned binding always has a
 * usable tagTv.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainItemCoursePackageTagLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * Found under the root by id. It must be a TextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tagTv;

  private FoxmainItemCoursePackageTagLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemCoursePackageTagLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemCoursePackageTagLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.foxmain_item_course_package_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemCoursePackageTagLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.tagTv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      // The root is cast only after tagTv is found, so a missing child is reported before a wrong
      // root type would be.
      return new FoxmainItemCoursePackageTagLayoutBinding((ShadowLayout) rootView, tagTv);
    }
    // id can only be R.id.tagTv here, since that is the single id this block checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
