// Stand-in for the Polyv VOD SDK (not served with its native player): the account settings of the client.
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private String userId;
    private String secretKey;
    private String readToken;
    private String writeToken;
    private String config;
    private String viewerId = "";
    private boolean httpDns;
    private final VideoProgressService videoProgressService = new VideoProgressService();

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public void settingsWithUserid(String userId, String secretKey, String readToken, String writeToken) {
        this.userId = userId;
        this.secretKey = secretKey;
        this.readToken = readToken;
        this.writeToken = writeToken;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setConfig(String config, String aeskey, String iv) {
        this.config = config;
    }

    public void initSetting(Context context) {
    }

    public void enableHttpDns(boolean enable) {
        httpDns = enable;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public String getUserId() {
        return userId;
    }

    public VideoProgressService getVideoProgressService() {
        return videoProgressService;
    }

    /** Last positions per vid, as the player saved them. */
    public static class VideoProgressService {
        private final Map<String, Long> progress = new HashMap<>();

        public VideoProgress getVideoProgress(String vid) {
            Long value = progress.get(vid);
            return value == null ? null : new VideoProgress(vid, value);
        }

        public void saveVideoProgress(String vid, long position) {
            progress.put(vid, position);
        }
    }

    public static class VideoProgress {
        public final String vid;
        public final long progress;

        public VideoProgress(String vid, long progress) {
            this.vid = vid;
            this.progress = progress;
        }

        public long getProgress() {
            return progress;
        }
    }
}
