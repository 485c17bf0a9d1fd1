/*
 * Gives typed access to student_common_web_loading_dialog, a LinearLayout root containing one
 * ProgressBar exposed as loadingView. inflate builds the tree and passes it to bind, which finds
 * the ProgressBar by id or throws naming that id.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class StudentCommonWebLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  private StudentCommonWebLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // getRoot is typed LinearLayout to match the cast in bind, so changing the layout's root type
    // breaks that cast.
    return rootView;
  }

  @NonNull
  public static StudentCommonWebLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentCommonWebLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.student_common_web_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentCommonWebLoadingDialogBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.loadingView;
      // LoadingLayoutBinding uses the same id name, loadingView, for a LottieAnimationView; here
      // it must resolve to a ProgressBar, or the assignment throws ClassCastException.
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new StudentCommonWebLoadingDialogBinding((LinearLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
