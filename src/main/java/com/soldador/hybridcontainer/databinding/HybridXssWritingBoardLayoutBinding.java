/*
 * Holds a reference to each view of the handwriting board layout. A caller either inflates the
 * layout through one of the two inflate methods, both of which end in bind, or passes an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order and
 * hands all of them to the private constructor. If a child is absent, bind throws a
 * NullPointerException that names the first missing id. All fields are final, so the binding keeps
 * the views found at bind time.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;
import com.soldador.hybridcontainer.modules.handwriting.XssWritingCanvasView;

/**
 * Implements ViewBinding, whose only contract method is getRoot; every other public field is a
 * non-null handle to one child view, checked by bind before construction.
 */
public final class HybridXssWritingBoardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final FrameLayout canvasContainer;

  @NonNull
  public final ConstraintLayout clEraser;

  @NonNull
  public final ConstraintLayout clFrame;

  @NonNull
  public final ConstraintLayout clPencil;

  @NonNull
  public final AppCompatTextView clearButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final ConstraintLayout controlGroup;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivPencil;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ConstraintLayout sliderContainer;

  @NonNull
  public final ImageView sliderThumb;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space6;

  @NonNull
  public final Space space7;

  @NonNull
  public final Space space8;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ConstraintLayout writingBoardPanel;

  @NonNull
  public final ConstraintLayout writingBoardRootView;

  /**
   * The custom canvas is looked up last, after the root cast, so its absence is reported only when
   * every other id has resolved.
   */
  @NonNull
  public final XssWritingCanvasView writingCanvas;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself stores references and checks nothing.
   */
  private HybridXssWritingBoardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull FrameLayout canvasContainer,
      @NonNull ConstraintLayout clEraser, @NonNull ConstraintLayout clFrame,
      @NonNull ConstraintLayout clPencil, @NonNull AppCompatTextView clearButton,
      @NonNull AppCompatTextView confirmButton, @NonNull ConstraintLayout controlGroup,
      @NonNull ImageView ivEraser, @NonNull ImageView ivPencil, @NonNull ImageView redoButton,
      @NonNull ConstraintLayout sliderContainer, @NonNull ImageView sliderThumb,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull Space space6, @NonNull Space space7, @NonNull Space space8,
      @NonNull ImageView undoButton, @NonNull View viewDivider,
      @NonNull ConstraintLayout writingBoardPanel,
      @NonNull ConstraintLayout writingBoardRootView, @NonNull XssWritingCanvasView writingCanvas) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.canvasContainer = canvasContainer;
    this.clEraser = clEraser;
    this.clFrame = clFrame;
    this.clPencil = clPencil;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
    this.controlGroup = controlGroup;
    this.ivEraser = ivEraser;
    this.ivPencil = ivPencil;
    this.redoButton = redoButton;
    this.sliderContainer = sliderContainer;
    this.sliderThumb = sliderThumb;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.space7 = space7;
    this.space8 = space8;
    this.undoButton = undoButton;
    this.viewDivider = viewDivider;
    this.writingBoardPanel = writingBoardPanel;
    this.writingBoardRootView = writingBoardRootView;
    this.writingCanvas = writingCanvas;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, which is the narrower
   * return type the interface allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridXssWritingBoardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the XML root are not resolved against any
    // parent, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridXssWritingBoardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent; the parent still supplies layout params, and attaching it
    // separately keeps the view handed to bind the layout root.
    View root = inflater.inflate(R.layout.hybrid_xss_writing_board_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root ConstraintLayout of this layout: its descendants are searched by id,
   * and the root itself is only cast, never searched.
   */
  @NonNull
  public static HybridXssWritingBoardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labelled block so that after any break it still holds the id that
    // failed; for example, if redoButton is absent, the break leaves id equal to R.id.redoButton
    // and the exception below names that resource.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id; its generic result is assigned to the declared type, so a view of another class
      // under this id throws ClassCastException here.
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.canvasContainer;
      FrameLayout canvasContainer = ViewBindings.findChildViewById(rootView, id);
      if (canvasContainer == null) {
        break missingId;
      }

      id = R.id.clEraser;
      ConstraintLayout clEraser = ViewBindings.findChildViewById(rootView, id);
      if (clEraser == null) {
        break missingId;
      }

      id = R.id.clFrame;
      ConstraintLayout clFrame = ViewBindings.findChildViewById(rootView, id);
      if (clFrame == null) {
        break missingId;
      }

      id = R.id.clPencil;
      ConstraintLayout clPencil = ViewBindings.findChildViewById(rootView, id);
      if (clPencil == null) {
        break missingId;
      }

      id = R.id.clearButton;
      AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      ConstraintLayout controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.ivEraser;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      ImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      id = R.id.redoButton;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.sliderContainer;
      ConstraintLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.sliderThumb;
      ImageView sliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (sliderThumb == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.space6;
      Space space6 = ViewBindings.findChildViewById(rootView, id);
      if (space6 == null) {
        break missingId;
      }

      id = R.id.space7;
      Space space7 = ViewBindings.findChildViewById(rootView, id);
      if (space7 == null) {
        break missingId;
      }

      id = R.id.space8;
      Space space8 = ViewBindings.findChildViewById(rootView, id);
      if (space8 == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.writingBoardPanel;
      ConstraintLayout writingBoardPanel = ViewBindings.findChildViewById(rootView, id);
      if (writingBoardPanel == null) {
        break missingId;
      }

      // The root view is reused as writingBoardRootView instead of being searched for, and id is
      // not updated; if rootView is not a ConstraintLayout, this cast throws ClassCastException
      // rather than the missing-id exception.
      ConstraintLayout writingBoardRootView = (ConstraintLayout) rootView;

      id = R.id.writingCanvas;
      XssWritingCanvasView writingCanvas = ViewBindings.findChildViewById(rootView, id);
      if (writingCanvas == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; returning here skips the exception path after
      // the block.
      return new HybridXssWritingBoardLayoutBinding((ConstraintLayout) rootView, cancelButton,
          canvasContainer, clEraser, clFrame, clPencil, clearButton, confirmButton, controlGroup,
          ivEraser, ivPencil, redoButton, sliderContainer, sliderThumb, space1, space2, space3,
          space4, space5, space6, space7, space8, undoButton, viewDivider, writingBoardPanel,
          writingBoardRootView, writingCanvas);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
