/*
 * Holds typed references into the jzx_component_axx_button_3 layout, a ConstraintLayout with three
 * image views, two Space views and a text view. The inflate overloads inflate the layout and pass
 * the root to bind, which finds each child by id in a fixed order. If any child is absent, bind
 * throws, so an instance exists only with every field filled, and the fields stay fixed for its
 * lifetime.
 */
package com.renvitix.jzxcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.jzxcomponent.R;

public final class JzxComponentAxxButton3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animPoint1;

  @NonNull
  public final AppCompatImageView animPoint2;

  @NonNull
  public final AppCompatImageView animPoint3;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final AppCompatTextView tvContent;

  private JzxComponentAxxButton3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animPoint1, @NonNull AppCompatImageView animPoint2,
      @NonNull AppCompatImageView animPoint3, @NonNull Space space1, @NonNull Space space2,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.animPoint1 = animPoint1;
    this.animPoint2 = animPoint2;
    this.animPoint3 = animPoint3;
    this.space1 = space1;
    this.space2 = space2;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JzxComponentAxxButton3Binding inflate(@NonNull LayoutInflater inflater) {
    // No container is supplied, so the root has no layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JzxComponentAxxButton3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets layout params be built from it but makes inflate
    // return the new root, which bind needs. When attachToParent is true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.jzx_component_axx_button_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JzxComponentAxxButton3Binding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id held in "id".
    int id;
    missingId: {
      id = R.id.animPoint1;
      // The view's declared type must match the id's view, because the result is cast to
      // AppCompatImageView on assignment.
      AppCompatImageView animPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (animPoint1 == null) {
        break missingId;
      }

      id = R.id.animPoint2;
      AppCompatImageView animPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (animPoint2 == null) {
        break missingId;
      }

      id = R.id.animPoint3;
      AppCompatImageView animPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (animPoint3 == null) {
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

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The layout root has to be a ConstraintLayout for this cast to succeed.
      return new JzxComponentAxxButton3Binding((ConstraintLayout) rootView, animPoint1, animPoint2,
          animPoint3, space1, space2, tvContent);
    }
    // Each lookup sets id before searching, so after a break it names the first missing child;
    // with animPoint3 and space2 both absent, animPoint3 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
