/*
 * Binding base for the gsl_saas_activity_live_sit_1v6_new layout. It holds final references to all
 * of the layout's views plus two bindable variables, a GslHomeDataObs model and an
 * IActByCloudEnjoyListener listener. The views are fixed once, in the constructor. The two
 * variables are written through abstract setters and read back through plain getters. The static
 * inflate and bind methods create or look up a binding for that one layout resource.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.im.view.GSLIMView;
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView;
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs;
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener;

/**
 * Because the class is abstract, instances come from the inflate and bind methods below rather
 * than from new.
 */
public abstract class GslSaasActivityLiveSit1v6NewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout backLinkAreaGroup;

  @NonNull
  public final FrameLayout flPlaceHolder;

  @NonNull
  public final FrameLayout frontLinkAreaGroup;

  @NonNull
  public final LinearLayout imContainer;

  @NonNull
  public final TextView imInputTv;

  @NonNull
  public final GSLIMView imView;

  @NonNull
  public final ImageView ivHotWord;

  @NonNull
  public final FrameLayout leftContainerFl;

  @NonNull
  public final LinearLayout llBaseLeft;

  @NonNull
  public final LinearLayout llVideoStu;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final CardView myLiveViewLL;

  @NonNull
  public final ConstraintLayout myLiveViewOutLL;

  @NonNull
  public final LinearLayout noticeContainer;

  @NonNull
  public final GSLNoticeView noticeView;

  @NonNull
  public final FrameLayout plugincontainerVoteSelect;

  @NonNull
  public final ImageView privateIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final FrameLayout sendFl;

  @NonNull
  public final FrameLayout sitLeftLiveContainer;

  @NonNull
  public final TextView tabIm;

  @NonNull
  public final TextView tabNotice;

  @NonNull
  public final FrameLayout teaViewLL;

  @NonNull
  public final ConstraintLayout teaViewOutLL;

  @NonNull
  public final TextView tvPlaceHolderTip;

  @NonNull
  public final FrameLayout videoWallPlace;

  /**
   * viewDivider is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final FrameLayout xssContainer;

  @Bindable
  protected GslHomeDataObs mModel;

  /**
   * Like mModel, this field is filled by a subclass's setListener and may be null.
   */
  @Bindable
  protected IActByCloudEnjoyListener mListener;

  /**
   * Views come in alphabetical order of field name, and a subclass must pass them in exactly this
   * order. Swapping two arguments of the same type still compiles but puts the wrong view in a
   * field.
   */
  protected GslSaasActivityLiveSit1v6NewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout backLinkAreaGroup, FrameLayout flPlaceHolder,
      FrameLayout frontLinkAreaGroup, LinearLayout imContainer, TextView imInputTv, GSLIMView imView,
      ImageView ivHotWord, FrameLayout leftContainerFl, LinearLayout llBaseLeft,
      LinearLayout llVideoStu, LottieAnimationView lottieView, CardView myLiveViewLL,
      ConstraintLayout myLiveViewOutLL, LinearLayout noticeContainer, GSLNoticeView noticeView,
      FrameLayout plugincontainerVoteSelect, ImageView privateIv, LinearLayout rightLayout,
      FrameLayout sendFl, FrameLayout sitLeftLiveContainer, TextView tabIm, TextView tabNotice,
      FrameLayout teaViewLL, ConstraintLayout teaViewOutLL, TextView tvPlaceHolderTip,
      FrameLayout videoWallPlace, View viewDivider, FrameLayout xssContainer) {
    // _localFieldCount sizes the table of local fields that ViewDataBinding observes for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLinkAreaGroup = backLinkAreaGroup;
    this.flPlaceHolder = flPlaceHolder;
    this.frontLinkAreaGroup = frontLinkAreaGroup;
    this.imContainer = imContainer;
    this.imInputTv = imInputTv;
    this.imView = imView;
    this.ivHotWord = ivHotWord;
    this.leftContainerFl = leftContainerFl;
    this.llBaseLeft = llBaseLeft;
    this.llVideoStu = llVideoStu;
    this.lottieView = lottieView;
    this.myLiveViewLL = myLiveViewLL;
    this.myLiveViewOutLL = myLiveViewOutLL;
    this.noticeContainer = noticeContainer;
    this.noticeView = noticeView;
    this.plugincontainerVoteSelect = plugincontainerVoteSelect;
    this.privateIv = privateIv;
    this.rightLayout = rightLayout;
    this.sendFl = sendFl;
    this.sitLeftLiveContainer = sitLeftLiveContainer;
    this.tabIm = tabIm;
    this.tabNotice = tabNotice;
    this.teaViewLL = teaViewLL;
    this.teaViewOutLL = teaViewOutLL;
    this.tvPlaceHolderTip = tvPlaceHolderTip;
    this.videoWallPlace = videoWallPlace;
    this.viewDivider = viewDivider;
    this.xssContainer = xssContainer;
  }

  /**
   * A subclass implements this setter, and null is an accepted value.
   */
  public abstract void setModel(@Nullable GslHomeDataObs model);

  @Nullable
  public GslHomeDataObs getModel() {
    // Returns the last stored model, or null when none has been set.
    return mModel;
  }

  /**
   * A subclass implements this setter too, and null is accepted.
   */
  public abstract void setListener(@Nullable IActByCloudEnjoyListener listener);

  @Nullable
  public IActByCloudEnjoyListener getListener() {
    // Returns the last stored listener, or null when none has been set.
    return mListener;
  }

  @NonNull
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and with attachToRoot true the new hierarchy is also added
    // to root.
    return ViewDataBinding.<GslSaasActivityLiveSit1v6NewBinding>inflateInternal(inflater, R.layout.gsl_saas_activity_live_sit_1v6_new, root, attachToRoot, component);
  }

  @NonNull
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's XML layout params apply only once
    // it is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GslSaasActivityLiveSit1v6NewBinding>inflateInternal(inflater, R.layout.gsl_saas_activity_live_sit_1v6_new, null, false, component);
  }

  public static GslSaasActivityLiveSit1v6NewBinding bind(@NonNull View view) {
    // view should be the root of this layout. The lookup is made against
    // gsl_saas_activity_live_sit_1v6_new, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GslSaasActivityLiveSit1v6NewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GslSaasActivityLiveSit1v6NewBinding)bind(component, view, R.layout.gsl_saas_activity_live_sit_1v6_new);
  }
}
