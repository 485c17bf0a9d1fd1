/*
 * Binding base for gsl_saas_layout_stu_link_container, a layout built from two included layouts.
 * The stage placeholder binding is kept as backLayout and the live view binding as frontLayout.
 * The constructor links both child bindings to this one. The static inflate and bind methods
 * create or look up a binding for that layout.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.R;

public abstract class GslSaasLayoutStuLinkContainerBinding extends ViewDataBinding {
  @NonNull
  public final GslSaasLayoutStuStagePlaceholderBinding backLayout;

  @NonNull
  public final GslSaasLayoutStuLiveviewNewBinding frontLayout;

  /**
   * Both children arrive already inflated. GslSaasLayoutStuLinkContainerBindingImpl passes 2 as
   * _localFieldCount, one for each child.
   */
  protected GslSaasLayoutStuLinkContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GslSaasLayoutStuStagePlaceholderBinding backLayout,
      GslSaasLayoutStuLiveviewNewBinding frontLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    // Each child is linked right after its field is assigned, so both are registered before
    // construction ends.
    setContainedBinding(this.backLayout);
    this.frontLayout = frontLayout;
    setContainedBinding(this.frontLayout);
  }

  @NonNull
  public static GslSaasLayoutStuLinkContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLinkContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new hierarchy is added to root.
    return ViewDataBinding.<GslSaasLayoutStuLinkContainerBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_link_container, root, attachToRoot, component);
  }

  @NonNull
  public static GslSaasLayoutStuLinkContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLinkContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GslSaasLayoutStuLinkContainerBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_link_container, null, false, component);
  }

  public static GslSaasLayoutStuLinkContainerBinding bind(@NonNull View view) {
    // view should be the root of this layout, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GslSaasLayoutStuLinkContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GslSaasLayoutStuLinkContainerBinding)bind(component, view, R.layout.gsl_saas_layout_stu_link_container);
  }
}
