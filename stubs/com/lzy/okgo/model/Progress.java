// Stand-in for OkGo 3.x (not served): download progress of a file callback.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize = -1;
    /** 0..1; stays 0 while the total size is unknown. */
    public float fraction;
}
