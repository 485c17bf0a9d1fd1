/*
 * Binds the hybrid_xss_handwriting_keybroad_layout layout to one object that holds typed
 * references to fourteen of its children and to its root. inflate builds the tree from that
 * resource, adds it to a parent only when asked, and hands the root to bind. bind looks up each
 * required ID in turn and either builds the object through the private constructor or throws,
 * naming the first missing view. The root is exposed twice, through getRoot and through the
 * keyBroadRootView field.
 */
package com.soldador.hybridcontainer.databinding;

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

import com.soldador.hybridcontainer.R;
import com.soldador.hybridcontainer.modules.handwriting.google.DrawingView4Xss;

public final class HybridXssHandwritingKeybroadLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree and the object getRoot returns; bind passes the same cast root for
   * keyBroadRootView too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout candidateGroup;

  @NonNull
  public final RecyclerView candidateList;

  @NonNull
  public final ImageView candidateShadowView;

  /**
   * Plain View from draw_view, separate from drawingView, which comes from the drawingView ID;
   * only View methods are reachable here without a cast.
   */
  @NonNull
  public final View drawView;

  /**
   * The view with ID drawingView must be a DrawingView4Xss or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final DrawingView4Xss drawingView;

  @NonNull
  public final AppCompatImageView hybridIvDelete;

  @NonNull
  public final ImageView ivKeyBoardNotReady;

  /**
   * Not looked up by ID: it is the root view itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout keyBroadRootView;

  @NonNull
  public final ConstraintLayout keybroadSymbolDelete;

  @NonNull
  public final AppCompatTextView keybroadSymbolWrap;

  @NonNull
  public final ConstraintLayout keybroadView;

  @NonNull
  public final ConstraintLayout leftContent;

  @NonNull
  public final ConstraintLayout sliderContainer;

  @NonNull
  public final ImageView sliderThumb;

  @NonNull
  public final View viewMask;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private HybridXssHandwritingKeybroadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout candidateGroup, @NonNull RecyclerView candidateList,
      @NonNull ImageView candidateShadowView, @NonNull View drawView,
      @NonNull DrawingView4Xss drawingView, @NonNull AppCompatImageView hybridIvDelete,
      @NonNull ImageView ivKeyBoardNotReady, @NonNull ConstraintLayout keyBroadRootView,
      @NonNull ConstraintLayout keybroadSymbolDelete,
      @NonNull AppCompatTextView keybroadSymbolWrap, @NonNull ConstraintLayout keybroadView,
      @NonNull ConstraintLayout leftContent, @NonNull ConstraintLayout sliderContainer,
      @NonNull ImageView sliderThumb, @NonNull View viewMask) {
    this.rootView = rootView;
    this.candidateGroup = candidateGroup;
    this.candidateList = candidateList;
    this.candidateShadowView = candidateShadowView;
    this.drawView = drawView;
    this.drawingView = drawingView;
    this.hybridIvDelete = hybridIvDelete;
    this.ivKeyBoardNotReady = ivKeyBoardNotReady;
    this.keyBroadRootView = keyBroadRootView;
    this.keybroadSymbolDelete = keybroadSymbolDelete;
    this.keybroadSymbolWrap = keybroadSymbolWrap;
    this.keybroadView = keybroadView;
    this.leftContent = leftContent;
    this.sliderContainer = sliderContainer;
    this.sliderThumb = sliderThumb;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridXssHandwritingKeybroadLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has none to generate layout params from, so the root's layout
    // attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridXssHandwritingKeybroadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the inflated root rather than the
    // parent; bind must search from that root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.hybrid_xss_handwriting_keybroad_layout, parent, false);
    // attachToParent true requires a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridXssHandwritingKeybroadLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves this block with id naming the view that was
    // not found. Lookups stop at the first miss: if both leftContent and viewMask are absent, only
    // leftContent is reported.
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

      id = R.id.candidateShadowView;
      ImageView candidateShadowView = ViewBindings.findChildViewById(rootView, id);
      if (candidateShadowView == null) {
        break missingId;
      }

      id = R.id.draw_view;
      View drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.drawingView;
      DrawingView4Xss drawingView = ViewBindings.findChildViewById(rootView, id);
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

      // findChildViewById searches only below the view it is given, so the root cannot be found
      // that way and is cast directly; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout keyBroadRootView = (ConstraintLayout) rootView;

      id = R.id.keybroad_symbol_delete;
      ConstraintLayout keybroadSymbolDelete = ViewBindings.findChildViewById(rootView, id);
      if (keybroadSymbolDelete == null) {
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

      id = R.id.leftContent;
      ConstraintLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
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

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; several parameters share a type, so the
      // argument order must follow the constructor's parameter order.
      return new HybridXssHandwritingKeybroadLayoutBinding((ConstraintLayout) rootView,
          candidateGroup, candidateList, candidateShadowView, drawView, drawingView,
          hybridIvDelete, ivKeyBoardNotReady, keyBroadRootView, keybroadSymbolDelete,
          keybroadSymbolWrap, keybroadView, leftContent, sliderContainer, sliderThumb, viewMask);
    }
    // getResourceName gives the ID's package:type/name form for the message; an ID unknown to
    // these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers get no compile-time prompt to handle a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
