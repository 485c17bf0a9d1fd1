/*
 * Binds the home self-study layout. inflate loads the layout resource and passes its root to bind,
 * which looks up four child views by id and either returns an object holding them or throws,
 * naming the first one missing.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainFragmentHomeSelfStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final ConstraintLayout selfStudyEmptyView;

  @NonNull
  public final RecyclerView selfStudyRv;

  /**
   * Only bind calls this constructor, and it has already checked each view for null.
   */
  private FoxmainFragmentHomeSelfStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView emptyIv,
      @NonNull ConstraintLayout selfStudyEmptyView, @NonNull RecyclerView selfStudyRv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.emptyIv = emptyIv;
    this.selfStudyEmptyView = selfStudyEmptyView;
    this.selfStudyRv = selfStudyRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainFragmentHomeSelfStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainFragmentHomeSelfStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // That root is added afterwards only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.foxmain_fragment_home_self_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainFragmentHomeSelfStudyBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id kept in "id".
    int id;
    missingId: {
      // Lookups run in this order. If both emptyIv and selfStudyRv are missing, the error names
      // emptyIv.
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.selfStudyEmptyView;
      ConstraintLayout selfStudyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (selfStudyEmptyView == null) {
        break missingId;
      }

      id = R.id.selfStudyRv;
      RecyclerView selfStudyRv = ViewBindings.findChildViewById(rootView, id);
      if (selfStudyRv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // a ClassCastException.
      return new FoxmainFragmentHomeSelfStudyBinding((ConstraintLayout) rootView, anchorView,
          emptyIv, selfStudyEmptyView, selfStudyRv);
    }
    // Converts the int id into its resource name for the message; bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
