// Stand-in for the Polyv VOD SDK (not served with its native player): what the player knows of a video.
package com.easefun.polyvsdk.vo;

import java.util.ArrayList;
import java.util.List;

public class PolyvVideoVO {
    private final String vid;
    private final List<Videokeyframe> videokeyframes = new ArrayList<>();

    public PolyvVideoVO(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public List<Videokeyframe> getVideokeyframes() {
        return videokeyframes;
    }

    public static class Videokeyframe {
        private final int id;
        private final int hours;
        private final int minutes;
        private final int keytime;
        private final int seconds;
        private final String keycontext;

        public Videokeyframe(int id, int hours, int minutes, int keytime, int seconds, String keycontext) {
            this.id = id;
            this.hours = hours;
            this.minutes = minutes;
            this.keytime = keytime;
            this.seconds = seconds;
            this.keycontext = keycontext;
        }

        public int getKeytime() {
            return keytime;
        }

        public String getKeycontext() {
            return keycontext;
        }
    }
}
