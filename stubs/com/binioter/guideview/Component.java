// Stand-in for guideview (com.binioter, not served): a view placed next to the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /** Which side of the target: ANCHOR_*. */
    int getAnchor();

    /** Alignment along that side: FIT_*. */
    int getFitPosition();

    /** dp */
    int getXOffset();

    /** dp */
    int getYOffset();
}
