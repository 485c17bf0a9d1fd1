/*
 * Binds keyboard_view_handwriting_latex to an unchanging holder of eleven public view fields, one
 * of which is the root itself. inflate creates the tree without letting the inflater attach it,
 * optionally adds it to a parent, then calls bind. bind resolves ten ids in a fixed order, reuses
 * the root as keyBroadRootView, and only then builds the holder. The first id not found stops
 * binding with a NullPointerException that names it, so a layout change that drops a view fails at
 * once.
 */
package com.renvitix.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.keyboard.R;
import com.renvitix.keyboard.handwriting.SignatureView;

public final class KeyboardViewHandwritingLatexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnSpace2;

  /**
   * Must be a SignatureView in this layout; any other class under the drawingView id makes bind
   * fail with ClassCastException at the lookup.
   */
  @NonNull
  public final SignatureView drawingView;

  @NonNull
  public final AppCompatImageView hybridIvDelete;

  @NonNull
  public final ImageView ivKeyBoardNotReady;

  /**
   * Holds the root itself, assigned in bind without a lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout keyBroadRootView;

  @NonNull
  public final AppCompatTextView keybroadSymbolClear;

  /**
   * keybroadSymbolDelete is a ConstraintLayout, not a text view like the clear and finish entries,
   * so code that changes it must treat it as a container.
   */
  @NonNull
  public final ConstraintLayout keybroadSymbolDelete;

  @NonNull
  public final AppCompatTextView keybroadSymbolFinish;

  @NonNull
  public final ConstraintLayout keybroadView;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final ConstraintLayout rightGroup;

  /**
   * Private and does no checking: it stores whatever bind passes, relying on bind having found all
   * ten children first.
   */
  private KeyboardViewHandwritingLatexBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnSpace2, @NonNull SignatureView drawingView,
      @NonNull AppCompatImageView hybridIvDelete, @NonNull ImageView ivKeyBoardNotReady,
      @NonNull ConstraintLayout keyBroadRootView, @NonNull AppCompatTextView keybroadSymbolClear,
      @NonNull ConstraintLayout keybroadSymbolDelete,
      @NonNull AppCompatTextView keybroadSymbolFinish, @NonNull ConstraintLayout keybroadView,
      @NonNull ConstraintLayout loadingView, @NonNull ConstraintLayout rightGroup) {
    this.rootView = rootView;
    this.btnSpace2 = btnSpace2;
    this.drawingView = drawingView;
    this.hybridIvDelete = hybridIvDelete;
    this.ivKeyBoardNotReady = ivKeyBoardNotReady;
    this.keyBroadRootView = keyBroadRootView;
    this.keybroadSymbolClear = keybroadSymbolClear;
    this.keybroadSymbolDelete = keybroadSymbolDelete;
    this.keybroadSymbolFinish = keybroadSymbolFinish;
    this.keybroadView = keybroadView;
    this.loadingView = loadingView;
    this.rightGroup = rightGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewHandwritingLatexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewHandwritingLatexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; any requested attachment
    // happens on the next lines, before bind can fail.
    View root = inflater.inflate(R.layout.keyboard_view_handwriting_latex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewHandwritingLatexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order with btnSpace2 first; because id is reassigned before each
      // one, a layout missing both btn_space2 and rightGroup reports only btn_space2.
      id = R.id.btn_space2;
      View btnSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace2 == null) {
        break missingId;
      }

      id = R.id.drawingView;
      SignatureView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.hybrid_iv_delete;
      AppCompatImageView hybridIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (hybridIvDelete == null) {
        break missingId;
      }

      id = R.id.ivKeyBoardNotReady;
      ImageView ivKeyBoardNotReady = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyBoardNotReady == null) {
        break missingId;
      }

      // Unlike the children, the root is not searched for, since findChildViewById looks only
      // below it; the direct cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout keyBroadRootView = (ConstraintLayout) rootView;

      id = R.id.keybroad_symbol_clear;
      AppCompatTextView keybroadSymbolClear = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbolClear == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_delete;
      ConstraintLayout keybroadSymbolDelete = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbolDelete == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_finish;
      AppCompatTextView keybroadSymbolFinish = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbolFinish == null) {
        break missingId;
      }

      id = R.id.keybroad_view;
      ConstraintLayout keybroadView = ViewBindings.findChildViewById(rootView, id);
      if (keybroadView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rightGroup;
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast is repeated for the private
      // field, so that field and keyBroadRootView are the same object.
      return new KeyboardViewHandwritingLatexBinding((ConstraintLayout) rootView, btnSpace2,
          drawingView, hybridIvDelete, ivKeyBoardNotReady, keyBroadRootView, keybroadSymbolClear,
          keybroadSymbolDelete, keybroadSymbolFinish, keybroadView, loadingView, rightGroup);
    }
    // Produces the full resource name, for example ending in id/loadingView when that view is
    // missing, so the message names the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
