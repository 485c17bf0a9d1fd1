/*
 * Binds the title_simple_layout views (two image views, two text views, a LinearLayout and a plain
 * View) after they are added into a parent the caller supplies. inflate puts the views straight
 * into that parent and binds against it. The parent itself therefore becomes the root, and the
 * binding holds no separate layout root of its own.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;

public final class TitleSimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final LinearLayout llTitleLeft;

  @NonNull
  public final TextView tvTitleCenter;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final View vFakeHover;

  private TitleSimpleLayoutBinding(@NonNull View rootView, @NonNull ImageView ivTitleLeft,
      @NonNull ImageView ivTitleRight, @NonNull LinearLayout llTitleLeft,
      @NonNull TextView tvTitleCenter, @NonNull TextView tvTitleLeft, @NonNull View vFakeHover) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.llTitleLeft = llTitleLeft;
    this.tvTitleCenter = tvTitleCenter;
    this.tvTitleLeft = tvTitleLeft;
    this.vFakeHover = vFakeHover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // No overload without a parent exists, because the views must be placed into an existing
    // container; a null parent is rejected at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the lookups below search parent and the return value is not needed.
    inflater.inflate(R.layout.title_simple_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleSimpleLayoutBinding bind(@NonNull View rootView) {
    // id is set before each of the six lookups, so a break leaves it naming the first child that
    // was not found.
    int id;
    missingId: {
      id = R.id.ivTitleLeft;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.llTitleLeft;
      LinearLayout llTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLeft == null) {
        break missingId;
      }

      id = R.id.tvTitleCenter;
      TextView tvTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      id = R.id.tvTitleLeft;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.vFakeHover;
      View vFakeHover = ViewBindings.findChildViewById(rootView, id);
      if (vFakeHover == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as long as all six
      // children are found beneath it.
      return new TitleSimpleLayoutBinding(rootView, ivTitleLeft, ivTitleRight, llTitleLeft,
          tvTitleCenter, tvTitleLeft, vFakeHover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
