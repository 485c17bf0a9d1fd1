/*
 * Registers the route names zoomImage and commonWeb with Routers. Each is bound to its activity
 * class, a null third argument and its own ExtraTypes whose transfer is set to null.
 */
package com.github.mzule.activityrouter.router;

import com.brararel.activity.CommonWebActivity;
import com.brararel.activity.ZoomImageActivity;

public final class RouterMapping_BraraRel {
    public static final void map() {
        ExtraTypes zoomImageExtras=new ExtraTypes();
        zoomImageExtras.setTransfer(null);
        Routers.map("zoomImage", ZoomImageActivity.class, null,zoomImageExtras);
        ExtraTypes commonWebExtras=new ExtraTypes();
        commonWebExtras.setTransfer(null);
        Routers.map("commonWeb", CommonWebActivity.class, null,commonWebExtras);
    }
}
