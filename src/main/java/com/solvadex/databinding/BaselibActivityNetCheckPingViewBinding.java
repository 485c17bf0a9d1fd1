/*
 * Typed holder for the baselib_activity_net_check_ping_view layout: a Button, an EditText, a
 * TextView and a TitleBar under a ConstraintLayout root. inflate creates the view tree and hands
 * it to bind. bind resolves the four children by ID and returns the holder, or throws when one is
 * absent.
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

public final class BaselibActivityNetCheckPingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPing;

  @NonNull
  public final EditText etPing;

  @NonNull
  public final TextView pingContent;

  @NonNull
  public final TitleBar vTitle;

  /**
   * Private; bind is the only caller, and only once all four views are found.
   */
  private BaselibActivityNetCheckPingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPing, @NonNull EditText etPing, @NonNull TextView pingContent,
      @NonNull TitleBar vTitle) {
    this.rootView = rootView;
    this.btnPing = btnPing;
    this.etPing = etPing;
    this.pingContent = pingContent;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityNetCheckPingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityNetCheckPingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. The explicit addView
    // afterwards runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.baselib_activity_net_check_ping_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityNetCheckPingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its ID to id first. A null result breaks out of the block, skipping later
    // lookups, and the code after it names that ID in a NullPointerException.
    missingId: {
      id = R.id.btnPing;
      Button btnPing = ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = R.id.etPing;
      EditText etPing = ViewBindings.findChildViewById(rootView, id);
      if (etPing == null) {
        break missingId;
      }

      id = R.id.pingContent;
      TextView pingContent = ViewBindings.findChildViewById(rootView, id);
      if (pingContent == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TitleBar vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new BaselibActivityNetCheckPingViewBinding((ConstraintLayout) rootView, btnPing, etPing,
          pingContent, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
