/*
 * Binds the ui_process_bar layout, where the root LinearLayout itself serves as rlTitle, so bind
 * needs just one child lookup, for tvContent. inflate builds the views and hands the root to bind,
 * which throws if that text view is absent.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;

public final class UiProcessBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * rlTitle and rootView receive the same object from bind, so rlTitle and getRoot() return one
   * view.
   */
  private UiProcessBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlTitle,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiProcessBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiProcessBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to the parent by hand if asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ui_process_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiProcessBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    LinearLayout rlTitle = (LinearLayout) rootView;

    // With a single required child there is no labeled block; the check below throws at once with
    // the resource name of tvContent.
    int id = R.id.tvContent;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast a second time here; a non-LinearLayout root has already failed at the
    // earlier cast.
    return new UiProcessBarBinding((LinearLayout) rootView, rlTitle, tvContent);
  }
}
