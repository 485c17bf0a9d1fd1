/*
 * Builds an object that holds direct references to the views of the jzx_component_test layout, so
 * callers can reach them without their own findViewById calls. Control runs from inflate to bind
 * to the private constructor. inflate creates the view tree from the layout resource, bind looks
 * up each required child by its resource id, and the constructor only stores the results in final
 * fields. The lookups stop at the first id that finds nothing, and bind then throws a
 * NullPointerException naming that id instead of returning a partly filled binding. Once built,
 * the binding holds no other state, and getRoot hands back the root it was bound to, which must be
 * a ConstraintLayout.
 */
package com.renvitix.jzxcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.jzxcomponent.R;
import com.renvitix.jzxcomponent.button.AxxButton1Big;
import com.renvitix.jzxcomponent.button.AxxButton2Big;
import com.renvitix.jzxcomponent.button.AxxButton3Big;

/**
 * Implementing ViewBinding lets code that knows only the interface still get the root through
 * getRoot. The class is final and its constructor private, so bind is the only way to make an
 * instance.
 */
public final class JzxComponentTestBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and reachable only through getRoot; its ConstraintLayout
   * type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three button fields hold the button classes from the button package, typed exactly as bind
   * looked them up, so their own methods can be called without a cast.
   */
  @NonNull
  public final AxxButton1Big aBtn1b;

  @NonNull
  public final AxxButton2Big aBtn2b;

  @NonNull
  public final AxxButton3Big aBtn3b;

  /**
   * Text views such as this one and the ConstraintLayout fields after it are separate lookups.
   * Each field holds the view that carries its id somewhere under the root, and any nesting
   * between these views is not recorded here.
   */
  @NonNull
  public final AppCompatTextView axxAccent;

  @NonNull
  public final ConstraintLayout axxAccentBlue0;

  @NonNull
  public final ConstraintLayout axxAccentBlue1;

  @NonNull
  public final ConstraintLayout axxAccentGray0;

  @NonNull
  public final ConstraintLayout axxAccentGreen0;

  @NonNull
  public final ConstraintLayout axxAccentOrange0;

  @NonNull
  public final ConstraintLayout axxAccentPurple0;

  @NonNull
  public final ConstraintLayout axxAccentRed0;

  @NonNull
  public final ConstraintLayout axxAccentYellow0;

  @NonNull
  public final AppCompatTextView axxBg;

  @NonNull
  public final ConstraintLayout axxBg0;

  @NonNull
  public final ConstraintLayout axxBg1;

  @NonNull
  public final AppCompatTextView axxBorder;

  @NonNull
  public final ConstraintLayout axxBorder0;

  @NonNull
  public final ConstraintLayout axxBorder1;

  @NonNull
  public final ConstraintLayout axxBorder2;

  @NonNull
  public final ConstraintLayout axxFill0;

  @NonNull
  public final ConstraintLayout axxFill1;

  @NonNull
  public final AppCompatTextView axxFont;

  @NonNull
  public final ConstraintLayout axxFont0;

  @NonNull
  public final ConstraintLayout axxFont1;

  @NonNull
  public final ConstraintLayout axxFont2;

  @NonNull
  public final ConstraintLayout axxFont3;

  @NonNull
  public final ConstraintLayout axxFont4;

  @NonNull
  public final ConstraintLayout axxFont5;

  @NonNull
  public final AppCompatTextView axxFs;

  @NonNull
  public final AppCompatTextView axxFs20;

  @NonNull
  public final AppCompatTextView axxFs24;

  @NonNull
  public final AppCompatTextView axxFs28;

  @NonNull
  public final AppCompatTextView axxFs32;

  @NonNull
  public final AppCompatTextView axxFs40;

  @NonNull
  public final AppCompatTextView axxFs48;

  @NonNull
  public final AppCompatTextView axxFs56;

  @NonNull
  public final AppCompatTextView axxFs72;

  @NonNull
  public final AppCompatTextView axxGradient;

  @NonNull
  public final ConstraintLayout axxGradientBlue0;

  @NonNull
  public final ConstraintLayout axxGradientPurple0;

  @NonNull
  public final ConstraintLayout axxGradientRed0;

  @NonNull
  public final ConstraintLayout axxGradientYellow0;

  @NonNull
  public final AppCompatTextView axxLh;

  @NonNull
  public final AppCompatTextView axxLh100;

  @NonNull
  public final AppCompatTextView axxLh150;

  @NonNull
  public final AppCompatTextView axxOpacity;

  @NonNull
  public final ConstraintLayout axxOpacity0;

  @NonNull
  public final ConstraintLayout axxOpacity1;

  @NonNull
  public final ConstraintLayout axxOpacity2;

  @NonNull
  public final ConstraintLayout axxOpacity3;

  @NonNull
  public final ConstraintLayout axxOpacity4;

  @NonNull
  public final AppCompatTextView axxTtf;

  @NonNull
  public final AppCompatTextView axxTtfSystemBold;

  @NonNull
  public final AppCompatTextView axxTtfSystemNormal;

  /**
   * The cl-prefixed containers are looked up the same way as every other field. bind requires each
   * of them to exist, so none of these fields is ever null on a built binding.
   */
  @NonNull
  public final ConstraintLayout clAxxAccent;

  @NonNull
  public final ConstraintLayout clAxxBg;

  @NonNull
  public final ConstraintLayout clAxxBorder;

  @NonNull
  public final ConstraintLayout clAxxFont;

  @NonNull
  public final ConstraintLayout clAxxFs;

  @NonNull
  public final ConstraintLayout clAxxGradient;

  @NonNull
  public final ConstraintLayout clAxxLh;

  @NonNull
  public final ConstraintLayout clAxxOpacity;

  @NonNull
  public final ConstraintLayout clAxxTtf;

  /**
   * The field is named in camel case while its id constant keeps underscores,
   * R.id.jzx_component_montserrat_bold here. The pairing lives only in bind, so both sides must be
   * kept in step when either one changes.
   */
  @NonNull
  public final AppCompatTextView jzxComponentMontserratBold;

  @NonNull
  public final AppCompatTextView jzxComponentMontserratNormal;

  @NonNull
  public final AppCompatTextView jzxComponentZihunjiankehei;

  @NonNull
  public final AppCompatTextView sansSerifBlack;

  @NonNull
  public final AppCompatTextView sansSerifMedium;

  /**
   * Like the v-prefixed fields below, these use ids that are already camel case,
   * R.id.tvColorSystem for example, so the field name and the id name match exactly.
   */
  @NonNull
  public final AppCompatTextView tvColorSystem;

  @NonNull
  public final AppCompatTextView tvComponentSystem;

  @NonNull
  public final AppCompatTextView tvFontSystem;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View vColorSystem;

  @NonNull
  public final View vComponentSystem;

  @NonNull
  public final View vFontSystem;

  /**
   * Each argument is stored as it is. The NonNull marks hold because bind calls this only after
   * every lookup returned a view. Many parameters share a type, so the argument order in bind is
   * all that ties each view to its field, and a swap there would still compile.
   */
  private JzxComponentTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AxxButton1Big aBtn1b, @NonNull AxxButton2Big aBtn2b,
      @NonNull AxxButton3Big aBtn3b, @NonNull AppCompatTextView axxAccent,
      @NonNull ConstraintLayout axxAccentBlue0, @NonNull ConstraintLayout axxAccentBlue1,
      @NonNull ConstraintLayout axxAccentGray0, @NonNull ConstraintLayout axxAccentGreen0,
      @NonNull ConstraintLayout axxAccentOrange0, @NonNull ConstraintLayout axxAccentPurple0,
      @NonNull ConstraintLayout axxAccentRed0, @NonNull ConstraintLayout axxAccentYellow0,
      @NonNull AppCompatTextView axxBg, @NonNull ConstraintLayout axxBg0,
      @NonNull ConstraintLayout axxBg1, @NonNull AppCompatTextView axxBorder,
      @NonNull ConstraintLayout axxBorder0, @NonNull ConstraintLayout axxBorder1,
      @NonNull ConstraintLayout axxBorder2, @NonNull ConstraintLayout axxFill0,
      @NonNull ConstraintLayout axxFill1, @NonNull AppCompatTextView axxFont,
      @NonNull ConstraintLayout axxFont0, @NonNull ConstraintLayout axxFont1,
      @NonNull ConstraintLayout axxFont2, @NonNull ConstraintLayout axxFont3,
      @NonNull ConstraintLayout axxFont4, @NonNull ConstraintLayout axxFont5,
      @NonNull AppCompatTextView axxFs, @NonNull AppCompatTextView axxFs20,
      @NonNull AppCompatTextView axxFs24, @NonNull AppCompatTextView axxFs28,
      @NonNull AppCompatTextView axxFs32, @NonNull AppCompatTextView axxFs40,
      @NonNull AppCompatTextView axxFs48, @NonNull AppCompatTextView axxFs56,
      @NonNull AppCompatTextView axxFs72, @NonNull AppCompatTextView axxGradient,
      @NonNull ConstraintLayout axxGradientBlue0, @NonNull ConstraintLayout axxGradientPurple0,
      @NonNull ConstraintLayout axxGradientRed0, @NonNull ConstraintLayout axxGradientYellow0,
      @NonNull AppCompatTextView axxLh, @NonNull AppCompatTextView axxLh100,
      @NonNull AppCompatTextView axxLh150, @NonNull AppCompatTextView axxOpacity,
      @NonNull ConstraintLayout axxOpacity0, @NonNull ConstraintLayout axxOpacity1,
      @NonNull ConstraintLayout axxOpacity2, @NonNull ConstraintLayout axxOpacity3,
      @NonNull ConstraintLayout axxOpacity4, @NonNull AppCompatTextView axxTtf,
      @NonNull AppCompatTextView axxTtfSystemBold, @NonNull AppCompatTextView axxTtfSystemNormal,
      @NonNull ConstraintLayout clAxxAccent, @NonNull ConstraintLayout clAxxBg,
      @NonNull ConstraintLayout clAxxBorder, @NonNull ConstraintLayout clAxxFont,
      @NonNull ConstraintLayout clAxxFs, @NonNull ConstraintLayout clAxxGradient,
      @NonNull ConstraintLayout clAxxLh, @NonNull ConstraintLayout clAxxOpacity,
      @NonNull ConstraintLayout clAxxTtf, @NonNull AppCompatTextView jzxComponentMontserratBold,
      @NonNull AppCompatTextView jzxComponentMontserratNormal,
      @NonNull AppCompatTextView jzxComponentZihunjiankehei,
      @NonNull AppCompatTextView sansSerifBlack, @NonNull AppCompatTextView sansSerifMedium,
      @NonNull AppCompatTextView tvColorSystem, @NonNull AppCompatTextView tvComponentSystem,
      @NonNull AppCompatTextView tvFontSystem, @NonNull View vColorSystem,
      @NonNull View vComponentSystem, @NonNull View vFontSystem) {
    // No checks happen here. An instance is complete when the constructor ends, and because every
    // field is final, nothing changes afterwards.
    this.rootView = rootView;
    this.aBtn1b = aBtn1b;
    this.aBtn2b = aBtn2b;
    this.aBtn3b = aBtn3b;
    this.axxAccent = axxAccent;
    this.axxAccentBlue0 = axxAccentBlue0;
    this.axxAccentBlue1 = axxAccentBlue1;
    this.axxAccentGray0 = axxAccentGray0;
    this.axxAccentGreen0 = axxAccentGreen0;
    this.axxAccentOrange0 = axxAccentOrange0;
    this.axxAccentPurple0 = axxAccentPurple0;
    this.axxAccentRed0 = axxAccentRed0;
    this.axxAccentYellow0 = axxAccentYellow0;
    this.axxBg = axxBg;
    this.axxBg0 = axxBg0;
    this.axxBg1 = axxBg1;
    this.axxBorder = axxBorder;
    this.axxBorder0 = axxBorder0;
    this.axxBorder1 = axxBorder1;
    this.axxBorder2 = axxBorder2;
    this.axxFill0 = axxFill0;
    this.axxFill1 = axxFill1;
    this.axxFont = axxFont;
    this.axxFont0 = axxFont0;
    this.axxFont1 = axxFont1;
    this.axxFont2 = axxFont2;
    this.axxFont3 = axxFont3;
    this.axxFont4 = axxFont4;
    this.axxFont5 = axxFont5;
    this.axxFs = axxFs;
    this.axxFs20 = axxFs20;
    this.axxFs24 = axxFs24;
    this.axxFs28 = axxFs28;
    this.axxFs32 = axxFs32;
    this.axxFs40 = axxFs40;
    this.axxFs48 = axxFs48;
    this.axxFs56 = axxFs56;
    this.axxFs72 = axxFs72;
    this.axxGradient = axxGradient;
    this.axxGradientBlue0 = axxGradientBlue0;
    this.axxGradientPurple0 = axxGradientPurple0;
    this.axxGradientRed0 = axxGradientRed0;
    this.axxGradientYellow0 = axxGradientYellow0;
    this.axxLh = axxLh;
    this.axxLh100 = axxLh100;
    this.axxLh150 = axxLh150;
    this.axxOpacity = axxOpacity;
    this.axxOpacity0 = axxOpacity0;
    this.axxOpacity1 = axxOpacity1;
    this.axxOpacity2 = axxOpacity2;
    this.axxOpacity3 = axxOpacity3;
    this.axxOpacity4 = axxOpacity4;
    this.axxTtf = axxTtf;
    this.axxTtfSystemBold = axxTtfSystemBold;
    this.axxTtfSystemNormal = axxTtfSystemNormal;
    this.clAxxAccent = clAxxAccent;
    this.clAxxBg = clAxxBg;
    this.clAxxBorder = clAxxBorder;
    this.clAxxFont = clAxxFont;
    this.clAxxFs = clAxxFs;
    this.clAxxGradient = clAxxGradient;
    this.clAxxLh = clAxxLh;
    this.clAxxOpacity = clAxxOpacity;
    this.clAxxTtf = clAxxTtf;
    this.jzxComponentMontserratBold = jzxComponentMontserratBold;
    this.jzxComponentMontserratNormal = jzxComponentMontserratNormal;
    this.jzxComponentZihunjiankehei = jzxComponentZihunjiankehei;
    this.sansSerifBlack = sansSerifBlack;
    this.sansSerifMedium = sansSerifMedium;
    this.tvColorSystem = tvColorSystem;
    this.tvComponentSystem = tvComponentSystem;
    this.tvFontSystem = tvFontSystem;
    this.vColorSystem = vColorSystem;
    this.vComponentSystem = vComponentSystem;
    this.vFontSystem = vFontSystem;
  }

  /**
   * Returns the same view object bind received, now typed as ConstraintLayout, so repeated calls
   * give the identical instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root that belongs to no parent. It passes a null parent and false, so the view
   * is not attached and gets no layout params derived from a parent.
   */
  @NonNull
  public static JzxComponentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so inflation and binding follow a single path.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below fails with a NullPointerException.
   */
  @NonNull
  public static JzxComponentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, even when the caller asked to attach, so the
    // inflater returns the layout root itself rather than parent. A non-null parent still lets
    // LayoutInflater build layout params suited to that parent. Attaching here would make the
    // returned view parent, and bind and getRoot would then work on parent instead of the layout
    // root.
    View root = inflater.inflate(R.layout.jzx_component_test, parent, false);
    // The manual add happens before bind. If a required view is missing, the exception is thrown
    // after root has already been added as a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the failure case are handled by bind; inflate adds nothing else to the
    // result.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate, as long as every required id exists
   * beneath rootView and rootView is a ConstraintLayout.
   */
  @NonNull
  public static JzxComponentTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared exit with a single break. The
    // block is left only through such a break, because the successful path returns from inside it.
    missingId: {
      // id is set before each lookup and never cleared, so at a break it still holds the id that
      // just came back empty. The lookups run in field order, so if several views are absent, only
      // the first one in this order is reported.
      id = R.id.aBtn1b;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches. Its generic result takes the declared type
      // here, so a view of another class under this id fails with ClassCastException rather than
      // the missing-view message.
      AxxButton1Big aBtn1b = ViewBindings.findChildViewById(rootView, id);
      if (aBtn1b == null) {
        // Skips every later lookup, so none of the views after this one is searched for once one
        // is absent.
        break missingId;
      }

      id = R.id.aBtn2b;
      AxxButton2Big aBtn2b = ViewBindings.findChildViewById(rootView, id);
      if (aBtn2b == null) {
        break missingId;
      }

      id = R.id.aBtn3b;
      AxxButton3Big aBtn3b = ViewBindings.findChildViewById(rootView, id);
      if (aBtn3b == null) {
        break missingId;
      }

      // axx_accent is expected as a text view, while the entries that follow are ConstraintLayout.
      // The variable type in each lookup fixes the class required for that id.
      id = R.id.axx_accent;
      AppCompatTextView axxAccent = ViewBindings.findChildViewById(rootView, id);
      if (axxAccent == null) {
        break missingId;
      }

      // The accent containers are each required on their own, so removing any one from the layout
      // makes bind fail, even if the others are present.
      id = R.id.axx_accent_blue0;
      ConstraintLayout axxAccentBlue0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentBlue0 == null) {
        break missingId;
      }

      id = R.id.axx_accent_blue1;
      ConstraintLayout axxAccentBlue1 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentBlue1 == null) {
        break missingId;
      }

      id = R.id.axx_accent_gray0;
      ConstraintLayout axxAccentGray0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentGray0 == null) {
        break missingId;
      }

      id = R.id.axx_accent_green0;
      ConstraintLayout axxAccentGreen0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentGreen0 == null) {
        break missingId;
      }

      id = R.id.axx_accent_orange0;
      ConstraintLayout axxAccentOrange0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentOrange0 == null) {
        break missingId;
      }

      id = R.id.axx_accent_purple0;
      ConstraintLayout axxAccentPurple0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentPurple0 == null) {
        break missingId;
      }

      id = R.id.axx_accent_red0;
      ConstraintLayout axxAccentRed0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentRed0 == null) {
        break missingId;
      }

      id = R.id.axx_accent_yellow0;
      ConstraintLayout axxAccentYellow0 = ViewBindings.findChildViewById(rootView, id);
      if (axxAccentYellow0 == null) {
        break missingId;
      }

      id = R.id.axx_bg;
      AppCompatTextView axxBg = ViewBindings.findChildViewById(rootView, id);
      if (axxBg == null) {
        break missingId;
      }

      // Ids with an underscore before a trailing digit, such as R.id.axx_bg_0, map to fields
      // without it, axxBg0. Only the constant on this line links the two.
      id = R.id.axx_bg_0;
      ConstraintLayout axxBg0 = ViewBindings.findChildViewById(rootView, id);
      if (axxBg0 == null) {
        break missingId;
      }

      id = R.id.axx_bg_1;
      ConstraintLayout axxBg1 = ViewBindings.findChildViewById(rootView, id);
      if (axxBg1 == null) {
        break missingId;
      }

      id = R.id.axx_border;
      AppCompatTextView axxBorder = ViewBindings.findChildViewById(rootView, id);
      if (axxBorder == null) {
        break missingId;
      }

      // The three border containers are checked in order 0, 1, 2. If several are missing, the
      // exception message names border_0 first.
      id = R.id.axx_border_0;
      ConstraintLayout axxBorder0 = ViewBindings.findChildViewById(rootView, id);
      if (axxBorder0 == null) {
        break missingId;
      }

      id = R.id.axx_border_1;
      ConstraintLayout axxBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (axxBorder1 == null) {
        break missingId;
      }

      id = R.id.axx_border_2;
      ConstraintLayout axxBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (axxBorder2 == null) {
        break missingId;
      }

      id = R.id.axx_fill_0;
      ConstraintLayout axxFill0 = ViewBindings.findChildViewById(rootView, id);
      if (axxFill0 == null) {
        break missingId;
      }

      id = R.id.axx_fill_1;
      ConstraintLayout axxFill1 = ViewBindings.findChildViewById(rootView, id);
      if (axxFill1 == null) {
        break missingId;
      }

      id = R.id.axx_font;
      AppCompatTextView axxFont = ViewBindings.findChildViewById(rootView, id);
      if (axxFont == null) {
        break missingId;
      }

      // Each of the six font containers is a separate lookup with its own break. Adding a seventh
      // needs a new field, a constructor parameter, a lookup here and a matching argument in the
      // return statement.
      id = R.id.axx_font_0;
      ConstraintLayout axxFont0 = ViewBindings.findChildViewById(rootView, id);
      if (axxFont0 == null) {
        break missingId;
      }

      id = R.id.axx_font_1;
      ConstraintLayout axxFont1 = ViewBindings.findChildViewById(rootView, id);
      if (axxFont1 == null) {
        break missingId;
      }

      id = R.id.axx_font_2;
      ConstraintLayout axxFont2 = ViewBindings.findChildViewById(rootView, id);
      if (axxFont2 == null) {
        break missingId;
      }

      id = R.id.axx_font_3;
      ConstraintLayout axxFont3 = ViewBindings.findChildViewById(rootView, id);
      if (axxFont3 == null) {
        break missingId;
      }

      id = R.id.axx_font_4;
      ConstraintLayout axxFont4 = ViewBindings.findChildViewById(rootView, id);
      if (axxFont4 == null) {
        break missingId;
      }

      id = R.id.axx_font_5;
      ConstraintLayout axxFont5 = ViewBindings.findChildViewById(rootView, id);
      if (axxFont5 == null) {
        break missingId;
      }

      id = R.id.axx_fs;
      AppCompatTextView axxFs = ViewBindings.findChildViewById(rootView, id);
      if (axxFs == null) {
        break missingId;
      }

      // Same three steps as above: set id, look it up, break on null. A view added to the layout
      // without these steps is simply never bound, and bind does not fail because of it.
      id = R.id.axx_fs_20;
      AppCompatTextView axxFs20 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs20 == null) {
        break missingId;
      }

      id = R.id.axx_fs_24;
      AppCompatTextView axxFs24 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs24 == null) {
        break missingId;
      }

      id = R.id.axx_fs_28;
      AppCompatTextView axxFs28 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs28 == null) {
        break missingId;
      }

      id = R.id.axx_fs_32;
      AppCompatTextView axxFs32 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs32 == null) {
        break missingId;
      }

      id = R.id.axx_fs_40;
      AppCompatTextView axxFs40 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs40 == null) {
        break missingId;
      }

      id = R.id.axx_fs_48;
      AppCompatTextView axxFs48 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs48 == null) {
        break missingId;
      }

      id = R.id.axx_fs_56;
      AppCompatTextView axxFs56 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs56 == null) {
        break missingId;
      }

      id = R.id.axx_fs_72;
      AppCompatTextView axxFs72 = ViewBindings.findChildViewById(rootView, id);
      if (axxFs72 == null) {
        break missingId;
      }

      id = R.id.axx_gradient;
      AppCompatTextView axxGradient = ViewBindings.findChildViewById(rootView, id);
      if (axxGradient == null) {
        break missingId;
      }

      id = R.id.axx_gradient_blue0;
      ConstraintLayout axxGradientBlue0 = ViewBindings.findChildViewById(rootView, id);
      if (axxGradientBlue0 == null) {
        break missingId;
      }

      id = R.id.axx_gradient_purple0;
      ConstraintLayout axxGradientPurple0 = ViewBindings.findChildViewById(rootView, id);
      if (axxGradientPurple0 == null) {
        break missingId;
      }

      id = R.id.axx_gradient_red0;
      ConstraintLayout axxGradientRed0 = ViewBindings.findChildViewById(rootView, id);
      if (axxGradientRed0 == null) {
        break missingId;
      }

      id = R.id.axx_gradient_yellow0;
      ConstraintLayout axxGradientYellow0 = ViewBindings.findChildViewById(rootView, id);
      if (axxGradientYellow0 == null) {
        break missingId;
      }

      id = R.id.axx_lh;
      AppCompatTextView axxLh = ViewBindings.findChildViewById(rootView, id);
      if (axxLh == null) {
        break missingId;
      }

      // Both line-height text views are required, so a layout with only one of them is rejected
      // with the other's id in the message.
      id = R.id.axx_lh_100;
      AppCompatTextView axxLh100 = ViewBindings.findChildViewById(rootView, id);
      if (axxLh100 == null) {
        break missingId;
      }

      id = R.id.axx_lh_150;
      AppCompatTextView axxLh150 = ViewBindings.findChildViewById(rootView, id);
      if (axxLh150 == null) {
        break missingId;
      }

      id = R.id.axx_opacity;
      AppCompatTextView axxOpacity = ViewBindings.findChildViewById(rootView, id);
      if (axxOpacity == null) {
        break missingId;
      }

      // Lookups for the opacity containers run 0 through 4, so the lowest missing index is the one
      // named in the exception.
      id = R.id.axx_opacity_0;
      ConstraintLayout axxOpacity0 = ViewBindings.findChildViewById(rootView, id);
      if (axxOpacity0 == null) {
        break missingId;
      }

      id = R.id.axx_opacity_1;
      ConstraintLayout axxOpacity1 = ViewBindings.findChildViewById(rootView, id);
      if (axxOpacity1 == null) {
        break missingId;
      }

      id = R.id.axx_opacity_2;
      ConstraintLayout axxOpacity2 = ViewBindings.findChildViewById(rootView, id);
      if (axxOpacity2 == null) {
        break missingId;
      }

      id = R.id.axx_opacity_3;
      ConstraintLayout axxOpacity3 = ViewBindings.findChildViewById(rootView, id);
      if (axxOpacity3 == null) {
        break missingId;
      }

      id = R.id.axx_opacity_4;
      ConstraintLayout axxOpacity4 = ViewBindings.findChildViewById(rootView, id);
      if (axxOpacity4 == null) {
        break missingId;
      }

      id = R.id.axx_ttf;
      AppCompatTextView axxTtf = ViewBindings.findChildViewById(rootView, id);
      if (axxTtf == null) {
        break missingId;
      }

      // The system bold and normal text views follow axx_ttf, and only the first absent one among
      // the three is reported.
      id = R.id.axx_ttf_system_bold;
      AppCompatTextView axxTtfSystemBold = ViewBindings.findChildViewById(rootView, id);
      if (axxTtfSystemBold == null) {
        break missingId;
      }

      id = R.id.axx_ttf_system_normal;
      AppCompatTextView axxTtfSystemNormal = ViewBindings.findChildViewById(rootView, id);
      if (axxTtfSystemNormal == null) {
        break missingId;
      }

      // The containers come after the views that share their names, but the order affects only
      // which missing id is reported first. Each search is independent of the others.
      id = R.id.cl_axx_accent;
      ConstraintLayout clAxxAccent = ViewBindings.findChildViewById(rootView, id);
      if (clAxxAccent == null) {
        break missingId;
      }

      id = R.id.cl_axx_bg;
      ConstraintLayout clAxxBg = ViewBindings.findChildViewById(rootView, id);
      if (clAxxBg == null) {
        break missingId;
      }

      id = R.id.cl_axx_border;
      ConstraintLayout clAxxBorder = ViewBindings.findChildViewById(rootView, id);
      if (clAxxBorder == null) {
        break missingId;
      }

      id = R.id.cl_axx_font;
      ConstraintLayout clAxxFont = ViewBindings.findChildViewById(rootView, id);
      if (clAxxFont == null) {
        break missingId;
      }

      id = R.id.cl_axx_fs;
      ConstraintLayout clAxxFs = ViewBindings.findChildViewById(rootView, id);
      if (clAxxFs == null) {
        break missingId;
      }

      id = R.id.cl_axx_gradient;
      ConstraintLayout clAxxGradient = ViewBindings.findChildViewById(rootView, id);
      if (clAxxGradient == null) {
        break missingId;
      }

      id = R.id.cl_axx_lh;
      ConstraintLayout clAxxLh = ViewBindings.findChildViewById(rootView, id);
      if (clAxxLh == null) {
        break missingId;
      }

      id = R.id.cl_axx_opacity;
      ConstraintLayout clAxxOpacity = ViewBindings.findChildViewById(rootView, id);
      if (clAxxOpacity == null) {
        break missingId;
      }

      id = R.id.cl_axx_ttf;
      ConstraintLayout clAxxTtf = ViewBindings.findChildViewById(rootView, id);
      if (clAxxTtf == null) {
        break missingId;
      }

      id = R.id.jzx_component_montserrat_bold;
      AppCompatTextView jzxComponentMontserratBold = ViewBindings.findChildViewById(rootView, id);
      if (jzxComponentMontserratBold == null) {
        break missingId;
      }

      id = R.id.jzx_component_montserrat_normal;
      AppCompatTextView jzxComponentMontserratNormal = ViewBindings.findChildViewById(rootView, id);
      if (jzxComponentMontserratNormal == null) {
        break missingId;
      }

      // These three text views use ids that start with the module prefix. Like every other lookup
      // here, they must sit somewhere below rootView to be found.
      id = R.id.jzx_component_zihunjiankehei;
      AppCompatTextView jzxComponentZihunjiankehei = ViewBindings.findChildViewById(rootView, id);
      if (jzxComponentZihunjiankehei == null) {
        break missingId;
      }

      id = R.id.sans_serif_black;
      AppCompatTextView sansSerifBlack = ViewBindings.findChildViewById(rootView, id);
      if (sansSerifBlack == null) {
        break missingId;
      }

      id = R.id.sans_serif_medium;
      AppCompatTextView sansSerifMedium = ViewBindings.findChildViewById(rootView, id);
      if (sansSerifMedium == null) {
        break missingId;
      }

      // This id is already in camel case, so the field name and the resource entry name are
      // identical.
      id = R.id.tvColorSystem;
      AppCompatTextView tvColorSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSystem == null) {
        break missingId;
      }

      id = R.id.tvComponentSystem;
      AppCompatTextView tvComponentSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentSystem == null) {
        break missingId;
      }

      id = R.id.tvFontSystem;
      AppCompatTextView tvFontSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSystem == null) {
        break missingId;
      }

      // Declared as View, so this lookup accepts any view class, and the cast implied by the
      // generic call cannot fail for a view that is found.
      id = R.id.vColorSystem;
      View vColorSystem = ViewBindings.findChildViewById(rootView, id);
      if (vColorSystem == null) {
        break missingId;
      }

      id = R.id.vComponentSystem;
      View vComponentSystem = ViewBindings.findChildViewById(rootView, id);
      if (vComponentSystem == null) {
        break missingId;
      }

      // The last required id. Reaching the next statement means every lookup in the block found a
      // view.
      id = R.id.vFontSystem;
      View vFontSystem = ViewBindings.findChildViewById(rootView, id);
      if (vFontSystem == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded. If the root is of
      // another class, bind fails with ClassCastException rather than the missing-view message.
      // The arguments follow the constructor's parameter order one for one.
      return new JzxComponentTestBinding((ConstraintLayout) rootView, aBtn1b, aBtn2b, aBtn3b,
          axxAccent, axxAccentBlue0, axxAccentBlue1, axxAccentGray0, axxAccentGreen0,
          axxAccentOrange0, axxAccentPurple0, axxAccentRed0, axxAccentYellow0, axxBg, axxBg0,
          axxBg1, axxBorder, axxBorder0, axxBorder1, axxBorder2, axxFill0, axxFill1, axxFont,
          axxFont0, axxFont1, axxFont2, axxFont3, axxFont4, axxFont5, axxFs, axxFs20, axxFs24,
          axxFs28, axxFs32, axxFs40, axxFs48, axxFs56, axxFs72, axxGradient, axxGradientBlue0,
          axxGradientPurple0, axxGradientRed0, axxGradientYellow0, axxLh, axxLh100, axxLh150,
          axxOpacity, axxOpacity0, axxOpacity1, axxOpacity2, axxOpacity3, axxOpacity4, axxTtf,
          axxTtfSystemBold, axxTtfSystemNormal, clAxxAccent, clAxxBg, clAxxBorder, clAxxFont,
          clAxxFs, clAxxGradient, clAxxLh, clAxxOpacity, clAxxTtf, jzxComponentMontserratBold,
          jzxComponentMontserratNormal, jzxComponentZihunjiankehei, sansSerifBlack,
          sansSerifMedium, tvColorSystem, tvComponentSystem, tvFontSystem, vColorSystem,
          vComponentSystem, vFontSystem);
    }
    // Turns the int id of the failed lookup into its full resource name, in package:type/entry
    // form, ending in id/axx_fs_20 for that id, so the message names the view rather than a
    // number. getResourceName throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
