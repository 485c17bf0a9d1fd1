package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs;

/**
 * Binding of the small stage thumb of a tile: the user's name and voice level icon.
 */
public abstract class GslSaasStageThumbLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivThumbVoice;
  @NonNull
  public final TextView tvThumbName;
  @Bindable
  protected GslLinkAreaDataObs mModel;
  protected GslSaasStageThumbLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivThumbVoice, TextView tvThumbName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbVoice = ivThumbVoice;
    this.tvThumbName = tvThumbName;
  }
  public abstract void setModel(@Nullable GslLinkAreaDataObs model);
  @Nullable
  public GslLinkAreaDataObs getModel() {
    return mModel;
  }
  @NonNull
  public static GslSaasStageThumbLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GslSaasStageThumbLayoutBinding>inflateInternal(inflater, R.layout.gsl_saas_stage_thumb_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static GslSaasStageThumbLayoutBinding bind(@NonNull View view) {
    return (GslSaasStageThumbLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gsl_saas_stage_thumb_layout);
  }
}
