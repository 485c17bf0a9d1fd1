/*
 * Binds the views of the select-lead-study-class dialog layout to typed fields, so callers can use
 * them without looking each one up by id. A caller gets an instance in one of two ways: inflate
 * builds the layout and then delegates to bind, or bind is called directly on a view the caller
 * already holds. Both paths end in the private constructor, which only stores references. bind
 * resolves the nine required child views in a fixed order and fails at the first one that is
 * absent, so any instance that is returned holds a non-null reference in every field.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainSelectLeadStudyClassDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View btnAnchor;

  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final ShadowLayout btnRight;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView titleTv;

  private FoxmainSelectLeadStudyClassDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View btnAnchor, @NonNull ShadowLayout btnLeft,
      @NonNull ShadowLayout btnRight, @NonNull RecyclerView rv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.btnAnchor = btnAnchor;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.rv = rv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainSelectLeadStudyClassDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainSelectLeadStudyClassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left off. This lets LayoutInflater build layout params
    // from the parent while still returning the layout root. Attaching inside inflate would return
    // the parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.foxmain_select_lead_study_class_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainSelectLeadStudyClassDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each lookup stores its id before searching, so on any break, id holds the view that was not
    // found. For example, if block2 is missing, anchorView and block are found, id equals
    // R.id.block2, and the message names that resource.
    missingId: {
      id = R.id.anchorView;
      // findChildViewById searches beneath rootView. The result is typed by the assignment, so a
      // view of another class under this id fails with ClassCastException rather than null.
      ConstraintLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.btnAnchor;
      View btnAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnAnchor == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ShadowLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ShadowLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FoxmainSelectLeadStudyClassDialogBinding((ConstraintLayout) rootView, anchorView,
          block, block2, block3, btnAnchor, btnLeft, btnRight, rv, titleTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind: a caller never receives null or a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
