/*
 * Binds an observable live-room model and a click-listener object to the views of one activity
 * layout, turning model fields into visibility, text, colour, background and alpha values. Setters
 * and model property-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, reads only the model fields whose bits are set, derives
 * view values from them and writes them to the affected views. Clicks on the hot-word icon,
 * private-send icon and input text go through numbered callbacks to the listener. Clicks on the
 * two tabs go through a reusable wrapper that calls the listener's imTabOnClick.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

/**
 * Implements the callback Listener interface so that the three numbered click callbacks built in
 * the constructor report back to _internalCallbackOnClick with their source id.
 */
public class GslSaasActivityLiveSit1v6NewBindingImpl extends GslSaasActivityLiveSit1v6NewBinding implements com.callerex.gsl.gsl_saas.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to fixed slots 15 to 30 of the bindings
     * array, so mapBindings can still find them and hand them to the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftContainerFl, 15);
        sViewsWithIds.put(R.id.ll_base_left, 16);
        sViewsWithIds.put(R.id.frontLinkAreaGroup, 17);
        sViewsWithIds.put(R.id.ll_video_stu, 18);
        sViewsWithIds.put(R.id.backLinkAreaGroup, 19);
        sViewsWithIds.put(R.id.sitLeftLiveContainer, 20);
        sViewsWithIds.put(R.id.xssContainer, 21);
        sViewsWithIds.put(R.id.plugincontainer_vote_select, 22);
        sViewsWithIds.put(R.id.videoWallPlace, 23);
        sViewsWithIds.put(R.id.view_divider, 24);
        sViewsWithIds.put(R.id.teaViewOutLL, 25);
        sViewsWithIds.put(R.id.teaViewLL, 26);
        sViewsWithIds.put(R.id.myLiveViewLL, 27);
        sViewsWithIds.put(R.id.im_view, 28);
        sViewsWithIds.put(R.id.sendFl, 29);
        sViewsWithIds.put(R.id.notice_view, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Root child that is shown only while the room state is ROOM_STATE_LIVING.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Text view that shows model.roomInfo.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private OnClickListenerImpl mListenerImTabOnClickAndroidViewViewOnClickListener;
    /**
     * Each callback carries a source id (1, 2 or 3) that _internalCallbackOnClick switches on: 1
     * is the hot-word icon, 2 the private-send icon, 3 the input text view.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Asks mapBindings for 31 slots, which covers bound views 0 to 14 plus the id-only views 15 to
     * 30.
     */
    public GslSaasActivityLiveSit1v6NewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private GslSaasActivityLiveSit1v6NewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects; slot 0 is the model, registered through
        // updateRegistration(0, Model) in setModel.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (com.callerex.gsl.gsl_saas.im.view.GSLIMView) bindings[28]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.callerex.gsl.gsl_saas.im.view.GSLNoticeView) bindings[30]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.FrameLayout) bindings[21]
            );
        // Clears the binding tags that mapBindings used to locate views, so the views carry no
        // leftover layout tags.
        this.flPlaceHolder.setTag(null);
        this.imContainer.setTag(null);
        this.imInputTv.setTag(null);
        this.ivHotWord.setTag(null);
        this.lottieView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.myLiveViewOutLL.setTag(null);
        this.noticeContainer.setTag(null);
        this.privateIv.setTag(null);
        this.rightLayout.setTag(null);
        this.tabIm.setTag(null);
        this.tabNotice.setTag(null);
        this.tvPlaceHolderTip.setTag(null);
        // Links the root view to this binding so the binding can be looked up again from the root.
        setRootTag(root);
        // listeners
        mCallback2 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty (bit 0x8000) so the first pass sets every view and attaches the
        // click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags: bit 0x8000 is part of every mask tested in
        // executeBindings, so on its own it forces every expression to be recomputed.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. The flags are cleared only at the start of executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare, so a caller setting variables
     * generically can tell the value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener) variable);
        }
        else if (BR.model == variableId) {
            setModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) variable);
        }
        else {
            // Unknown id: nothing is stored and no rebind is requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener without observing it. A listener does not notify property changes, so
     * only bit 0x2 is set, and that bit only drives the tab click wiring.
     */
    @Override
    public void setListener(@Nullable com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // are handled in one pass.
        super.requestRebind();
    }
    /**
     * Swapping the model re-points the change observer and sets bit 0x1, which is in every
     * model-dependent mask, so every model-derived view is refreshed.
     */
    @Override
    public void setModel(@Nullable com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model) {
        // Must run before mModel is replaced. It drops observation of the previous model and
        // routes the new model's property changes to onFieldChange with local field id 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Only local field 0, the model, is observed. Any other id returns false, and no rebind
     * follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) object, fieldId);
        }
        return false;
    }
    /**
     * Turns each changed model property into its own dirty bit so that the next pass re-reads only
     * that property and the values derived from it. Returns false for properties the layout does
     * not use.
     */
    private boolean onChangeModel(com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model, int fieldId) {
        // A change reported for all properties sets the whole-model bit 0x1, the same bit setModel
        // sets.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.roomState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.classType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.fullScreen) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.hideIMArea) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.faceToFacePlus) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.layoutMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.roomInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.selectTabIm) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.imTabEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.roomMute) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.sendPrivate) {
            synchronized(this) {
                    // Sets two bits because sendPrivate feeds two independent expressions: 0x2000
                    // drives the privateIv background (mask 0xa001) and 0x1000 drives the
                    // muted-input state (mask 0x9801).
                    mDirtyFlags |= 0x3000L;
            }
            return true;
        }
        else if (fieldId == BR.inputText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three phases. First it reads the model fields whose bits are set. Then it evaluates
     * conditional reads that depend on branch bits recorded while reading those fields. Finally it
     * writes only the views whose masks are dirty. Bits above 0x8000 are local branch markers;
     * they never come from mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives while the pass is
        // running sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
        com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs model = mModel;
        OnClickListenerImpl listenerImTabOnClick = null;
        boolean sendPrivate = false;
        android.graphics.drawable.Drawable privateIvBackground = null;
        java.lang.String modelInputText = null;
        com.callerex.gsl.manager.room.constant.GslRoomState roomState = null;
        boolean roomStateSuspend = false;
        boolean roomStateLiving = false;
        int flPlaceHolderVisibility = 0;
        int mboundView1Visibility = 0;
        java.lang.String modelRoomInfo = null;
        boolean modelRoomMute = false;
        int modelFaceToFacePlus = 0;
        boolean faceToFacePlus = false;
        int modelClassType = 0;
        boolean classTypeNotZero = false;
        boolean modelSelectTabIm = false;
        int tabNoticeTextColor = 0;
        android.graphics.drawable.Drawable tabNoticeBackground = null;
        android.graphics.drawable.Drawable tabImBackground = null;
        int noticeContainerVisibility = 0;
        int imContainerVisibility = 0;
        boolean modelFullScreen = false;
        boolean modelIsHideIMArea = false;
        boolean modelIsImTabEnable = false;
        int tabImUnselectedColor = 0;
        boolean roomStateEnd = false;
        java.lang.String placeHolderTip = null;
        boolean roomStateWaiting = false;
        boolean notSendPrivate = false;
        int modelLayoutMode = 0;
        boolean layoutModeEqualsThree = false;
        boolean showLottie = false;
        int lottieViewVisibility = 0;
        boolean showMyLiveView = false;
        int myLiveViewOutLLVisibility = 0;
        int tabImTextColor = 0;
        boolean hideRightLayout = false;
        int rightLayoutVisibility = 0;
        boolean imInputDisabled = false;
        java.lang.String imInputHint = null;
        float ivHotWordAlpha = 0f;

        // Mask 0x8002 means the listener changed or a full refresh is due. The tab click wrapper
        // is created once and then reused.
        if ((dirtyFlags & 0x8002L) != 0) {
            if (listener != null) {
                // read listener::imTabOnClick
                if (mListenerImTabOnClickAndroidViewViewOnClickListener == null) {
                    mListenerImTabOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns null when the listener is null; this only matters if the null
                // check above is removed, because the tabs would then get no click listener.
                listenerImTabOnClick = mListenerImTabOnClickAndroidViewViewOnClickListener.setValue(listener);
            }
        }
        // 0xfffd is every source bit except the listener bit, so a listener-only change skips all
        // model reads.
        if ((dirtyFlags & 0xfffdL) != 0) {

            // Mask 0xa001 covers the model, the sendPrivate bit 0x2000 and a full refresh.
            if ((dirtyFlags & 0xa001L) != 0) {

                if (model != null) {
                    // read model.sendPrivate
                    sendPrivate = model.isSendPrivate();
                }
                // Records which branch was taken so the later bit tests know the outcome. A null
                // model leaves sendPrivate false and selects the 1vn icon.
                if((dirtyFlags & 0xa001L) != 0) {
                    if(sendPrivate) {
                            dirtyFlags |= 0x200000000000L;
                    } else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }

                // read model.sendPrivate ? gsl_saas_1v1_icon : gsl_saas_1vn_icon
                privateIvBackground = (sendPrivate) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.privateIv.getContext(), R.drawable.gsl_saas_1v1_icon)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.privateIv.getContext(), R.drawable.gsl_saas_1vn_icon));
            }
            if ((dirtyFlags & 0xc001L) != 0) {

                if (model != null) {
                    // read model.inputText
                    modelInputText = model.getInputText();
                }
            }
            // roomState drives the placeholder, the live container and part of the Lottie
            // condition, so mask 0x8005 (roomState bit 0x4) guards it.
            if ((dirtyFlags & 0x8005L) != 0) {

                if (model != null) {
                    // read model.roomState
                    roomState = model.getRoomState();
                }

                // read model.roomState == ROOM_STATE_SUSPEND
                roomStateSuspend = (roomState) == (com.callerex.gsl.manager.room.constant.GslRoomState.ROOM_STATE_SUSPEND);
                // read model.roomState == ROOM_STATE_LIVING
                roomStateLiving = (roomState) == (com.callerex.gsl.manager.room.constant.GslRoomState.ROOM_STATE_LIVING);
                // Bit 0x1000000 (not suspended) later triggers the ROOM_STATE_END test that picks
                // between the room-over and tip-before strings.
                if((dirtyFlags & 0x8005L) != 0) {
                    if(roomStateSuspend) {
                            dirtyFlags |= 0x2000000L;
                    } else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // The branch bits set here are not tested later in this method. The visibilities
                // below already hold the result: living hides the placeholder and shows
                // mboundView1.
                if((dirtyFlags & 0x8005L) != 0) {
                    if(roomStateLiving) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    } else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    }
                }

                // read model.roomState == ROOM_STATE_LIVING ? View.GONE : View.VISIBLE
                flPlaceHolderVisibility = (roomStateLiving) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read model.roomState == ROOM_STATE_LIVING ? View.VISIBLE : View.GONE
                mboundView1Visibility = (roomStateLiving) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // roomInfo is read only when its own bit 0x100, the model bit or a full refresh is
            // set.
            if ((dirtyFlags & 0x8101L) != 0) {

                if (model != null) {
                    // read model.roomInfo
                    modelRoomInfo = model.getRoomInfo();
                }
            }
            // Mask 0x9801 joins roomMute (0x800) with the sendPrivate bit 0x1000, because both
            // feed the muted-input hint and the hot-word alpha.
            if ((dirtyFlags & 0x9801L) != 0) {

                if (model != null) {
                    // read model.roomMute
                    modelRoomMute = model.isRoomMute();
                }
                // Bit 0x200000000000000 (muted) is the only case in which the later block reads
                // sendPrivate again to work out !sendPrivate.
                if((dirtyFlags & 0x9801L) != 0) {
                    if(modelRoomMute) {
                            dirtyFlags |= 0x200000000000000L;
                    } else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
            }
            // faceToFacePlus and layoutMode share mask 0x80c1 because together they decide whether
            // myLiveViewOutLL is shown.
            if ((dirtyFlags & 0x80c1L) != 0) {

                if (model != null) {
                    // read model.faceToFacePlus
                    modelFaceToFacePlus = model.getFaceToFacePlus();
                }

                // read model.faceToFacePlus == 1
                faceToFacePlus = (modelFaceToFacePlus) == (1);
                // Only when faceToFacePlus equals 1 does bit 0x8000000000000 get set, which makes
                // the later block read layoutMode. Otherwise layoutMode is never read.
                if((dirtyFlags & 0x80c1L) != 0) {
                    if(faceToFacePlus) {
                            dirtyFlags |= 0x8000000000000L;
                    } else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
            }
            // Mask 0x800d joins classType (0x8) and roomState (0x4), the two inputs of the Lottie
            // visibility.
            if ((dirtyFlags & 0x800dL) != 0) {

                if (model != null) {
                    // read model.classType
                    modelClassType = model.getClassType();
                }

                // read model.classType != 0
                classTypeNotZero = (modelClassType) != (0);
                // A non-zero classType sets 0x8000000000, which makes the later block compare
                // roomState with ROOM_STATE_WAITING. Class type 0 skips that comparison.
                if((dirtyFlags & 0x800dL) != 0) {
                    if(classTypeNotZero) {
                            dirtyFlags |= 0x8000000000L;
                    } else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
            }
            // The outer mask 0x8601 also includes imTabEnable (0x400), because that value affects
            // the IM tab text colour when the tab is not selected.
            if ((dirtyFlags & 0x8601L) != 0) {

                if (model != null) {
                    // read model.selectTabIm
                    modelSelectTabIm = model.isSelectTabIm();
                }
                // The inner mask 0x8201 leaves out imTabEnable, so a change to imTabEnable alone
                // does not recompute the notice tab or the container visibilities.
                if((dirtyFlags & 0x8201L) != 0) {
                    if(modelSelectTabIm) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x2000000000000L;
                    } else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                // Bit 0x10000000000000 (IM tab not selected) is what later causes imTabEnable to
                // be read for the tab colour.
                if((dirtyFlags & 0x8601L) != 0) {
                    if(modelSelectTabIm) {
                            dirtyFlags |= 0x20000000000000L;
                    } else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
                // With the IM tab selected, the IM tab gets the left background, the notice tab
                // has no background and grey text, and the IM container is shown while the notice
                // container is hidden. Not selected reverses all of these.
                if((dirtyFlags & 0x8201L) != 0) {

                    // read model.selectTabIm ? gsl_saas_98A2B2 : gsl_saas_white
                    tabNoticeTextColor = (modelSelectTabIm) ? (getColorFromResource(tabNotice, R.color.gsl_saas_98A2B2)) : (getColorFromResource(tabNotice, R.color.gsl_saas_white));
                    // read model.selectTabIm ? null : AppCompatResources.getDrawable(tabNotice.getContext(), R.drawable.gsl_saas_im_tab_bg_right)
                    tabNoticeBackground = (modelSelectTabIm) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(tabNotice.getContext(), R.drawable.gsl_saas_im_tab_bg_right));
                    // read model.selectTabIm ? AppCompatResources.getDrawable(tabIm.getContext(), R.drawable.gsl_saas_im_tab_bg_left) : null
                    tabImBackground = (modelSelectTabIm) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tabIm.getContext(), R.drawable.gsl_saas_im_tab_bg_left)) : (null);
                    // read model.selectTabIm ? View.GONE : View.VISIBLE
                    noticeContainerVisibility = (modelSelectTabIm) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    // read model.selectTabIm ? View.VISIBLE : View.GONE
                    imContainerVisibility = (modelSelectTabIm) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
            }
            // fullScreen and hideIMArea share mask 0x8031 because together they set the right
            // layout's visibility.
            if ((dirtyFlags & 0x8031L) != 0) {

                if (model != null) {
                    // read model.fullScreen
                    modelFullScreen = model.isFullScreen();
                }
                // Not full screen sets 0x40000000000000, the only case in which hideIMArea is
                // read. In full screen the right layout is hidden whatever hideIMArea holds.
                if((dirtyFlags & 0x8031L) != 0) {
                    if(modelFullScreen) {
                            dirtyFlags |= 0x80000000000000L;
                    } else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }
            }
        }
        // read model.hideIMArea only when not full screen
        if ((dirtyFlags & 0x40000000000000L) != 0) {

                // Without a model, hideIMArea stays false and the right layout remains visible
                // unless fullScreen is true.
                if (model != null) {
                    // read model.hideIMArea
                    modelIsHideIMArea = model.isHideIMArea();
                }
        }
        // tab color when the IM tab is not selected
        if ((dirtyFlags & 0x10000000000000L) != 0) {

                // Reached only when the IM tab is not selected. Otherwise modelIsImTabEnable keeps
                // its default of false and is not used.
                if (model != null) {
                    // read model.imTabEnable
                    modelIsImTabEnable = model.isImTabEnable();
                }
            // Example: not selected and enabled gives colour gsl_saas_98A2B2. Not selected and
            // disabled gives gsl_saas_black_3.
            if((dirtyFlags & 0x10000000000000L) != 0) {
                if(modelIsImTabEnable) {
                        dirtyFlags |= 0x800000000L;
                } else {
                        dirtyFlags |= 0x400000000L;
                }
            }

                // read model.imTabEnable ? gsl_saas_98A2B2 : gsl_saas_black_3
                tabImUnselectedColor = (modelIsImTabEnable) ? (getColorFromResource(this.tabIm, R.color.gsl_saas_98A2B2)) : (getColorFromResource(this.tabIm, R.color.gsl_saas_black_3));
        }
        // Reads roomState again when the room is not suspended (0x1000000) or classType is
        // non-zero (0x8000000000). Both later tests need the state value.
        if ((dirtyFlags & 0x8001000000L) != 0) {

                if (model != null) {
                    // read model.roomState
                    roomState = model.getRoomState();
                }
            // Example: state END gives the room-over string; any other non-suspended state, LIVING
            // included, gives the tip-before string.
            if((dirtyFlags & 0x1000000L) != 0) {

                // read model.roomState == ROOM_STATE_END
                roomStateEnd = (roomState) == (com.callerex.gsl.manager.room.constant.GslRoomState.ROOM_STATE_END);
                if(roomStateEnd) {
                        dirtyFlags |= 0x20000000000L;
                } else {
                        dirtyFlags |= 0x10000000000L;
                }

                // read model.roomState == ROOM_STATE_END ? gsl_saas_room_over : gsl_saas_tip_before
                placeHolderTip = (roomStateEnd) ? (tvPlaceHolderTip.getResources().getString(R.string.gsl_saas_room_over)) : (tvPlaceHolderTip.getResources().getString(R.string.gsl_saas_tip_before));
            }
            // The WAITING test is made only for a non-zero classType, because the Lottie condition
            // ignores it otherwise.
            if((dirtyFlags & 0x8000000000L) != 0) {

                // read model.roomState == ROOM_STATE_WAITING
                roomStateWaiting = (roomState) == (com.callerex.gsl.manager.room.constant.GslRoomState.ROOM_STATE_WAITING);
            }
        }
        // Runs only when the room is muted. Reading sendPrivate here gives the inverse used for
        // the muted-input decision.
        if ((dirtyFlags & 0x200000000000000L) != 0) {

                if (model != null) {
                    // read model.sendPrivate
                    sendPrivate = model.isSendPrivate();
                }

                // read !model.sendPrivate
                notSendPrivate = !sendPrivate;
        }
        // layoutMode is read only when faceToFacePlus equals 1; otherwise layoutModeEqualsThree
        // stays false.
        if ((dirtyFlags & 0x8000000000000L) != 0) {

                if (model != null) {
                    // read model.layoutMode
                    modelLayoutMode = model.getLayoutMode();
                }

                // read model.layoutMode == 3
                layoutModeEqualsThree = (modelLayoutMode) == (3);
        }
        // Suspend takes priority: SUSPEND gives the suspend string. Otherwise the value chosen
        // above, END or default, is kept.
        if ((dirtyFlags & 0x8005L) != 0) {

                // read model.roomState == ROOM_STATE_SUSPEND ? gsl_saas_room_suspend : (ROOM_STATE_END ? gsl_saas_room_over : gsl_saas_tip_before)
                placeHolderTip = (roomStateSuspend) ? (tvPlaceHolderTip.getResources().getString(R.string.gsl_saas_room_suspend)) : (placeHolderTip);
        }
        // Example: classType 2 and state WAITING make the Lottie view VISIBLE. classType 0, or any
        // other state, makes it GONE.
        if ((dirtyFlags & 0x800dL) != 0) {

                // read model.classType != 0 ? model.roomState == ROOM_STATE_WAITING : false
                showLottie = (classTypeNotZero) ? (roomStateWaiting) : (false);
            if((dirtyFlags & 0x800dL) != 0) {
                if(showLottie) {
                        dirtyFlags |= 0x2000000000L;
                } else {
                        dirtyFlags |= 0x1000000000L;
                }
            }

                // The branch bits set just above are not tested again later; the visibility is
                // taken straight from showLottie.
                lottieViewVisibility = (showLottie) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Example: faceToFacePlus 1 and layoutMode 3 show myLiveViewOutLL. faceToFacePlus 1 with
        // layoutMode 2, or faceToFacePlus 0, hide it.
        if ((dirtyFlags & 0x80c1L) != 0) {

                // read model.faceToFacePlus == 1 ? model.layoutMode == 3 : false
                showMyLiveView = (faceToFacePlus) ? (layoutModeEqualsThree) : (false);
            if((dirtyFlags & 0x80c1L) != 0) {
                if(showMyLiveView) {
                        dirtyFlags |= 0x80000000000L;
                } else {
                        dirtyFlags |= 0x40000000000L;
                }
            }

                myLiveViewOutLLVisibility = (showMyLiveView) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // A selected IM tab always has white text. Otherwise the colour chosen from imTabEnable
        // above is used.
        if ((dirtyFlags & 0x8601L) != 0) {

                // read model.selectTabIm ? gsl_saas_white : (model.imTabEnable ? gsl_saas_98A2B2 : gsl_saas_black_3)
                tabImTextColor = (modelSelectTabIm) ? (getColorFromResource(this.tabIm, R.color.gsl_saas_white)) : (tabImUnselectedColor);
        }
        // The right layout is hidden when fullScreen is true, or when it is false and hideIMArea
        // is true.
        if ((dirtyFlags & 0x8031L) != 0) {

                // read model.fullScreen ? true : model.hideIMArea
                hideRightLayout = (modelFullScreen) ? (true) : (modelIsHideIMArea);
            if((dirtyFlags & 0x8031L) != 0) {
                if(hideRightLayout) {
                        dirtyFlags |= 0x800000000000L;
                } else {
                        dirtyFlags |= 0x400000000000L;
                }
            }

                rightLayoutVisibility = (hideRightLayout) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // The input counts as disabled only when the room is muted and private sending is off.
        // Muted with private sending on keeps the input enabled.
        if ((dirtyFlags & 0x9801L) != 0) {

                // read model.roomMute ? !model.sendPrivate : false
                imInputDisabled = (modelRoomMute) ? (notSendPrivate) : (false);
            if((dirtyFlags & 0x9801L) != 0) {
                if(imInputDisabled) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                } else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x10000000L;
                }
            }

                // The disabled case shows the teacher-closed-IM hint; any other case shows the
                // gsl_saas_self_audio_open2 hint.
                imInputHint = imInputTv.getResources().getString((imInputDisabled) ? (R.string.gsl_saas_teacher_close_im) : (R.string.gsl_saas_self_audio_open2));
                // The hot-word icon is dimmed to half opacity while the input is disabled and kept
                // fully opaque otherwise.
                ivHotWordAlpha = (imInputDisabled) ? (0.5f) : (1.0f);
        }
        // batch finished
        if ((dirtyFlags & 0x8005L) != 0) {
                // Every view write from here on is guarded by the same mask that guarded its
                // computation, so an unrelated change leaves a view untouched.
                this.flPlaceHolder.setVisibility(flPlaceHolderVisibility);
                this.mboundView1.setVisibility(mboundView1Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlaceHolderTip, placeHolderTip);
        }
        // The IM tab text colour is not written here but under mask 0x8601, because it also
        // depends on imTabEnable.
        if ((dirtyFlags & 0x8201L) != 0) {
                this.imContainer.setVisibility(imContainerVisibility);
                this.noticeContainer.setVisibility(noticeContainerVisibility);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabIm, tabImBackground);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabNotice, tabNoticeBackground);
                this.tabNotice.setTextColor(tabNoticeTextColor);
        }
        if ((dirtyFlags & 0x9801L) != 0) {
                this.imInputTv.setHint(imInputHint);
            // View alpha setters exist only from API level 11, so they are skipped when running
            // below that level.
            if (getBuildSdkInt() >= 11) {
                this.ivHotWord.setAlpha(ivHotWordAlpha);
            }
        }
        // Only a full refresh attaches the three click callbacks and resets privateIv's alpha. The
        // callbacks read mListener at click time, so replacing the listener needs no rewiring.
        if ((dirtyFlags & 0x8000L) != 0) {
                this.imInputTv.setOnClickListener(mCallback3);
                this.ivHotWord.setOnClickListener(mCallback1);
                this.privateIv.setOnClickListener(mCallback2);
            if (getBuildSdkInt() >= 11) {
                this.privateIv.setAlpha(1.0f);
            }
        }
        // A null inputText, including the case of no model, is passed on to setText as is.
        if ((dirtyFlags & 0xc001L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imInputTv, modelInputText);
        }
        if ((dirtyFlags & 0x800dL) != 0) {
                this.lottieView.setVisibility(lottieViewVisibility);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelRoomInfo);
        }
        if ((dirtyFlags & 0x80c1L) != 0) {
                this.myLiveViewOutLL.setVisibility(myLiveViewOutLLVisibility);
        }
        // privateIv's background swaps between the 1v1 and 1vn drawables when sendPrivate, the
        // model or a full refresh is dirty.
        if ((dirtyFlags & 0xa001L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.privateIv, privateIvBackground);
        }
        if ((dirtyFlags & 0x8031L) != 0) {
                this.rightLayout.setVisibility(rightLayoutVisibility);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
                // Both tabs share one wrapper, which forwards to imTabOnClick. With a null
                // listener this writes null and removes their click listeners.
                this.tabIm.setOnClickListener(listenerImTabOnClick);
                this.tabNotice.setOnClickListener(listenerImTabOnClick);
        }
        // Kept separate from the other tab writes so that a change to imTabEnable alone refreshes
        // only this colour.
        if ((dirtyFlags & 0x8601L) != 0) {
                this.tabIm.setTextColor(tabImTextColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current listener at click time. A click that arrives while no listener is set
        // is ignored.
        com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener method = mListener;
        // events for method
        switch(sourceId) {
            // Source 3 comes from mCallback3 on imInputTv and calls imInputOnClick with the
            // clicked view.
            case 3: {
                // method imInputOnClick
                android.view.View viewIm = callbackArg_0;
                // is null method != null
                boolean methodJavaLangNull = (method) != (null);
                // events for if methodJavaLangNull
                if (methodJavaLangNull) {
                    // call method imInputOnClick
                    method.imInputOnClick(viewIm);
                }
                break;
            }
            // Source 2 comes from mCallback2 on privateIv and calls sendPrivateOnClick.
            case 2: {
                // method sendPrivateOnClick
                android.view.View view = callbackArg_0;
                // is null method != null
                boolean methodJavaLangNull = (method) != (null);
                // events for if methodJavaLangNull
                if (methodJavaLangNull) {
                    // call method sendPrivateOnClick
                    method.sendPrivateOnClick(view);
                }
                break;
            }
            // Source 1 comes from mCallback1 on ivHotWord and calls hotWorldOnClick.
            case 1: {
                // method hotWorldOnClick
                android.view.View v = callbackArg_0;
                // is null method != null
                boolean methodJavaLangNull = (method) != (null);
                // events for if methodJavaLangNull
                if (methodJavaLangNull) {
                    // call method hotWorldOnClick
                    method.hotWorldOnClick(v);
                }
                break;
            }
            // Any other source id is ignored.
            default: {
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the listener set during the latest binding pass; onClick forwards to it.
         */
        private com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener value;
        /**
         * Called on each listener-related pass, so one instance is reused and simply re-pointed at
         * the current listener.
         */
        public OnClickListenerImpl setValue(com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener value) {
            this.value = value;
            // Returns null for a null listener so the caller can clear the view's click listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls imTabOnClick on the stored listener; the binding pass attaches this wrapper
            // only after storing a non-null listener.
            this.value.imTabOnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
