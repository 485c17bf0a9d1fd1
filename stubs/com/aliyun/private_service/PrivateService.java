// Stand-in for the Aliyun player (com.aliyun.private_service, not served): the player's encrypted licence file is not read.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    public static void initService(Context context, byte[] encryptedFileContent) {
    }
}
