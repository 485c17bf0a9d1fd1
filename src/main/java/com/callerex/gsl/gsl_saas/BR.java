/*
 * Assigns fixed integer ids to the names of bindable properties, numbered from 0 in alphabetical
 * order, for use in data-binding change notifications. InnerBrLookup in DataBinderMapperImpl maps
 * the same numbers back to these names, so the two tables must stay in step.
 */
package com.callerex.gsl.gsl_saas;

public class BR {
  /**
   * Id 0 is reserved for _all, which signals that every property may have changed.
   */
  public static final int _all;

  public static final int audioAvaiable;

  public static final int audioMute;

  public static final int classType;

  public static final int faceToFacePlus;

  public static final int fullScreen;

  public static final int hideIMArea;

  public static final int imTabEnable;

  public static final int inputClosed;

  public static final int inputText;

  public static final int layoutMode;

  public static final int listener;

  public static final int mediaFlow;

  public static final int model;

  public static final int name;

  public static final int paintAuth;

  public static final int privateChatVisible;

  public static final int role;

  public static final int roomInfo;

  public static final int roomMute;

  public static final int roomState;

  public static final int selectTabIm;

  public static final int self;

  public static final int selfCameraClosed;

  public static final int selfLiveViewOnStage;

  public static final int selfLiveViewSeparated;

  public static final int sendPrivate;

  public static final int showSelfPreviewWhenVideoMuted;

  public static final int tabImSelected;

  public static final int userId;

  public static final int videoAvaiable;

  public static final int voiceImg;

  public static final int volume;

  static {
    // Because the values are set in a static block rather than in the declarations, they are not
    // compile-time constants. They are read from this class at run time instead of being inlined
    // into callers.
    _all = 0;
    audioAvaiable = 1;
    audioMute = 2;
    classType = 3;
    faceToFacePlus = 4;
    fullScreen = 5;
    hideIMArea = 6;
    imTabEnable = 7;
    inputClosed = 8;
    inputText = 9;
    layoutMode = 10;
    listener = 11;
    mediaFlow = 12;
    model = 13;
    name = 14;
    paintAuth = 15;
    privateChatVisible = 16;
    role = 17;
    roomInfo = 18;
    roomMute = 19;
    roomState = 20;
    selectTabIm = 21;
    self = 22;
    selfCameraClosed = 23;
    selfLiveViewOnStage = 24;
    selfLiveViewSeparated = 25;
    sendPrivate = 26;
    showSelfPreviewWhenVideoMuted = 27;
    tabImSelected = 28;
    userId = 29;
    videoAvaiable = 30;
    voiceImg = 31;
    volume = 32;
  }
}
