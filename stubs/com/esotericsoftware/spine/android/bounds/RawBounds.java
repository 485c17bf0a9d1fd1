// Stand-in for spine-android (com.esotericsoftware.spine, not served): fixed bounds in skeleton units.
package com.esotericsoftware.spine.android.bounds;

public class RawBounds implements BoundsProvider {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public RawBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
