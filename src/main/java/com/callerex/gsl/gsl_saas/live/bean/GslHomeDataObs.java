package com.callerex.gsl.gsl_saas.live.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.callerex.gsl.gsl_saas.BR;

/**
 * Observable state of the live home screen: titles, layout mode, IM area and room state, bound by the sit layout.
 */
public class GslHomeDataObs extends BaseObservable {

    private int classType;
    private int faceToFacePlus;
    private boolean fullScreen;
    private boolean hideIMArea;
    private boolean imTabEnable;
    private boolean inputClosed;
    private String inputText;
    private int layoutMode;
    private boolean mediaFlow;
    private String roomInfo;
    private boolean roomMute;
    private com.callerex.gsl.manager.room.constant.GslRoomState roomState;
    private boolean secondVideoPlay;
    private boolean selectTabIm = true;
    private boolean sendPrivate;

    @Bindable
    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
        notifyPropertyChanged(BR.classType);
    }

    @Bindable
    public int getFaceToFacePlus() {
        return faceToFacePlus;
    }

    public void setFaceToFacePlus(int faceToFacePlus) {
        this.faceToFacePlus = faceToFacePlus;
        notifyPropertyChanged(BR.faceToFacePlus);
    }

    @Bindable
    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean getFullScreen() {
        return isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        notifyPropertyChanged(BR.fullScreen);
    }

    @Bindable
    public boolean isHideIMArea() {
        return hideIMArea;
    }

    public boolean getHideIMArea() {
        return isHideIMArea();
    }

    public void setHideIMArea(boolean hideIMArea) {
        this.hideIMArea = hideIMArea;
        notifyPropertyChanged(BR.hideIMArea);
    }

    @Bindable
    public boolean isImTabEnable() {
        return imTabEnable;
    }

    public boolean getImTabEnable() {
        return isImTabEnable();
    }

    public void setImTabEnable(boolean imTabEnable) {
        this.imTabEnable = imTabEnable;
        notifyPropertyChanged(BR.imTabEnable);
    }

    @Bindable
    public boolean getInputClosed() {
        return inputClosed;
    }

    public void setInputClosed(boolean inputClosed) {
        this.inputClosed = inputClosed;
        notifyPropertyChanged(BR.inputClosed);
    }

    @Bindable
    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
        notifyPropertyChanged(BR.inputText);
    }

    @Bindable
    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        notifyPropertyChanged(BR.layoutMode);
    }

    @Bindable
    public boolean isMediaFlow() {
        return mediaFlow;
    }

    public boolean getMediaFlow() {
        return isMediaFlow();
    }

    public void setMediaFlow(boolean mediaFlow) {
        this.mediaFlow = mediaFlow;
        notifyPropertyChanged(BR.mediaFlow);
    }

    @Bindable
    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
        notifyPropertyChanged(BR.roomInfo);
    }

    @Bindable
    public boolean isRoomMute() {
        return roomMute;
    }

    public boolean getRoomMute() {
        return isRoomMute();
    }

    public void setRoomMute(boolean roomMute) {
        this.roomMute = roomMute;
        notifyPropertyChanged(BR.roomMute);
    }

    @Bindable
    public com.callerex.gsl.manager.room.constant.GslRoomState getRoomState() {
        return roomState;
    }

    public void setRoomState(com.callerex.gsl.manager.room.constant.GslRoomState roomState) {
        this.roomState = roomState;
        notifyPropertyChanged(BR.roomState);
    }

    public boolean isSecondVideoPlay() {
        return secondVideoPlay;
    }

    public boolean getSecondVideoPlay() {
        return isSecondVideoPlay();
    }

    public void setSecondVideoPlay(boolean secondVideoPlay) {
        this.secondVideoPlay = secondVideoPlay;
    }

    @Bindable
    public boolean isSelectTabIm() {
        return selectTabIm;
    }

    public boolean getSelectTabIm() {
        return isSelectTabIm();
    }

    public void setSelectTabIm(boolean selectTabIm) {
        this.selectTabIm = selectTabIm;
        notifyPropertyChanged(BR.selectTabIm);
    }

    @Bindable
    public boolean isSendPrivate() {
        return sendPrivate;
    }

    public boolean getSendPrivate() {
        return isSendPrivate();
    }

    public void setSendPrivate(boolean sendPrivate) {
        this.sendPrivate = sendPrivate;
        notifyPropertyChanged(BR.sendPrivate);
    }
}
