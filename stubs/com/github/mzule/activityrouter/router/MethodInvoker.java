// Stand-in for ActivityRouter (com.github.mzule, not served): a route that runs a method instead of opening an Activity.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
