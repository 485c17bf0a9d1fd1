// Stand-in for spine-android (com.esotericsoftware.spine, not served): the box the skeleton is fitted into.
package com.esotericsoftware.spine.android.bounds;

public interface BoundsProvider {
}
