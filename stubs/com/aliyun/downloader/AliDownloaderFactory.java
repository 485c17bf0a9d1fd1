// Stand-in for the Aliyun VOD downloader (com.aliyun.downloader, not served): makes downloaders.
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {
    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
