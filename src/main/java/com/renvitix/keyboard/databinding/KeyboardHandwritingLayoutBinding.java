/*
 * Wraps an inflated keyboard_handwriting_layout tree in an object that holds a typed reference to
 * each named view, so callers reach them as fields instead of repeated lookups. Either inflate
 * method builds the tree and passes it to bind, which can also be used on a tree that is already
 * inflated. bind resolves 26 child ids in a fixed order, reuses the root itself as one more field,
 * and constructs the object only once every lookup has succeeded. A missing id ends binding with a
 * NullPointerException that names it, so a layout edit that drops or renames a view fails at bind
 * time rather than at first use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.keyboard.R;
import com.renvitix.keyboard.handwriting.google.DrawingView;

/**
 * Instances cannot change after construction: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class KeyboardHandwritingLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which the ViewBinding interface requires; keyBroadRootView
   * refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout candidateGroup;

  @NonNull
  public final RecyclerView candidateList;

  @NonNull
  public final View drawView;

  /**
   * Declared with the DrawingView type, so bind's assignment throws ClassCastException if the
   * layout puts another view class under this id; the same holds for every typed field here.
   */
  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final AppCompatImageView hybridIvDelete;

  @NonNull
  public final ImageView ivCandidateClose;

  @NonNull
  public final ImageView ivKeyBoardNotReady;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this equals getRoot() rather
   * than being a child.
   */
  @NonNull
  public final ConstraintLayout keyBroadRootView;

  /**
   * First of eight text views bound in numeric order 1 to 8; since bind checks them in that order,
   * the lowest-numbered missing one is the one reported.
   */
  @NonNull
  public final AppCompatTextView keybroadSymbol1;

  @NonNull
  public final AppCompatTextView keybroadSymbol2;

  @NonNull
  public final AppCompatTextView keybroadSymbol3;

  @NonNull
  public final AppCompatTextView keybroadSymbol4;

  @NonNull
  public final AppCompatTextView keybroadSymbol5;

  @NonNull
  public final AppCompatTextView keybroadSymbol6;

  @NonNull
  public final AppCompatTextView keybroadSymbol7;

  @NonNull
  public final AppCompatTextView keybroadSymbol8;

  @NonNull
  public final ConstraintLayout keybroadSymbolDelete;

  @NonNull
  public final AppCompatTextView keybroadSymbolFinish;

  @NonNull
  public final AppCompatTextView keybroadSymbolWrap;

  @NonNull
  public final ConstraintLayout keybroadView;

  /**
   * line1 to line4 are plain View references, so bind only requires that they exist, whatever view
   * class the layout gives them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final ConstraintLayout lineGroup;

  @NonNull
  public final ConstraintLayout rightGroup;

  @NonNull
  public final View viewHeight;

  /**
   * Private so instances come only from bind, which has already found every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private KeyboardHandwritingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout candidateGroup, @NonNull RecyclerView candidateList,
      @NonNull View drawView, @NonNull DrawingView drawingView,
      @NonNull AppCompatImageView hybridIvDelete, @NonNull ImageView ivCandidateClose,
      @NonNull ImageView ivKeyBoardNotReady, @NonNull ConstraintLayout keyBroadRootView,
      @NonNull AppCompatTextView keybroadSymbol1, @NonNull AppCompatTextView keybroadSymbol2,
      @NonNull AppCompatTextView keybroadSymbol3, @NonNull AppCompatTextView keybroadSymbol4,
      @NonNull AppCompatTextView keybroadSymbol5, @NonNull AppCompatTextView keybroadSymbol6,
      @NonNull AppCompatTextView keybroadSymbol7, @NonNull AppCompatTextView keybroadSymbol8,
      @NonNull ConstraintLayout keybroadSymbolDelete, @NonNull AppCompatTextView keybroadSymbolFinish,
      @NonNull AppCompatTextView keybroadSymbolWrap, @NonNull ConstraintLayout keybroadView,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull ConstraintLayout lineGroup, @NonNull ConstraintLayout rightGroup,
      @NonNull View viewHeight) {
    this.rootView = rootView;
    this.candidateGroup = candidateGroup;
    this.candidateList = candidateList;
    this.drawView = drawView;
    this.drawingView = drawingView;
    this.hybridIvDelete = hybridIvDelete;
    this.ivCandidateClose = ivCandidateClose;
    this.ivKeyBoardNotReady = ivKeyBoardNotReady;
    this.keyBroadRootView = keyBroadRootView;
    this.keybroadSymbol1 = keybroadSymbol1;
    this.keybroadSymbol2 = keybroadSymbol2;
    this.keybroadSymbol3 = keybroadSymbol3;
    this.keybroadSymbol4 = keybroadSymbol4;
    this.keybroadSymbol5 = keybroadSymbol5;
    this.keybroadSymbol6 = keybroadSymbol6;
    this.keybroadSymbol7 = keybroadSymbol7;
    this.keybroadSymbol8 = keybroadSymbol8;
    this.keybroadSymbolDelete = keybroadSymbolDelete;
    this.keybroadSymbolFinish = keybroadSymbolFinish;
    this.keybroadSymbolWrap = keybroadSymbolWrap;
    this.keybroadView = keybroadView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.lineGroup = lineGroup;
    this.rightGroup = rightGroup;
    this.viewHeight = viewHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind or produced by inflate.
    return rootView;
  }

  @NonNull
  public static KeyboardHandwritingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardHandwritingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself, with
    // a non-null parent only supplying layout params; passing true would make the inflater return
    // the parent instead.
    View root = inflater.inflate(R.layout.keyboard_handwriting_layout, parent, false);
    // Attachment is done by hand before bind runs, so if a view turns out to be missing, the root
    // has already been added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout with all 26 ids below as
   * descendants; findChildViewById searches the root's children and their subtrees, not the root
   * itself.
   */
  @NonNull
  public static KeyboardHandwritingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id it is about to resolve before looking it up. For example, if
    // candidateGroup resolves but candidateList does not, the break leaves id equal to
    // R.id.candidateList and nothing later is looked up.
    missingId: {
      id = R.id.candidateGroup;
      ConstraintLayout candidateGroup = ViewBindings.findChildViewById(rootView, id);
      if (candidateGroup == null) {
        break missingId;
      }

      id = R.id.candidateList;
      RecyclerView candidateList = ViewBindings.findChildViewById(rootView, id);
      if (candidateList == null) {
        break missingId;
      }

      id = R.id.draw_view;
      View drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.drawingView;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.hybrid_iv_delete;
      AppCompatImageView hybridIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (hybridIvDelete == null) {
        break missingId;
      }

      id = R.id.ivCandidateClose;
      ImageView ivCandidateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCandidateClose == null) {
        break missingId;
      }

      id = R.id.ivKeyBoardNotReady;
      ImageView ivKeyBoardNotReady = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyBoardNotReady == null) {
        break missingId;
      }

      // The root becomes keyBroadRootView without a lookup; this cast throws ClassCastException if
      // the root is not a ConstraintLayout, and it runs only after the first seven lookups
      // succeed.
      ConstraintLayout keyBroadRootView = (ConstraintLayout) rootView;

      id = R.id.keybroad_symbol_1;
      AppCompatTextView keybroadSymbol1 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol1 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_2;
      AppCompatTextView keybroadSymbol2 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol2 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_3;
      AppCompatTextView keybroadSymbol3 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol3 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_4;
      AppCompatTextView keybroadSymbol4 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol4 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_5;
      AppCompatTextView keybroadSymbol5 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol5 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_6;
      AppCompatTextView keybroadSymbol6 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol6 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_7;
      AppCompatTextView keybroadSymbol7 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol7 == null) {
        break missingId;
      }

      id = R.id.keybroad_symbol_8;
      AppCompatTextView keybroadSymbol8 = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbol8 == null) {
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

      id = R.id.keybroad_symbol_wrap;
      AppCompatTextView keybroadSymbolWrap = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbolWrap == null) {
        break missingId;
      }

      id = R.id.keybroad_view;
      ConstraintLayout keybroadView = ViewBindings.findChildViewById(rootView, id);
      if (keybroadView == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.lineGroup;
      ConstraintLayout lineGroup = ViewBindings.findChildViewById(rootView, id);
      if (lineGroup == null) {
        break missingId;
      }

      id = R.id.rightGroup;
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = ViewBindings.findChildViewById(rootView, id);
      if (viewHeight == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed; the root is cast again for the private rootView
      // field, so rootView and keyBroadRootView refer to one object.
      return new KeyboardHandwritingLayoutBinding((ConstraintLayout) rootView, candidateGroup,
          candidateList, drawView, drawingView, hybridIvDelete, ivCandidateClose, ivKeyBoardNotReady,
          keyBroadRootView, keybroadSymbol1, keybroadSymbol2, keybroadSymbol3, keybroadSymbol4,
          keybroadSymbol5, keybroadSymbol6, keybroadSymbol7, keybroadSymbol8, keybroadSymbolDelete,
          keybroadSymbolFinish, keybroadSymbolWrap, keybroadView, line1, line2, line3, line4,
          lineGroup, rightGroup, viewHeight);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example
    // ending in id/line3 when line3 is missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is partly bound: the views found before the failure were block locals and are
    // dropped along with the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
