/*
 * Binds foxmain_guideview_collect, a LinearLayout root with a FrameLayout slCollect and a TextView
 * tvContent. Callers either inflate the layout through one of the two inflate overloads or pass an
 * existing root to bind. bind looks up both children in order and stops at the first one missing,
 * reporting its resource name in a NullPointerException.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainGuideviewCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout slCollect;

  @NonNull
  public final TextView tvContent;

  private FoxmainGuideviewCollectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout slCollect, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.slCollect = slCollect;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainGuideviewCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainGuideviewCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false builds layout params for that parent without adding the
    // view; addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.foxmain_guideview_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainGuideviewCollectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // slCollect is checked before tvContent, so when both are absent the exception names
    // slCollect.
    missingId: {
      id = R.id.slCollect;
      FrameLayout slCollect = ViewBindings.findChildViewById(rootView, id);
      if (slCollect == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      return new FoxmainGuideviewCollectBinding((LinearLayout) rootView, slCollect, tvContent);
    }
    // The int id is turned into its full resource name, in the form package:type/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
