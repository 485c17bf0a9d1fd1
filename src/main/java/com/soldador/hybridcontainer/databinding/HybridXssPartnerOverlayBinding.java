/*
 * Binds the hybrid_xss_partner_overlay layout to one object whose public fields are typed
 * references to its views: thirty-two children found by ID, plus the root ConstraintLayout.
 * inflate builds the tree from that layout resource, adds it to a parent only when asked, and
 * hands the root to bind. bind looks up each required ID in turn and either builds the object
 * through the private constructor or throws, naming the first missing view. The fields cover seven
 * SpineView views from the Spine Android runtime, four Guidelines, text and image views and
 * several containers, all pointing into the one tree that was bound.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.esotericsoftware.spine.android.SpineView;
import com.soldador.hybridcontainer.R;

/**
 * Every field is final and is filled once by bind, so an instance always refers to one inflated
 * tree; binding another tree needs a new instance.
 */
public final class HybridXssPartnerOverlayBinding implements ViewBinding {
  /**
   * Not found by ID: it is the view given to bind, cast to ConstraintLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the androidx.legacy Space, so the view with ID bubble_anchor_space must be that class
   * or a subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space bubbleAnchorSpace;

  /**
   * Plain View from bubble_arrow, so any widget there fits, and only View methods are reachable
   * without a cast.
   */
  @NonNull
  public final View bubbleArrow;

  @NonNull
  public final AppCompatTextView bubbleText;

  /**
   * First of seven SpineView fields; each comes from its own ID, so each is a distinct view
   * instance.
   */
  @NonNull
  public final SpineView fingerSpine;

  @NonNull
  public final LinearLayout flexibleButtons;

  /**
   * flexible_options_panel and flexible_buttons are both found by searching the whole tree under
   * the root, so either can be used directly, whatever their nesting.
   */
  @NonNull
  public final HorizontalScrollView flexibleOptionsPanel;

  /**
   * 单按钮面板。
   */
  @NonNull
  public final ConstraintLayout oneButtonPanel;

  @NonNull
  public final AppCompatTextView optionLeft;

  @NonNull
  public final ProgressBar optionLoading;

  /**
   * optionPanel and oneButtonPanel are separate ConstraintLayout views, and each is required; a
   * layout missing either one fails in bind.
   */
  @NonNull
  public final ConstraintLayout optionPanel;

  @NonNull
  public final AppCompatTextView optionRight;

  @NonNull
  public final AppCompatTextView optionTitle;

  /**
   * A Guideline is a View that ConstraintLayout keeps out of sight and uses only as a position for
   * constraints; this field and the other three Guideline fields are bound like any other child.
   */
  @NonNull
  public final Guideline panelBottomGuide;

  @NonNull
  public final AppCompatTextView panelButton;

  @NonNull
  public final View panelStartAnchor;

  @NonNull
  public final AppCompatTextView panelText;

  @NonNull
  public final AppCompatImageView partnerApng;

  /**
   * A separate AppCompatImageView from partner_apng_buffer, next to partnerApng; both must be
   * present for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView partnerApngBuffer;

  @NonNull
  public final ConstraintLayout partnerBubble;

  @NonNull
  public final Guideline partnerCenterGuide;

  /**
   * Plain View from partner_click_area; only View methods, such as setting a click listener, are
   * reachable without a cast.
   */
  @NonNull
  public final View partnerClickArea;

  @NonNull
  public final ConstraintLayout partnerContainer;

  @NonNull
  public final ConstraintLayout partnerContent;

  @NonNull
  public final SpineView partnerSpine;

  @NonNull
  public final SpineView resultBgSpine;

  @NonNull
  public final SpineView resultConfettiSpine;

  @NonNull
  public final SpineView resultCycleSpine;

  @NonNull
  public final Guideline resultHorizontalGuide;

  @NonNull
  public final SpineView resultSpine;

  @NonNull
  public final Guideline resultVerticalGuide;

  /**
   * 顶部提示文本。
   */
  @NonNull
  public final AppCompatTextView topTips;

  @NonNull
  public final SpineView transitionSpine;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * this call; the fields therefore never hold null.
   */
  private HybridXssPartnerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bubbleAnchorSpace, @NonNull View bubbleArrow,
      @NonNull AppCompatTextView bubbleText, @NonNull SpineView fingerSpine,
      @NonNull LinearLayout flexibleButtons,
      @NonNull HorizontalScrollView flexibleOptionsPanel,
      @NonNull ConstraintLayout oneButtonPanel, @NonNull AppCompatTextView optionLeft,
      @NonNull ProgressBar optionLoading, @NonNull ConstraintLayout optionPanel,
      @NonNull AppCompatTextView optionRight, @NonNull AppCompatTextView optionTitle,
      @NonNull Guideline panelBottomGuide, @NonNull AppCompatTextView panelButton,
      @NonNull View panelStartAnchor, @NonNull AppCompatTextView panelText,
      @NonNull AppCompatImageView partnerApng, @NonNull AppCompatImageView partnerApngBuffer,
      @NonNull ConstraintLayout partnerBubble, @NonNull Guideline partnerCenterGuide,
      @NonNull View partnerClickArea, @NonNull ConstraintLayout partnerContainer,
      @NonNull ConstraintLayout partnerContent, @NonNull SpineView partnerSpine,
      @NonNull SpineView resultBgSpine, @NonNull SpineView resultConfettiSpine,
      @NonNull SpineView resultCycleSpine, @NonNull Guideline resultHorizontalGuide,
      @NonNull SpineView resultSpine, @NonNull Guideline resultVerticalGuide,
      @NonNull AppCompatTextView topTips, @NonNull SpineView transitionSpine) {
    this.rootView = rootView;
    this.bubbleAnchorSpace = bubbleAnchorSpace;
    this.bubbleArrow = bubbleArrow;
    this.bubbleText = bubbleText;
    this.fingerSpine = fingerSpine;
    this.flexibleButtons = flexibleButtons;
    this.flexibleOptionsPanel = flexibleOptionsPanel;
    this.oneButtonPanel = oneButtonPanel;
    this.optionLeft = optionLeft;
    this.optionLoading = optionLoading;
    this.optionPanel = optionPanel;
    this.optionRight = optionRight;
    this.optionTitle = optionTitle;
    this.panelBottomGuide = panelBottomGuide;
    this.panelButton = panelButton;
    this.panelStartAnchor = panelStartAnchor;
    this.panelText = panelText;
    this.partnerApng = partnerApng;
    this.partnerApngBuffer = partnerApngBuffer;
    this.partnerBubble = partnerBubble;
    this.partnerCenterGuide = partnerCenterGuide;
    this.partnerClickArea = partnerClickArea;
    this.partnerContainer = partnerContainer;
    this.partnerContent = partnerContent;
    this.partnerSpine = partnerSpine;
    this.resultBgSpine = resultBgSpine;
    this.resultConfettiSpine = resultConfettiSpine;
    this.resultCycleSpine = resultCycleSpine;
    this.resultHorizontalGuide = resultHorizontalGuide;
    this.resultSpine = resultSpine;
    this.resultVerticalGuide = resultVerticalGuide;
    this.topTips = topTips;
    this.transitionSpine = transitionSpine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridXssPartnerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has none to generate layout params from, so the root's layout
    // attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridXssPartnerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the inflated root rather than
    // the parent; bind needs that root to search from, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.hybrid_xss_partner_overlay, parent, false);
    // attachToParent true requires a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere from this layout. The root is cast only at the end: with a
   * root that is not a ConstraintLayout and all IDs present, the cast at the return throws
   * ClassCastException, while a missing ID is reported before that cast is reached.
   */
  @NonNull
  public static HybridXssPartnerOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves this block with
    // id still naming that view. Lookups run in field order and stop at the first miss: if both
    // option_title and top_tips are absent, only option_title is reported.
    missingId: {
      id = R.id.bubble_anchor_space;
      // @Nullable marks the local as possibly null until the check below; past that check the
      // value goes to a @NonNull constructor parameter.
      @Nullable
      androidx.legacy.widget.Space bubbleAnchorSpace = ViewBindings.findChildViewById(rootView, id);
      if (bubbleAnchorSpace == null) {
        break missingId;
      }

      id = R.id.bubble_arrow;
      @Nullable
      View bubbleArrow = ViewBindings.findChildViewById(rootView, id);
      if (bubbleArrow == null) {
        break missingId;
      }

      id = R.id.bubble_text;
      @Nullable
      AppCompatTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.finger_spine;
      @Nullable
      SpineView fingerSpine = ViewBindings.findChildViewById(rootView, id);
      if (fingerSpine == null) {
        break missingId;
      }

      id = R.id.flexible_buttons;
      @Nullable
      LinearLayout flexibleButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexibleButtons == null) {
        break missingId;
      }

      id = R.id.flexible_options_panel;
      @Nullable
      HorizontalScrollView flexibleOptionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (flexibleOptionsPanel == null) {
        break missingId;
      }

      id = R.id.one_button_panel;
      @Nullable
      ConstraintLayout oneButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonPanel == null) {
        break missingId;
      }

      id = R.id.option_left;
      @Nullable
      AppCompatTextView optionLeft = ViewBindings.findChildViewById(rootView, id);
      if (optionLeft == null) {
        break missingId;
      }

      id = R.id.option_loading;
      @Nullable
      ProgressBar optionLoading = ViewBindings.findChildViewById(rootView, id);
      if (optionLoading == null) {
        break missingId;
      }

      id = R.id.option_panel;
      @Nullable
      ConstraintLayout optionPanel = ViewBindings.findChildViewById(rootView, id);
      if (optionPanel == null) {
        break missingId;
      }

      id = R.id.option_right;
      @Nullable
      AppCompatTextView optionRight = ViewBindings.findChildViewById(rootView, id);
      if (optionRight == null) {
        break missingId;
      }

      id = R.id.option_title;
      @Nullable
      AppCompatTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.panel_bottom_guide;
      @Nullable
      Guideline panelBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (panelBottomGuide == null) {
        break missingId;
      }

      id = R.id.panel_button;
      @Nullable
      AppCompatTextView panelButton = ViewBindings.findChildViewById(rootView, id);
      if (panelButton == null) {
        break missingId;
      }

      id = R.id.panel_start_anchor;
      @Nullable
      View panelStartAnchor = ViewBindings.findChildViewById(rootView, id);
      if (panelStartAnchor == null) {
        break missingId;
      }

      id = R.id.panel_text;
      @Nullable
      AppCompatTextView panelText = ViewBindings.findChildViewById(rootView, id);
      if (panelText == null) {
        break missingId;
      }

      id = R.id.partner_apng;
      @Nullable
      AppCompatImageView partnerApng = ViewBindings.findChildViewById(rootView, id);
      if (partnerApng == null) {
        break missingId;
      }

      id = R.id.partner_apng_buffer;
      @Nullable
      AppCompatImageView partnerApngBuffer = ViewBindings.findChildViewById(rootView, id);
      if (partnerApngBuffer == null) {
        break missingId;
      }

      id = R.id.partner_bubble;
      @Nullable
      ConstraintLayout partnerBubble = ViewBindings.findChildViewById(rootView, id);
      if (partnerBubble == null) {
        break missingId;
      }

      id = R.id.partner_center_guide;
      @Nullable
      Guideline partnerCenterGuide = ViewBindings.findChildViewById(rootView, id);
      if (partnerCenterGuide == null) {
        break missingId;
      }

      id = R.id.partner_click_area;
      @Nullable
      View partnerClickArea = ViewBindings.findChildViewById(rootView, id);
      if (partnerClickArea == null) {
        break missingId;
      }

      id = R.id.partner_container;
      @Nullable
      ConstraintLayout partnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnerContainer == null) {
        break missingId;
      }

      id = R.id.partner_content;
      @Nullable
      ConstraintLayout partnerContent = ViewBindings.findChildViewById(rootView, id);
      if (partnerContent == null) {
        break missingId;
      }

      id = R.id.partner_spine;
      @Nullable
      SpineView partnerSpine = ViewBindings.findChildViewById(rootView, id);
      if (partnerSpine == null) {
        break missingId;
      }

      id = R.id.result_bg_spine;
      @Nullable
      SpineView resultBgSpine = ViewBindings.findChildViewById(rootView, id);
      if (resultBgSpine == null) {
        break missingId;
      }

      id = R.id.result_confetti_spine;
      @Nullable
      SpineView resultConfettiSpine = ViewBindings.findChildViewById(rootView, id);
      if (resultConfettiSpine == null) {
        break missingId;
      }

      id = R.id.result_cycle_spine;
      @Nullable
      SpineView resultCycleSpine = ViewBindings.findChildViewById(rootView, id);
      if (resultCycleSpine == null) {
        break missingId;
      }

      id = R.id.result_horizontal_guide;
      @Nullable
      Guideline resultHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (resultHorizontalGuide == null) {
        break missingId;
      }

      id = R.id.result_spine;
      @Nullable
      SpineView resultSpine = ViewBindings.findChildViewById(rootView, id);
      if (resultSpine == null) {
        break missingId;
      }

      id = R.id.result_vertical_guide;
      @Nullable
      Guideline resultVerticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (resultVerticalGuide == null) {
        break missingId;
      }

      id = R.id.top_tips;
      @Nullable
      AppCompatTextView topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // Last of the 32 lookups, so a missing transition_spine is reported only when all 31 earlier
      // views were found.
      id = R.id.transition_spine;
      @Nullable
      SpineView transitionSpine = ViewBindings.findChildViewById(rootView, id);
      if (transitionSpine == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the argument order must match the constructor's
      // parameter order, since several parameters share a type and a swap would still compile.
      return new HybridXssPartnerOverlayBinding((ConstraintLayout) rootView, bubbleAnchorSpace,
          bubbleArrow, bubbleText, fingerSpine, flexibleButtons, flexibleOptionsPanel,
          oneButtonPanel, optionLeft, optionLoading, optionPanel, optionRight, optionTitle,
          panelBottomGuide, panelButton, panelStartAnchor, panelText, partnerApng, partnerApngBuffer,
          partnerBubble, partnerCenterGuide, partnerClickArea, partnerContainer, partnerContent,
          partnerSpine, resultBgSpine, resultConfettiSpine, resultCycleSpine, resultHorizontalGuide,
          resultSpine, resultVerticalGuide, topTips, transitionSpine);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; an ID
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers get no compile-time prompt to handle
    // a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
