/*
 * Data-binding class for the student live-view layout, holding final references to its views, a
 * nested thumbnail binding, and an observable model. Static inflate methods build an instance by
 * inflating the layout resource. Static bind methods wrap a view that is already inflated.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one. Subclasses supply setModel, while getModel reads the shared mModel
 * field.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs;

public abstract class GslSaasLayoutStuLiveviewNewBinding extends ViewDataBinding {
  @NonNull
  public final CardView gsLiveview;

  @NonNull
  public final ImageView ivAnswerQuestion;

  @NonNull
  public final ImageView ivAuthorize;

  @NonNull
  public final LinearLayout llAnswerQuestion;

  @NonNull
  public final LinearLayout llStuVideoMute;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar pbAudio;

  @NonNull
  public final ConstraintLayout privateChatBorder;

  @NonNull
  public final FrameLayout stuRootCardView;

  @NonNull
  public final GslSaasStageThumbLayoutBinding thumbLayout;

  @NonNull
  public final ImageView tvAnswerQuestion;

  @NonNull
  public final TextView tvLinkName;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvSelfStageStatus;

  @NonNull
  public final View viewMargin;

  @Bindable
  protected GslLinkAreaDataObs mModel;

  protected GslSaasLayoutStuLiveviewNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView gsLiveview, ImageView ivAnswerQuestion,
      ImageView ivAuthorize, LinearLayout llAnswerQuestion, LinearLayout llStuVideoMute,
      LottieAnimationView lottieView, ProgressBar pbAudio, ConstraintLayout privateChatBorder,
      FrameLayout stuRootCardView, GslSaasStageThumbLayoutBinding thumbLayout,
      ImageView tvAnswerQuestion, TextView tvLinkName, TextView tvPlaceholder,
      TextView tvSelfStageStatus, View viewMargin) {
    // The base class uses _localFieldCount to size its tracking of observable fields referenced by
    // this layout's expressions.
    super(_bindingComponent, _root, _localFieldCount);
    this.gsLiveview = gsLiveview;
    this.ivAnswerQuestion = ivAnswerQuestion;
    this.ivAuthorize = ivAuthorize;
    this.llAnswerQuestion = llAnswerQuestion;
    this.llStuVideoMute = llStuVideoMute;
    this.lottieView = lottieView;
    this.pbAudio = pbAudio;
    this.privateChatBorder = privateChatBorder;
    this.stuRootCardView = stuRootCardView;
    this.thumbLayout = thumbLayout;
    // Registering the nested thumbnail binding ties it to this binding, so this binding's pending
    // updates and lifecycle owner also reach it.
    setContainedBinding(this.thumbLayout);;
    this.tvAnswerQuestion = tvAnswerQuestion;
    this.tvLinkName = tvLinkName;
    this.tvPlaceholder = tvPlaceholder;
    this.tvSelfStageStatus = tvSelfStageStatus;
    this.viewMargin = viewMargin;
  }

  /**
   * Concrete subclasses decide how the model is stored and which bound views are refreshed.
   */
  public abstract void setModel(@Nullable GslLinkAreaDataObs model);

  @Nullable
  public GslLinkAreaDataObs getModel() {
    return mModel;
  }

  @NonNull
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root's layout params unresolved; the caller
    // must add the returned root view to a container itself.
    return ViewDataBinding.<GslSaasLayoutStuLiveviewNewBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_liveview_new, null, false, component);
  }

  @NonNull
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<GslSaasLayoutStuLiveviewNewBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_liveview_new, root, attachToRoot, component);
  }

  @NonNull
  public static GslSaasLayoutStuLiveviewNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLiveviewNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout resource, since the result is cast to this binding type.
    return (GslSaasLayoutStuLiveviewNewBinding)bind(component, view, R.layout.gsl_saas_layout_stu_liveview_new);
  }
}
