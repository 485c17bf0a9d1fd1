/*
 * Binds the foxmain_fragment_home_last_study layout to typed fields: its root ConstraintLayout
 * plus six child views, including a RecyclerView, a ShadowLayout and a nested ConstraintLayout.
 * inflate creates the tree detached, attaches it if asked, and passes it to bind. bind finds each
 * child by ID and constructs the binding only when all six resolve. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainFragmentHomeLastStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ShadowLayout gotoStudy;

  @NonNull
  public final ConstraintLayout lastStudyEmptyView;

  @NonNull
  public final RecyclerView lastStudyRv;

  /**
   * Only bind calls this, after all six views were found, so the stored fields are never null.
   */
  private FoxmainFragmentHomeLastStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView emptyIv, @NonNull TextView emptyTv,
      @NonNull ShadowLayout gotoStudy, @NonNull ConstraintLayout lastStudyEmptyView,
      @NonNull RecyclerView lastStudyRv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.gotoStudy = gotoStudy;
    this.lastStudyEmptyView = lastStudyEmptyView;
    this.lastStudyRv = lastStudyRv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainFragmentHomeLastStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainFragmentHomeLastStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.foxmain_fragment_home_last_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainFragmentHomeLastStudyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id left at that view's ID; for example, if only
    // gotoStudy is absent, the first three lookups succeed and the error names R.id.gotoStudy.
    missingId: {
      id = R.id.anchorView;
      // Lookups search below rootView's children, so if rootView is not a ViewGroup this first one
      // already fails and anchorView's ID is reported.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.gotoStudy;
      ShadowLayout gotoStudy = ViewBindings.findChildViewById(rootView, id);
      if (gotoStudy == null) {
        break missingId;
      }

      id = R.id.lastStudyEmptyView;
      ConstraintLayout lastStudyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyEmptyView == null) {
        break missingId;
      }

      id = R.id.lastStudyRv;
      RecyclerView lastStudyRv = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyRv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new FoxmainFragmentHomeLastStudyBinding((ConstraintLayout) rootView, anchorView,
          emptyIv, emptyTv, gotoStudy, lastStudyEmptyView, lastStudyRv);
    }
    // Reached only on failure, and converts the int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
