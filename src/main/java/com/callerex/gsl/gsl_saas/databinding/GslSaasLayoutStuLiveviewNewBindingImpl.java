/*
 * Binds one live-video tile layout to an observable model whose getters report role, name, volume,
 * camera, audio, video, paint-authorization, private-chat and stage state, and also drives an
 * included thumbnail layout. Setting the model or receiving a property change sets bits in a
 * shared dirty-flag word under a lock and requests a rebind. The rebind snapshots and clears the
 * flags, reads only the model properties those flags touch, derives visibilities and drawables,
 * writes them to the views, then runs the included binding. Higher flag bits mark which branch of
 * each condition was taken, so later steps compute only the value on that branch.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslSaasLayoutStuLiveviewNewBindingImpl extends GslSaasLayoutStuLiveviewNewBinding {

    /**
     * Declares one included layout in the root view group; its binding object takes slot 11 of the
     * 19-slot binding array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"gsl_saas_stage_thumb_layout"},
            new int[] {11},
            new int[] {R.layout.gsl_saas_stage_thumb_layout});
        // Maps view ids to array slots 12 to 18 so those views can be found by id; slots 1 to 10
        // are instead found through layout tags, which is why the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gsLiveview, 12);
        sViewsWithIds.put(R.id.llAnswerQuestion, 13);
        sViewsWithIds.put(R.id.ivAnswerQuestion, 14);
        sViewsWithIds.put(R.id.viewMargin, 15);
        sViewsWithIds.put(R.id.tvAnswerQuestion, 16);
        sViewsWithIds.put(R.id.tvPlaceholder, 17);
        sViewsWithIds.put(R.id.lottieView, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Unnamed views reached only through their array slot; the three below have their visibility
     * switched on the camera-closed state.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * Maps the inflated view tree into a 19-entry array and hands it to the private constructor.
     */
    public GslSaasLayoutStuLiveviewNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GslSaasLayoutStuLiveviewNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves two observed fields: slot 0 for the model and slot 1 for the
        // included thumbnail binding, matching the ids used in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[15]
            );
        // Clearing the binding tags after mapping leaves the tag property of these views free for
        // other use.
        this.ivAuthorize.setTag(null);
        this.llStuVideoMute.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.pbAudio.setTag(null);
        this.privateChatBorder.setTag(null);
        this.stuRootCardView.setTag(null);
        this.tvLinkName.setTag(null);
        this.tvSelfStageStatus.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view, even before a model is set.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8000, which every output mask in executeBindings contains, so a full rebind
     * rewrites every view; the included layout is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000l;
        }
        thumbLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any dirty bit or the included thumbnail binding has its own
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (thumbLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the model variable and returns false for any other id; a value of another type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs Model) {
        // Registers a change listener on slot 0 so later property changes on this model arrive in
        // onFieldChange with localFieldId 0; passing null drops the listener.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner so the included thumbnail binding observes with the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change by the observed slot: 0 is the model, 1 is the included binding; any other
     * slot causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs) object, fieldId);
            case 1 :
                return onChangeThumbLayout((com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a changed property id into its dirty bit and returns true to ask for a rebind; BR._all
     * sets 0x1, which every model-dependent mask includes.
     */
    private boolean onChangeModel(com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        else if (fieldId == BR.role) {
            synchronized(this) {
                    mDirtyFlags |= 0x2004l;
            }
            return true;
        }
        else if (fieldId == BR.selfCameraClosed) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        else if (fieldId == BR.selfLiveViewSeparated) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        else if (fieldId == BR.selfLiveViewOnStage) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        else if (fieldId == BR.self) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        else if (fieldId == BR.videoAvaiable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        else if (fieldId == BR.showSelfPreviewWhenVideoMuted) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        else if (fieldId == BR.volume) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        else if (fieldId == BR.audioAvaiable) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        else if (fieldId == BR.paintAuth) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        else if (fieldId == BR.privateChatVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        // Properties the layout does not read return false, so they trigger no rebind.
        return false;
    }
    /**
     * Bit 0x2 is left out of the 0xfffd mask, so a thumbnail change only leads to the
     * executeBindingsOn call at the end of the rebind.
     */
    private boolean onChangeThumbLayout(com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding ThumbLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing the flags inside the lock means a change that arrives during this
        // rebind sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs model = mModel;
        boolean modelRoleTeacher = false;
        boolean modelSelfLiveViewSeparated = false;
        int modelPrivateChatVisibleViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable modelRoleTeacherNullPrivateChatBorder = null;
        java.lang.String modelName = null;
        boolean modelSelfCameraClosed = false;
        android.graphics.drawable.Drawable modelAudioAvaiableGslSaasProgressbarGslSaasProgressbarMute = null;
        int modelVolume = 0;
        int modelPaintAuthViewVISIBLEViewGONE = 0;
        int modelSelfCameraClosedViewGONEViewVISIBLE = 0;
        int modelSelfCameraClosedViewVISIBLEViewGONE = 0;
        boolean modelVideoAvaiableNot = false;
        boolean modelShowSelfPreviewWhenVideoMutedNot = false;
        android.graphics.drawable.Drawable stuRootCardViewBackground = null;
        boolean modelSelfLiveViewOnStage = false;
        android.graphics.drawable.Drawable modelSelfLiveViewOnStageStageBorderNoBorder = null;
        int modelSelfLiveViewOnStageViewVISIBLEViewGONE = 0;
        // the mute placeholder shows when the camera is closed or the video is muted without self preview
        boolean modelSelfCameraClosedOrVideoMuted = true;
        int modelSelfCameraClosedOrVideoMutedViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable modelRoleTeacherNullStuRootCardViewBackground = null;

        // Mask 0xfffd covers the model bit, every property bit and the invalidate bit, so the
        // model is read only when something other than the thumbnail changed.
        if ((dirtyFlags & 0xfffdl) != 0) {
            // Mask 0x807d groups every input of the card background: model, role, camera,
            // separation, stage, self flag and invalidate.
            if ((dirtyFlags & 0x807dl) != 0) {
                // read model.role
                com.callerex.gsl.common.GslRole modelRole = ((model != null) ? model.getRole() : null);
                modelRoleTeacher = modelRole == com.callerex.gsl.common.GslRole.TEACHER;
                if ((dirtyFlags & 0x807dl) != 0) {
                    // Bit 0x4000000 marks a non-teacher, the only case in which the background
                    // chain below is computed; a teacher leaves the card background null.
                    if (modelRoleTeacher) {
                            dirtyFlags |= 0x8000000l;
                    }
                    else {
                            dirtyFlags |= 0x4000000l;
                    }
                }
            }
            if ((dirtyFlags & 0x8031l) != 0) {
                if (model != null) {
                    // read model.selfLiveViewSeparated
                    modelSelfLiveViewSeparated = model.isSelfLiveViewSeparated();
                }
                if ((dirtyFlags & 0x8031l) != 0) {
                    if (modelSelfLiveViewSeparated) {
                            dirtyFlags |= 0x800000000l;
                    }
                    else {
                            dirtyFlags |= 0x400000000l;
                    }
                }
                // The camera-open bit is not set yet at this point, so this test is false in this
                // block and the same branch is taken again after the camera state is read.
                if ((dirtyFlags & 0x100000000000l) != 0) {
                    if (modelSelfLiveViewSeparated) {
                            dirtyFlags |= 0x2000000000l;
                    }
                    else {
                            dirtyFlags |= 0x1000000000l;
                    }
                }
            }
            if ((dirtyFlags & 0xc001l) != 0) {
                boolean modelPrivateChatVisible = false;
                if (model != null) {
                    // read model.privateChatVisible
                    modelPrivateChatVisible = model.isPrivateChatVisible();
                }
                if ((dirtyFlags & 0xc001l) != 0) {
                    if (modelPrivateChatVisible) {
                            dirtyFlags |= 0x20000000000l;
                    }
                    else {
                            dirtyFlags |= 0x10000000000l;
                    }
                }

                // read model.privateChatVisible ? View.VISIBLE : View.GONE
                modelPrivateChatVisibleViewVISIBLEViewGONE = ((modelPrivateChatVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x9001l) != 0) {
                boolean modelPaintAuth = false;
                if (model != null) {
                    // read model.paintAuth
                    modelPaintAuth = model.isPaintAuth();
                }
                if ((dirtyFlags & 0x9001l) != 0) {
                    if (modelPaintAuth) {
                            dirtyFlags |= 0x20000000l;
                    }
                    else {
                            dirtyFlags |= 0x10000000l;
                    }
                }

                // read model.paintAuth ? View.VISIBLE : View.GONE
                modelPaintAuthViewVISIBLEViewGONE = ((modelPaintAuth) ? (View.VISIBLE) : (View.GONE));
            }
            // The role is read again for the private-chat border: a teacher gets no border
            // drawable, anyone else gets the private-chat border.
            if ((dirtyFlags & 0xa001l) != 0) {
                // read model.role == TEACHER
                boolean modelRoleTeacherForBorder = ((model != null) ? model.getRole() : null) == com.callerex.gsl.common.GslRole.TEACHER;
                if ((dirtyFlags & 0xa001l) != 0) {
                    if (modelRoleTeacherForBorder) {
                            dirtyFlags |= 0x8000000000l;
                    }
                    else {
                            dirtyFlags |= 0x4000000000l;
                    }
                }

                // read model.role == TEACHER ? null : @drawable/gsl_saas_private_chat_border
                modelRoleTeacherNullPrivateChatBorder = ((modelRoleTeacherForBorder) ? (null) : (AppCompatResources.getDrawable(privateChatBorder.getContext(), R.drawable.gsl_saas_private_chat_border)));
            }
            if ((dirtyFlags & 0x8201l) != 0) {
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
            }
            // Mask 0x8189 covers camera, video and preview-when-muted, the inputs of the mute
            // placeholder visibility.
            if ((dirtyFlags & 0x8189l) != 0) {
                if (model != null) {
                    // read model.selfCameraClosed
                    modelSelfCameraClosed = model.isSelfCameraClosed();
                }
                if ((dirtyFlags & 0x8189l) != 0) {
                    if (modelSelfCameraClosed) {
                            dirtyFlags |= 0x800000l;
                    }
                    else {
                            dirtyFlags |= 0x400000l;
                    }
                }
                if ((dirtyFlags & 0x8009l) != 0) {
                    if (modelSelfCameraClosed) {
                            dirtyFlags |= 0x2000000l;
                            dirtyFlags |= 0x80000000l;
                    }
                    else {
                            dirtyFlags |= 0x1000000l;
                            dirtyFlags |= 0x40000000l;
                    }
                }
                // For a non-teacher, splits the card background into the camera-closed border
                // (0x200000000000) or the camera-open chain (0x100000000000).
                if ((dirtyFlags & 0x4000000l) != 0) {
                    if (modelSelfCameraClosed) {
                            dirtyFlags |= 0x200000000000l;
                    }
                    else {
                            dirtyFlags |= 0x100000000000l;
                    }
                }
                if ((dirtyFlags & 0x8009l) != 0) {
                    // read model.selfCameraClosed ? View.GONE : View.VISIBLE
                    modelSelfCameraClosedViewGONEViewVISIBLE = ((modelSelfCameraClosed) ? (View.GONE) : (View.VISIBLE));
                    // read model.selfCameraClosed ? View.VISIBLE : View.GONE
                    modelSelfCameraClosedViewVISIBLEViewGONE = ((modelSelfCameraClosed) ? (View.VISIBLE) : (View.GONE));
                }
            }
            if ((dirtyFlags & 0x8801l) != 0) {
                boolean modelAudioAvaiable = false;
                if (model != null) {
                    // read model.audioAvaiable
                    modelAudioAvaiable = model.isAudioAvaiable();
                }
                if ((dirtyFlags & 0x8801l) != 0) {
                    if (modelAudioAvaiable) {
                            dirtyFlags |= 0x80000000000l;
                    }
                    else {
                            dirtyFlags |= 0x40000000000l;
                    }
                }

                // read model.audioAvaiable ? @drawable/gsl_saas_progressbar : @drawable/gsl_saas_progressbar_mute
                modelAudioAvaiableGslSaasProgressbarGslSaasProgressbarMute = AppCompatResources.getDrawable(pbAudio.getContext(), ((modelAudioAvaiable) ? (R.drawable.gsl_saas_progressbar) : (R.drawable.gsl_saas_progressbar_mute)));
            }
            if ((dirtyFlags & 0x8401l) != 0) {
                if (model != null) {
                    // read model.volume
                    modelVolume = model.getVolume();
                }
            }
        }
        // Runs the camera read for non-teachers even when the 0xfffd block above was skipped, so
        // the camera-closed and camera-open branch bits are present before they are tested below.
        if ((dirtyFlags & 0x4000000l) != 0) {
            if (model != null) {
                // read model.selfCameraClosed
                modelSelfCameraClosed = model.isSelfCameraClosed();
            }
            if ((dirtyFlags & 0x8189l) != 0) {
                if (modelSelfCameraClosed) {
                        dirtyFlags |= 0x800000l;
                }
                else {
                        dirtyFlags |= 0x400000l;
                }
            }
            if ((dirtyFlags & 0x8009l) != 0) {
                if (modelSelfCameraClosed) {
                        dirtyFlags |= 0x2000000l;
                        dirtyFlags |= 0x80000000l;
                }
                else {
                        dirtyFlags |= 0x1000000l;
                        dirtyFlags |= 0x40000000l;
                }
            }
            if ((dirtyFlags & 0x4000000l) != 0) {
                if (modelSelfCameraClosed) {
                        dirtyFlags |= 0x200000000000l;
                }
                else {
                        dirtyFlags |= 0x100000000000l;
                }
            }
        }
        // Reads video availability only on the camera-open branch (0x400000); with the camera
        // closed the placeholder shows regardless of video.
        if ((dirtyFlags & 0x100000400000l) != 0) {
            if ((dirtyFlags & 0x400000l) != 0) {
                // read !model.videoAvaiable
                modelVideoAvaiableNot = !((model != null) ? model.isVideoAvaiable() : false);
                if ((dirtyFlags & 0x400000l) != 0) {
                    if (modelVideoAvaiableNot) {
                            dirtyFlags |= 0x200000000l;
                    }
                    else {
                            dirtyFlags |= 0x100000000l;
                    }
                }
            }
            if ((dirtyFlags & 0x100000000000l) != 0) {
                if (model != null) {
                    // read model.selfLiveViewSeparated
                    modelSelfLiveViewSeparated = model.isSelfLiveViewSeparated();
                }
                if ((dirtyFlags & 0x8031l) != 0) {
                    if (modelSelfLiveViewSeparated) {
                            dirtyFlags |= 0x800000000l;
                    }
                    else {
                            dirtyFlags |= 0x400000000l;
                    }
                }
                if ((dirtyFlags & 0x100000000000l) != 0) {
                    if (modelSelfLiveViewSeparated) {
                            dirtyFlags |= 0x2000000000l;
                    }
                    else {
                            dirtyFlags |= 0x1000000000l;
                    }
                }
            }
        }
        // The preview setting matters only when the camera is open and video is unavailable
        // (0x200000000).
        if ((dirtyFlags & 0x200000000l) != 0) {
            // read !model.showSelfPreviewWhenVideoMuted
            modelShowSelfPreviewWhenVideoMutedNot = !((model != null) ? model.isShowSelfPreviewWhenVideoMuted() : false);
        }
        // Bit 0x1000000000 means camera open and view not separated; then the card border shows
        // whether this tile is the user's own.
        if ((dirtyFlags & 0x1000000000l) != 0) {
            boolean modelSelf = false;
            if (model != null) {
                // read model.self
                modelSelf = model.isSelf();
            }
            if ((dirtyFlags & 0x1000000000l) != 0) {
                if (modelSelf) {
                        dirtyFlags |= 0x80000l;
                }
                else {
                        dirtyFlags |= 0x40000l;
                }
            }

            // read model.self ? @drawable/gsl_saas_stu_link_border : @drawable/gsl_saas_stu_link_no_border
            stuRootCardViewBackground = ((modelSelf) ? (AppCompatResources.getDrawable(stuRootCardView.getContext(), R.drawable.gsl_saas_stu_link_border)) : (AppCompatResources.getDrawable(stuRootCardView.getContext(), R.drawable.gsl_saas_stu_link_no_border)));
        }
        // Reads the on-stage state only when the view is separated or the view is not separated
        // but the on-stage flag bit was set by invalidation, since both feed the card border and
        // the stage label.
        if ((dirtyFlags & 0x2800000000l) != 0) {
            if (model != null) {
                // read model.selfLiveViewOnStage
                modelSelfLiveViewOnStage = model.isSelfLiveViewOnStage();
            }
            if ((dirtyFlags & 0x2000000000l) != 0) {
                if (modelSelfLiveViewOnStage) {
                        dirtyFlags |= 0x200000l;
                }
                else {
                        dirtyFlags |= 0x100000l;
                }
            }
            if ((dirtyFlags & 0x2000000000l) != 0) {
                // read model.selfLiveViewOnStage ? @drawable/gsl_saas_stu_link_stage_border : @drawable/gsl_saas_stu_link_no_border
                modelSelfLiveViewOnStageStageBorderNoBorder = ((modelSelfLiveViewOnStage) ? (AppCompatResources.getDrawable(stuRootCardView.getContext(), R.drawable.gsl_saas_stu_link_stage_border)) : (AppCompatResources.getDrawable(stuRootCardView.getContext(), R.drawable.gsl_saas_stu_link_no_border)));
            }
        }
        // Forces the preview term to false unless the camera is open and video is unavailable, so
        // it cannot make the placeholder visible in other cases.
        if ((dirtyFlags & 0x400000l) == 0 || !modelVideoAvaiableNot) {
            modelShowSelfPreviewWhenVideoMutedNot = false;
        }
        // On-stage counts only for a separated view; for example separated false with on-stage
        // true still hides the stage-status label.
        if ((dirtyFlags & 0x8031l) != 0) {
            if (!modelSelfLiveViewSeparated) {
                modelSelfLiveViewOnStage = false;
            }
            if ((dirtyFlags & 0x8031l) != 0) {
                if (modelSelfLiveViewOnStage) {
                        dirtyFlags |= 0x20000l;
                }
                else {
                        dirtyFlags |= 0x10000l;
                }
            }

            // read model.selfLiveViewSeparated && model.selfLiveViewOnStage ? View.VISIBLE : View.GONE
            modelSelfLiveViewOnStageViewVISIBLEViewGONE = ((modelSelfLiveViewOnStage) ? (View.VISIBLE) : (View.GONE));
        }
        // With the camera open a separated view uses the stage or no-stage border and a
        // non-separated one keeps the self or no-border drawable from above; off this branch the
        // background is cleared.
        if ((dirtyFlags & 0x100000000000l) != 0) {
            if (modelSelfLiveViewSeparated) {
                stuRootCardViewBackground = modelSelfLiveViewOnStageStageBorderNoBorder;
            }
        }
        else {
            stuRootCardViewBackground = null;
        }
        // Camera closed leaves the initial true, so the placeholder shows; camera open, video
        // unavailable and preview-when-muted false gives true and VISIBLE, while
        // preview-when-muted true gives GONE.
        if ((dirtyFlags & 0x8189l) != 0) {
            if (!modelSelfCameraClosed) {
                modelSelfCameraClosedOrVideoMuted = modelShowSelfPreviewWhenVideoMutedNot;
            }
            if ((dirtyFlags & 0x8189l) != 0) {
                if (modelSelfCameraClosedOrVideoMuted) {
                        dirtyFlags |= 0x800000000000l;
                }
                else {
                        dirtyFlags |= 0x400000000000l;
                }
            }

            modelSelfCameraClosedOrVideoMutedViewVISIBLEViewGONE = ((modelSelfCameraClosedOrVideoMuted) ? (View.VISIBLE) : (View.GONE));
        }
        // For a non-teacher with the camera closed, the camera-closed border replaces any earlier
        // choice; for a teacher the background is cleared.
        if ((dirtyFlags & 0x4000000l) != 0) {
            if (modelSelfCameraClosed) {
                // read @drawable/gsl_saas_stu_link_camera_closed_border
                stuRootCardViewBackground = AppCompatResources.getDrawable(stuRootCardView.getContext(), R.drawable.gsl_saas_stu_link_camera_closed_border);
            }
        }
        else {
            stuRootCardViewBackground = null;
        }
        // Example: a student with camera open, separated and on stage gets the stage border; a
        // teacher always ends with a null background here.
        if ((dirtyFlags & 0x807dl) != 0 && !modelRoleTeacher) {
            modelRoleTeacherNullStuRootCardViewBackground = stuRootCardViewBackground;
        }
        // batch finished
        if ((dirtyFlags & 0x9001l) != 0) {
            // Each write below runs only when its inputs changed, using the same mask as the
            // values it reads.
            this.ivAuthorize.setVisibility(modelPaintAuthViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8189l) != 0) {
            this.llStuVideoMute.setVisibility(modelSelfCameraClosedOrVideoMutedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8009l) != 0) {
            this.mboundView3.setVisibility(modelSelfCameraClosedViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(modelSelfCameraClosedViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(modelSelfCameraClosedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8401l) != 0) {
            // Volume is applied as the bar's progress with no scaling.
            this.pbAudio.setProgress(modelVolume);
        }
        if ((dirtyFlags & 0x8801l) != 0) {
            this.pbAudio.setProgressDrawable(modelAudioAvaiableGslSaasProgressbarGslSaasProgressbarMute);
        }
        if ((dirtyFlags & 0xa001l) != 0) {
            // ViewBindingAdapter.setBackground with null removes the background on a teacher tile.
            ViewBindingAdapter.setBackground(this.privateChatBorder, modelRoleTeacherNullPrivateChatBorder);
        }
        if ((dirtyFlags & 0xc001l) != 0) {
            this.privateChatBorder.setVisibility(modelPrivateChatVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x807dl) != 0) {
            ViewBindingAdapter.setBackground(this.stuRootCardView, modelRoleTeacherNullStuRootCardViewBackground);
        }
        if ((dirtyFlags & 0x8001l) != 0) {
            // Passes the same model object, including null, to the included thumbnail binding.
            this.thumbLayout.setModel(model);
        }
        if ((dirtyFlags & 0x8201l) != 0) {
            TextViewBindingAdapter.setText(this.tvLinkName, modelName);
        }
        if ((dirtyFlags & 0x8031l) != 0) {
            this.tvSelfStageStatus.setVisibility(modelSelfLiveViewOnStageViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work after this binding's views are written.
        executeBindingsOn(thumbLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
