/*
 * Binds the baselib_activity_net_check_telnet_view layout, rooted in a ConstraintLayout, to a
 * title bar, a button, an edit text and a text view. Either inflate overload inflates the layout
 * and passes the root to bind. bind resolves the four children in order and builds the binding
 * only when all of them are present.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;
import com.solvadex.utils.title.TitleBar;

public final class BaselibActivityNetCheckTelnetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTelnet;

  @NonNull
  public final EditText etTelnet;

  @NonNull
  public final TextView telnetContent;

  @NonNull
  public final TitleBar vTitle;

  private BaselibActivityNetCheckTelnetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTelnet, @NonNull EditText etTelnet, @NonNull TextView telnetContent,
      @NonNull TitleBar vTitle) {
    this.rootView = rootView;
    this.btnTelnet = btnTelnet;
    this.etTelnet = etTelnet;
    this.telnetContent = telnetContent;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityNetCheckTelnetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityNetCheckTelnetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baselib_activity_net_check_telnet_view, parent, false);
    // When a parent is given, inflate uses it only for layout parameters; the view is added here
    // explicitly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityNetCheckTelnetViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break out of this block leaves id pointing at
    // the first view that was not found.
    missingId: {
      id = R.id.btnTelnet;
      Button btnTelnet = ViewBindings.findChildViewById(rootView, id);
      if (btnTelnet == null) {
        break missingId;
      }

      id = R.id.etTelnet;
      EditText etTelnet = ViewBindings.findChildViewById(rootView, id);
      if (etTelnet == null) {
        break missingId;
      }

      id = R.id.telnetContent;
      TextView telnetContent = ViewBindings.findChildViewById(rootView, id);
      if (telnetContent == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TitleBar vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type raises ClassCastException at this
      // cast.
      return new BaselibActivityNetCheckTelnetViewBinding((ConstraintLayout) rootView, btnTelnet,
          etTelnet, telnetContent, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
