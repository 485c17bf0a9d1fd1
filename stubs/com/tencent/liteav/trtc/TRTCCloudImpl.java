// Stand-in for Tencent TRTC (served, but native): the implementation class the code casts to.
package com.tencent.liteav.trtc;

import com.tencent.trtc.TRTCCloud;

public class TRTCCloudImpl extends TRTCCloud {
}
