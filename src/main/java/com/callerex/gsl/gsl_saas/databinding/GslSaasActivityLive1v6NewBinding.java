/*
 * Binding base for the gsl_saas_activity_live_1v6_new layout. It keeps final references to the
 * toolbar, the drag container, three frame containers and the binding of an included layout.
 * Subclasses pass these in through the constructor after mapping the views. The static inflate and
 * bind methods all resolve to that one layout resource.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew;
import com.callerex.gsl.saas.view.DragFlutterContainerView;

public abstract class GslSaasActivityLive1v6NewBinding extends ViewDataBinding {
  @NonNull
  public final DragFlutterContainerView cdContainer;

  @NonNull
  public final GSLLiveToolBarNew gslLiveToolBar;

  /**
   * This field is the included layout's own binding, not a view, so the views inside that layout
   * are reached through it.
   */
  @NonNull
  public final GslSaasActivityLiveSit1v6NewBinding liveSit;

  @NonNull
  public final FrameLayout msPlusContainer;

  @NonNull
  public final FrameLayout plugincontainer;

  @NonNull
  public final FrameLayout plugincontainerDiagnosePlugin;

  /**
   * _localFieldCount is the number of observed local fields, and
   * GslSaasActivityLive1v6NewBindingImpl passes 1 for liveSit. Views must arrive in this parameter
   * order.
   */
  protected GslSaasActivityLive1v6NewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DragFlutterContainerView cdContainer, GSLLiveToolBarNew gslLiveToolBar,
      GslSaasActivityLiveSit1v6NewBinding liveSit, FrameLayout msPlusContainer,
      FrameLayout plugincontainer, FrameLayout plugincontainerDiagnosePlugin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdContainer = cdContainer;
    this.gslLiveToolBar = gslLiveToolBar;
    this.liveSit = liveSit;
    // Links the included binding to this one. GslSaasActivityLive1v6NewBindingImpl then runs
    // liveSit's bindings from its own executeBindings.
    setContainedBinding(this.liveSit);
    this.msPlusContainer = msPlusContainer;
    this.plugincontainer = plugincontainer;
    this.plugincontainerDiagnosePlugin = plugincontainerDiagnosePlugin;
  }

  @NonNull
  public static GslSaasActivityLive1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasActivityLive1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and when attachToRoot is true the new hierarchy is also
    // added to it.
    return ViewDataBinding.<GslSaasActivityLive1v6NewBinding>inflateInternal(inflater, R.layout.gsl_saas_activity_live_1v6_new, root, attachToRoot, component);
  }

  @NonNull
  public static GslSaasActivityLive1v6NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the layout's root are not applied
    // until the view is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasActivityLive1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GslSaasActivityLive1v6NewBinding>inflateInternal(inflater, R.layout.gsl_saas_activity_live_1v6_new, null, false, component);
  }

  public static GslSaasActivityLive1v6NewBinding bind(@NonNull View view) {
    // view should be the root of this layout. The lookup is done against
    // gsl_saas_activity_live_1v6_new, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GslSaasActivityLive1v6NewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GslSaasActivityLive1v6NewBinding)bind(component, view, R.layout.gsl_saas_activity_live_1v6_new);
  }
}
