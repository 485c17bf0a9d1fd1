package com.callerex.gaosil.recordplayer.player.nativeplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.recordplayer.player.webplayer.NativePlayerInfo;
import com.callerex.gaosil.recordplayer.player.webplayer.PlayerInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The native video players of a record: the teacher's camera in the teacher area, the teacher's
 * second stream (screen) in the sub area, and one view per student in the student area. The web
 * player's time drives them (drive): each view plays the recorded video that covers that time, at
 * the offset into it, and is hidden (students, sub stream) or paused where none does.
 */
public class NativePlayerManager {

    private static class InstanceHolder {
        static final NativePlayerManager instance = new NativePlayerManager();
    }

    public static NativePlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    /** One place on screen and the recorded videos that play there. */
    private static class Slot {
        final GslVideoView view;
        final boolean hideWhenIdle;
        final List<PlayerInfo> videos = new ArrayList<>();
        PlayerInfo current;

        Slot(GslVideoView view, boolean hideWhenIdle) {
            this.view = view;
            this.hideWhenIdle = hideWhenIdle;
        }
    }

    private final Map<String, Slot> slots = new LinkedHashMap<>();
    private ViewGroup mStuAreas;
    private final List<GslVideoView> mStuViews = new ArrayList<>();
    private boolean playing = false;
    private float speed = 1f;

    private NativePlayerManager() {
    }

    /** Must run on the UI thread: it adds the students' views. */
    public void init(Activity activity, NativePlayerInfo info, GslVideoView teaArea, ViewGroup stuAreas,
                     GslVideoView subArea, NativePlayerEventListener listener) {
        release();
        if (mStuAreas != null) {
            for (GslVideoView view : mStuViews) {
                mStuAreas.removeView(view);
            }
        }
        mStuViews.clear();
        slots.clear();
        mStuAreas = stuAreas;
        List<PlayerInfo> list = info.playerInfoList == null ? new ArrayList<PlayerInfo>() : info.playerInfoList;
        for (PlayerInfo playerInfo : list) {
            String key;
            Slot slot;
            if ("teacher".equals(playerInfo.role)) {
                boolean second = isSecondStream(playerInfo.streamType);
                key = second ? "teacher-sub" : "teacher";
                slot = slots.get(key);
                if (slot == null) {
                    slot = new Slot(second ? subArea : teaArea, second);
                    slots.put(key, slot);
                }
            } else {
                key = "student-" + playerInfo.userId;
                slot = slots.get(key);
                if (slot == null) {
                    GslVideoView view = new GslVideoView(activity);
                    view.setVisibility(View.GONE);
                    stuAreas.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                    mStuViews.add(view);
                    slot = new Slot(view, true);
                    slots.put(key, slot);
                }
            }
            slot.videos.add(playerInfo);
        }
        if (subArea != null && !slots.containsKey("teacher-sub")) {
            subArea.setVisibility(View.GONE);
        }
        GslHybridPlayerLog.d("NativePlayerManager init " + slots.keySet());
        if (listener != null) {
            listener.onNativePrepared();
        }
    }

    private static boolean isSecondStream(String streamType) {
        return "sub".equals(streamType) || "screen".equals(streamType) || "aux".equals(streamType);
    }

    /** The record plays at curPos (ms): every view plays what covers that time. */
    public void drive(long curPos) {
        playing = true;
        sync(curPos);
    }

    /** Puts every view at the record's time curPos (ms). */
    private void sync(long curPos) {
        for (Slot slot : slots.values()) {
            PlayerInfo now = null;
            for (PlayerInfo video : slot.videos) {
                if (video.startTime <= curPos && curPos < video.endTime
                        && video.mediaUrls != null && !video.mediaUrls.isEmpty()) {
                    now = video;
                    break;
                }
            }
            if (now == slot.current) {
                continue;
            }
            slot.current = now;
            if (now == null) {
                slot.view.pause();
                if (slot.hideWhenIdle) {
                    slot.view.setVisibility(View.GONE);
                }
            } else {
                slot.view.setVisibility(View.VISIBLE);
                slot.view.setUrl(now.mediaUrls.get(0));
                slot.view.setSpeed(speed);
                slot.view.seekTo(curPos - now.startTime);
                if (playing) {
                    slot.view.start();
                }
            }
        }
    }

    public void start() {
        playing = true;
        for (Slot slot : slots.values()) {
            if (slot.current != null) {
                slot.view.start();
            }
        }
    }

    public void pause() {
        playing = false;
        for (Slot slot : slots.values()) {
            slot.view.pause();
        }
    }

    /** The views take their videos again at the next drive. */
    public void seekTo(long position) {
        for (Slot slot : slots.values()) {
            if (slot.current != null) {
                slot.view.pause();
                if (slot.hideWhenIdle) {
                    slot.view.setVisibility(View.GONE);
                }
            }
            slot.current = null;
        }
        sync(position);
    }

    public void setSpeed(float newSpeed) {
        speed = newSpeed;
        for (Slot slot : slots.values()) {
            slot.view.setSpeed(newSpeed);
        }
    }

    /** Frees the videos; the record stays, so a later seekTo or drive (a replay) takes them again. */
    public void release() {
        for (Slot slot : slots.values()) {
            slot.view.release();
            if (slot.hideWhenIdle) {
                slot.view.setVisibility(View.GONE);
            }
            slot.current = null;
        }
        playing = false;
    }
}
