/*
 * Gives typed access to the views of the baselib_activity_controller_view layout, a LinearLayout
 * with two check boxes and a TitleBar. inflate builds the tree and passes it to bind, which finds
 * each child by ID. If any child is absent, bind throws a NullPointerException naming the first
 * one it could not find.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;
import com.solvadex.utils.title.TitleBar;

public final class BaselibActivityControllerViewBinding implements ViewBinding {
  /**
   * This is the view that bind received, and getRoot returns it. Because bind casts it, the layout
   * root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCloseWeakPswCheck;

  @NonNull
  public final CheckBox cbUseOpenProxy;

  @NonNull
  public final TitleBar tbTitle;

  private BaselibActivityControllerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCloseWeakPswCheck, @NonNull CheckBox cbUseOpenProxy,
      @NonNull TitleBar tbTitle) {
    this.rootView = rootView;
    this.cbCloseWeakPswCheck = cbCloseWeakPswCheck;
    this.cbUseOpenProxy = cbUseOpenProxy;
    this.tbTitle = tbTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so a given parent only contributes layout params. The view
    // is added afterwards only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.baselib_activity_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityControllerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. When one comes back null and control
    // breaks out of the block, id names exactly that view for the error message.
    missingId: {
      id = R.id.cbCloseWeakPswCheck;
      CheckBox cbCloseWeakPswCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCloseWeakPswCheck == null) {
        break missingId;
      }

      id = R.id.cbUseOpenProxy;
      CheckBox cbUseOpenProxy = ViewBindings.findChildViewById(rootView, id);
      if (cbUseOpenProxy == null) {
        break missingId;
      }

      id = R.id.tbTitle;
      TitleBar tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      return new BaselibActivityControllerViewBinding((LinearLayout) rootView,
          cbCloseWeakPswCheck, cbUseOpenProxy, tbTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
