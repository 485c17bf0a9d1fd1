package com.callerex.gsl.gsl_saas.live.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.callerex.gsl.gsl_saas.BR;

/**
 * Observable state of one tile of the link-mic area (teacher or student), bound by the student live view layout.
 */
public class GslLinkAreaDataObs extends BaseObservable {

    /** Hand-up state of a student; code is the scene's hs value. */
    public enum HandUpState {
        DONE(0), RAISE(1), WAVE(2), DOWN(3);

        public final int code;

        HandUpState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private com.callerex.gsl.common.GslRole role;
    private boolean self;
    private String userId;
    private String name;
    private boolean audioAvaiable;
    private boolean videoAvaiable;
    private boolean paintAuth;
    private boolean privateChatVisible;
    private boolean selfCameraClosed;
    private boolean selfLiveViewOnStage;
    private boolean selfLiveViewSeparated;
    private boolean showSelfPreviewWhenVideoMuted;
    private int volume;
    private int voiceImg;
    private HandUpState handStatus = HandUpState.DONE;
    private String vp;
    private int pr;
    private int showType;

    @Bindable
    public com.callerex.gsl.common.GslRole getRole() {
        return role;
    }

    public void setRole(com.callerex.gsl.common.GslRole role) {
        this.role = role;
        notifyPropertyChanged(BR.role);
    }

    @Bindable
    public boolean isSelf() {
        return self;
    }

    public boolean getSelf() {
        return isSelf();
    }

    public void setSelf(boolean self) {
        this.self = self;
        notifyPropertyChanged(BR.self);
    }

    @Bindable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyPropertyChanged(BR.userId);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public boolean isAudioAvaiable() {
        return audioAvaiable;
    }

    public boolean getAudioAvaiable() {
        return isAudioAvaiable();
    }

    public void setAudioAvaiable(boolean audioAvaiable) {
        this.audioAvaiable = audioAvaiable;
        notifyPropertyChanged(BR.audioAvaiable);
    }

    @Bindable
    public boolean isVideoAvaiable() {
        return videoAvaiable;
    }

    public boolean getVideoAvaiable() {
        return isVideoAvaiable();
    }

    public void setVideoAvaiable(boolean videoAvaiable) {
        this.videoAvaiable = videoAvaiable;
        notifyPropertyChanged(BR.videoAvaiable);
    }

    @Bindable
    public boolean isPaintAuth() {
        return paintAuth;
    }

    public boolean getPaintAuth() {
        return isPaintAuth();
    }

    public void setPaintAuth(boolean paintAuth) {
        this.paintAuth = paintAuth;
        notifyPropertyChanged(BR.paintAuth);
    }

    @Bindable
    public boolean isPrivateChatVisible() {
        return privateChatVisible;
    }

    public boolean getPrivateChatVisible() {
        return isPrivateChatVisible();
    }

    public void setPrivateChatVisible(boolean privateChatVisible) {
        this.privateChatVisible = privateChatVisible;
        notifyPropertyChanged(BR.privateChatVisible);
    }

    @Bindable
    public boolean isSelfCameraClosed() {
        return selfCameraClosed;
    }

    public boolean getSelfCameraClosed() {
        return isSelfCameraClosed();
    }

    public void setSelfCameraClosed(boolean selfCameraClosed) {
        this.selfCameraClosed = selfCameraClosed;
        notifyPropertyChanged(BR.selfCameraClosed);
    }

    @Bindable
    public boolean isSelfLiveViewOnStage() {
        return selfLiveViewOnStage;
    }

    public boolean getSelfLiveViewOnStage() {
        return isSelfLiveViewOnStage();
    }

    public void setSelfLiveViewOnStage(boolean selfLiveViewOnStage) {
        this.selfLiveViewOnStage = selfLiveViewOnStage;
        notifyPropertyChanged(BR.selfLiveViewOnStage);
    }

    @Bindable
    public boolean isSelfLiveViewSeparated() {
        return selfLiveViewSeparated;
    }

    public boolean getSelfLiveViewSeparated() {
        return isSelfLiveViewSeparated();
    }

    public void setSelfLiveViewSeparated(boolean selfLiveViewSeparated) {
        this.selfLiveViewSeparated = selfLiveViewSeparated;
        notifyPropertyChanged(BR.selfLiveViewSeparated);
    }

    @Bindable
    public boolean isShowSelfPreviewWhenVideoMuted() {
        return showSelfPreviewWhenVideoMuted;
    }

    public boolean getShowSelfPreviewWhenVideoMuted() {
        return isShowSelfPreviewWhenVideoMuted();
    }

    public void setShowSelfPreviewWhenVideoMuted(boolean showSelfPreviewWhenVideoMuted) {
        this.showSelfPreviewWhenVideoMuted = showSelfPreviewWhenVideoMuted;
        notifyPropertyChanged(BR.showSelfPreviewWhenVideoMuted);
    }

    @Bindable
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        notifyPropertyChanged(BR.volume);
    }

    @Bindable
    public int getVoiceImg() {
        return voiceImg;
    }

    public void setVoiceImg(int voiceImg) {
        this.voiceImg = voiceImg;
        notifyPropertyChanged(BR.voiceImg);
    }

    public HandUpState getHandStatus() {
        return handStatus;
    }

    public void setHandStatus(HandUpState handStatus) {
        this.handStatus = handStatus;
    }

    public String getVp() {
        return vp;
    }

    public void setVp(String vp) {
        this.vp = vp;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
