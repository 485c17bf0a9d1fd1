/*
 * Binds the foxmain_course_tuozhan_content_scheme_layout layout: a LinearLayout root holding a
 * constraint Group, an ImageView, a TextView and a RecyclerView. inflate builds the tree and
 * passes the root to bind. bind looks up the four children in the order moreGroup, moreIv,
 * schemeNameTv, tuozhanRv and throws naming the first one it cannot find. The private constructor
 * stores them only when all four exist.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainCourseTuozhanContentSchemeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A constraint Group draws nothing itself; setting its visibility applies to the views the
   * layout lists for it.
   */
  @NonNull
  public final Group moreGroup;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView schemeNameTv;

  @NonNull
  public final RecyclerView tuozhanRv;

  private FoxmainCourseTuozhanContentSchemeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Group moreGroup, @NonNull ImageView moreIv, @NonNull TextView schemeNameTv,
      @NonNull RecyclerView tuozhanRv) {
    this.rootView = rootView;
    this.moreGroup = moreGroup;
    this.moreIv = moreIv;
    this.schemeNameTv = schemeNameTv;
    this.tuozhanRv = tuozhanRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseTuozhanContentSchemeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseTuozhanContentSchemeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view equal to the layout root. That root is what bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.foxmain_course_tuozhan_content_scheme_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseTuozhanContentSchemeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Each failed lookup breaks out with id still set, so later children are not searched. For
    // example, a missing schemeNameTv stops the search before tuozhanRv.
    missingId: {
      id = R.id.moreGroup;
      Group moreGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreGroup == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.schemeNameTv;
      TextView schemeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (schemeNameTv == null) {
        break missingId;
      }

      id = R.id.tuozhanRv;
      RecyclerView tuozhanRv = ViewBindings.findChildViewById(rootView, id);
      if (tuozhanRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new FoxmainCourseTuozhanContentSchemeLayoutBinding((LinearLayout) rootView, moreGroup,
          moreIv, schemeNameTv, tuozhanRv);
    }
    // The message carries the resource name, e.g. "Missing required view with ID:
    // com.renvitix.padlearningmain:id/moreIv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
