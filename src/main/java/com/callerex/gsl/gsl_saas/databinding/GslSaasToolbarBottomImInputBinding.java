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
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs;
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener;

/**
 * Binding of the chat input row in the bottom tool bar (shown while the IM area is hidden):
 * hot words, private chat switch and the input text.
 */
public abstract class GslSaasToolbarBottomImInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomHotWordIv;
  @NonNull
  public final ImageView bottomPrivateIv;
  @NonNull
  public final TextView bottomImInputTv;
  @Bindable
  protected GslHomeDataObs mModel;
  @Bindable
  protected IActByCloudEnjoyListener mListener;
  protected GslSaasToolbarBottomImInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomHotWordIv, ImageView bottomPrivateIv, TextView bottomImInputTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomHotWordIv = bottomHotWordIv;
    this.bottomPrivateIv = bottomPrivateIv;
    this.bottomImInputTv = bottomImInputTv;
  }
  public abstract void setModel(@Nullable GslHomeDataObs model);
  @Nullable
  public GslHomeDataObs getModel() {
    return mModel;
  }
  public abstract void setListener(@Nullable IActByCloudEnjoyListener listener);
  @Nullable
  public IActByCloudEnjoyListener getListener() {
    return mListener;
  }
  @NonNull
  public static GslSaasToolbarBottomImInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GslSaasToolbarBottomImInputBinding>inflateInternal(inflater, R.layout.gsl_saas_toolbar_bottom_im_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static GslSaasToolbarBottomImInputBinding bind(@NonNull View view) {
    return (GslSaasToolbarBottomImInputBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gsl_saas_toolbar_bottom_im_input);
  }
}
