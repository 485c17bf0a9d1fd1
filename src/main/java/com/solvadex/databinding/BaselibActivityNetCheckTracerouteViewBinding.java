/*
 * Binds the baselib_activity_net_check_traceroute_view layout to an edit text, a button, a text
 * view and a title bar, all under a ConstraintLayout root. Callers get an instance only through
 * inflate or bind, because the constructor is private. Every field is final, so the references
 * never change once bind succeeds.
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

public final class BaselibActivityNetCheckTracerouteViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind searched for the child views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTraceRoute;

  @NonNull
  public final EditText etTraceRoute;

  @NonNull
  public final TextView traceRouteContent;

  @NonNull
  public final TitleBar vTitle;

  private BaselibActivityNetCheckTracerouteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTraceRoute, @NonNull EditText etTraceRoute,
      @NonNull TextView traceRouteContent, @NonNull TitleBar vTitle) {
    this.rootView = rootView;
    this.btnTraceRoute = btnTraceRoute;
    this.etTraceRoute = etTraceRoute;
    this.traceRouteContent = traceRouteContent;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselibActivityNetCheckTracerouteViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaselibActivityNetCheckTracerouteViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects. With
    // attachToParent true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.baselib_activity_net_check_traceroute_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselibActivityNetCheckTracerouteViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnTraceRoute, etTraceRoute, traceRouteContent, vTitle. The first
    // null result skips the rest by breaking out of this block.
    missingId: {
      id = R.id.btnTraceRoute;
      Button btnTraceRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnTraceRoute == null) {
        break missingId;
      }

      id = R.id.etTraceRoute;
      EditText etTraceRoute = ViewBindings.findChildViewById(rootView, id);
      if (etTraceRoute == null) {
        break missingId;
      }

      id = R.id.traceRouteContent;
      TextView traceRouteContent = ViewBindings.findChildViewById(rootView, id);
      if (traceRouteContent == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TitleBar vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new BaselibActivityNetCheckTracerouteViewBinding((ConstraintLayout) rootView,
          btnTraceRoute, etTraceRoute, traceRouteContent, vTitle);
    }
    // Example: if btnTraceRoute and etTraceRoute are found but traceRouteContent is not, id equals
    // R.id.traceRouteContent here, and the thrown NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
