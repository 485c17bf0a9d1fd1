/*
 * Binds the foxmain_fragment_xd_resources_subject layout: a ConstraintLayout root holding a view
 * named block, an empty-state layout, a floating image and an AutoLoadRecyclerView. The inflate
 * overloads hand the inflated root to bind, which resolves four children by id in a fixed order
 * and throws on the first one missing. The root is exposed twice, through getRoot and through the
 * public rootContentView field.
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
import com.renvitix.padlearningmain.widget.AutoLoadRecyclerView;

public final class FoxmainFragmentXdResourcesSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View block;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView ivUpFloat;

  @NonNull
  public final ConstraintLayout rootContentView;

  @NonNull
  public final AutoLoadRecyclerView subjectList;

  private FoxmainFragmentXdResourcesSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull ConstraintLayout emptyLayout, @NonNull ImageView ivUpFloat,
      @NonNull ConstraintLayout rootContentView, @NonNull AutoLoadRecyclerView subjectList) {
    this.rootView = rootView;
    this.block = block;
    this.emptyLayout = emptyLayout;
    this.ivUpFloat = ivUpFloat;
    this.rootContentView = rootContentView;
    this.subjectList = subjectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainFragmentXdResourcesSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainFragmentXdResourcesSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView means bind always receives the layout's own
    // root; passing parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.foxmain_fragment_xd_resources_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainFragmentXdResourcesSubjectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null from any lookup jumps past the constructor call to the exception, and id then holds
    // the resource id of the view that was missing.
    missingId: {
      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ivUpFloat;
      ImageView ivUpFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivUpFloat == null) {
        break missingId;
      }

      // rootContentView is not searched for; it is the root cast to ConstraintLayout, so it is the
      // same object getRoot returns. Because id is not reassigned here, this step can never be the
      // one named in the exception.
      ConstraintLayout rootContentView = (ConstraintLayout) rootView;

      id = R.id.subjectList;
      AutoLoadRecyclerView subjectList = ViewBindings.findChildViewById(rootView, id);
      if (subjectList == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so both fields refer to one
      // ConstraintLayout.
      return new FoxmainFragmentXdResourcesSubjectBinding((ConstraintLayout) rootView, block,
          emptyLayout, ivUpFloat, rootContentView, subjectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
