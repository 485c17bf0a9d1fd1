// Stand-in for the Chivox speech engine (com.chivox.aiengine, closed, native, licensed; not served): where the engine takes audio from.
package com.chivox.aiengine;

import java.io.File;

public class AudioSrc {
    public static class RecordParam {
        public int sampleBytes = 2;
        public int sampleRate = 16000;
        public int channel = 1;
        public File saveFile;
    }

    /** The engine's own microphone recorder. */
    public static class InnerRecorder extends AudioSrc {
        public final RecordParam recordParam = new RecordParam();
    }
}
