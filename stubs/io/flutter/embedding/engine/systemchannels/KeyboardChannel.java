// Stand-in for the Flutter embedding (io.flutter, not served; the engine is native): the keyboard-state channel.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;

public class KeyboardChannel {
    public interface KeyboardMethodHandler {
        Map<Long, Long> getKeyboardState();
    }

    private KeyboardMethodHandler handler;

    public KeyboardChannel(DartExecutor dartExecutor) {
    }

    public void setKeyboardMethodHandler(KeyboardMethodHandler handler) {
        this.handler = handler;
    }
}
