package com.solvadex.utils;

import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 资源目录（H5 / RN）与 assets 拷贝
 */
public class FileUtil {

    /** H5 离线资源根目录 */
    public static String getH5ResourceDir() {
        return dir("h5");
    }

    /** React Native 资源根目录 */
    public static String getRnResourceDir() {
        return dir("rn");
    }

    private static String dir(String name) {
        File dir = new File(GSBaseApplication.getApplication().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 把 assets 中的文件拷贝到 cacheDir 下同名文件 */
    public static boolean copyAssetAndWrite(String fileName) {
        File out = new File(GSBaseApplication.getApplication().getCacheDir(), fileName);
        try (InputStream in = GSBaseApplication.getApplication().getAssets().open(fileName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("copyAssetAndWrite " + fileName + " " + e);
            return false;
        }
    }

    public static String readTextFile(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            LogUtil.e("readTextFile " + e);
        }
        return sb.toString().trim();
    }
}
