/*
 * Binds a dialog layout that shows a PDFView with a TextView beside it, inside a ConstraintLayout
 * that is itself a child of the root. inflate builds the tree and passes it to bind. bind resolves
 * three children by ID, reuses the root for a second field, and throws a NullPointerException
 * naming the first child it cannot find.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class PadlearingloginPdfDocDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfDocView;

  @NonNull
  public final ConstraintLayout pdfDoceCL;

  /**
   * This is the root itself under another name; bind sets it by casting, not by lookup.
   */
  @NonNull
  public final ConstraintLayout rootViewConstraintLayout;

  @NonNull
  public final TextView tvIndex;

  private PadlearingloginPdfDocDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfDocView, @NonNull ConstraintLayout pdfDoceCL,
      @NonNull ConstraintLayout rootViewConstraintLayout, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.pdfDocView = pdfDocView;
    this.pdfDoceCL = pdfDoceCL;
    this.rootViewConstraintLayout = rootViewConstraintLayout;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginPdfDocDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginPdfDocDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done below only when asked, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.padlearinglogin_pdf_doc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginPdfDocDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.pdfDocView;
      PDFView pdfDocView = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocView == null) {
        break missingId;
      }

      id = R.id.pdfDoceCL;
      ConstraintLayout pdfDoceCL = ViewBindings.findChildViewById(rootView, id);
      if (pdfDoceCL == null) {
        break missingId;
      }

      // findChildViewById does not match the root's own ID, so the root is taken by cast. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootViewConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new PadlearingloginPdfDocDialogBinding((ConstraintLayout) rootView, pdfDocView,
          pdfDoceCL, rootViewConstraintLayout, tvIndex);
    }
    // id holds the last ID tried. For a missing index text the message ends in id/tvIndex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
