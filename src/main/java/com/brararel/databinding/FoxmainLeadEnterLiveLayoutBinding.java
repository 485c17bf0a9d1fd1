/*
 * Binds foxmain_lead_enter_live_layout, a ConstraintLayout root holding the required image view
 * enterLiveIv. inflate creates the tree and hands it to bind. bind finds enterLiveIv among the
 * root's descendants and throws a NullPointerException naming the id when it is absent. Otherwise
 * it returns a binding whose root also serves as rootContainerView.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class FoxmainLeadEnterLiveLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView enterLiveIv;

  /**
   * Holds the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootContainerView;

  private FoxmainLeadEnterLiveLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView enterLiveIv, @NonNull ConstraintLayout rootContainerView) {
    this.rootView = rootView;
    this.enterLiveIv = enterLiveIv;
    this.rootContainerView = rootContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainLeadEnterLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainLeadEnterLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foxmain_lead_enter_live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainLeadEnterLiveLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.enterLiveIv;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a null result means the inflated tree has no view with this id.
      ImageView enterLiveIv = ViewBindings.findChildViewById(rootView, id);
      if (enterLiveIv == null) {
        break missingId;
      }

      // No lookup is needed because the root is reused; the cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      return new FoxmainLeadEnterLiveLayoutBinding((ConstraintLayout) rootView, enterLiveIv,
          rootContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
