// Stand-in for the Flutter embedding (io.flutter, not served; the engine is native): the messenger of a Dart executor.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Plain stand-in: method channels register here; there is no Dart side to send to. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
