/*
 * Binds the foxmain_course_tuozhan_content_layout layout, whose root view is itself the
 * RecyclerView. Because of that, bind does no child lookups and only casts the root.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvitix.padlearningmain.R;

public final class FoxmainCourseTuozhanContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView and as the value returned by getRoot.
   */
  @NonNull
  public final RecyclerView tuozhanRv;

  private FoxmainCourseTuozhanContentLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView tuozhanRv) {
    this.rootView = rootView;
    this.tuozhanRv = tuozhanRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseTuozhanContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseTuozhanContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind always receives the RecyclerView itself.
    View root = inflater.inflate(R.layout.foxmain_course_tuozhan_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseTuozhanContentLayoutBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. The single cast root then fills
    // both constructor arguments.
    RecyclerView tuozhanRv = (RecyclerView) rootView;

    return new FoxmainCourseTuozhanContentLayoutBinding((RecyclerView) rootView, tuozhanRv);
  }
}
