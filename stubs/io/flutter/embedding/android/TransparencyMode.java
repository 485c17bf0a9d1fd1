// Stand-in for the Flutter embedding (io.flutter, not served; the engine is native): whether a Flutter view is see-through.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
