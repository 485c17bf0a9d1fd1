/*
 * Binds padlogin_activity_help, exposing a back image, a title text and three HelpItemView entries
 * from this module's widget package under a ConstraintLayout root. Callers go through either
 * inflate overload, or call bind on an existing tree. bind fails fast, naming the view, if any of
 * the five views is absent.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.renvitix.padlearninglogin.widget.HelpItemView;

public final class PadloginActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  /**
   * All three entries share the HelpItemView type, so each view under these IDs must be that
   * custom view or a subclass; any other type fails with ClassCastException in bind.
   */
  @NonNull
  public final HelpItemView padlearningPadDoc;

  @NonNull
  public final HelpItemView padlearningPadFunction;

  @NonNull
  public final HelpItemView padlearningPadVideo;

  @NonNull
  public final AppCompatTextView titleTv;

  private PadloginActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull HelpItemView padlearningPadDoc,
      @NonNull HelpItemView padlearningPadFunction, @NonNull HelpItemView padlearningPadVideo,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.padlearningPadDoc = padlearningPadDoc;
    this.padlearningPadFunction = padlearningPadFunction;
    this.padlearningPadVideo = padlearningPadVideo;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached to anything; the caller must place getRoot() in a window
    // or hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's root; with true it would return parent, and
    // bind would cast and search the wrong view. addView then attaches the root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.padlogin_activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // IDs are tried in field order: backIv, the three help entries, then titleTv. If
    // padlearningPadFunction is absent, id still holds its ID when the break skips the return, so
    // the error names it even when titleTv is missing too.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.padlearningPadDoc;
      HelpItemView padlearningPadDoc = ViewBindings.findChildViewById(rootView, id);
      if (padlearningPadDoc == null) {
        break missingId;
      }

      id = R.id.padlearningPadFunction;
      HelpItemView padlearningPadFunction = ViewBindings.findChildViewById(rootView, id);
      if (padlearningPadFunction == null) {
        break missingId;
      }

      id = R.id.padlearningPadVideo;
      HelpItemView padlearningPadVideo = ViewBindings.findChildViewById(rootView, id);
      if (padlearningPadVideo == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the outermost view of the
      // layout is a ConstraintLayout.
      return new PadloginActivityHelpBinding((ConstraintLayout) rootView, backIv,
          padlearningPadDoc, padlearningPadFunction, padlearningPadVideo, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
