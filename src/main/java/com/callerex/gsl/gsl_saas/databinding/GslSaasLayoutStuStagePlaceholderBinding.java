package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.callerex.gsl.gsl_saas.R;

/**
 * Binding of the stage placeholder (an empty FrameLayout behind a link-mic tile).
 */
public abstract class GslSaasLayoutStuStagePlaceholderBinding extends ViewDataBinding {
  protected GslSaasLayoutStuStagePlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @NonNull
  public static GslSaasLayoutStuStagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GslSaasLayoutStuStagePlaceholderBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_stage_placeholder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static GslSaasLayoutStuStagePlaceholderBinding bind(@NonNull View view) {
    return (GslSaasLayoutStuStagePlaceholderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gsl_saas_layout_stu_stage_placeholder);
  }
}
