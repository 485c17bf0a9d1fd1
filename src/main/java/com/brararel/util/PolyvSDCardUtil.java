/*
 * Picks and creates storage directories across the device's storage volumes, and reports volume
 * sizes. Volume lists, removability and mount states come from StorageManager through reflection
 * on getVolumeList, getVolumePaths and getVolumeState. Each reflective lookup catches its own
 * failure and falls back to a default value. createPath prefers the mounted volume with the
 * largest total size, while createPathPF prefers a non-removable volume. Both build on
 * isRemovableSD and the mount checks, and return the created directory's absolute path or null.
 * The helpers keep no state, so every call queries the system again.
 */
package com.brararel.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PolyvSDCardUtil {

    /**
     * Only builds the File for a child of the cache directory chosen below; nothing is created on
     * disk.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(getDiskCacheDir(context), uniqueName);
    }

    public static File getDiskCacheDir(Context context) {
        File cacheDir = null;

        // External cache is used when shared storage is mounted or cannot be removed. Otherwise,
        // or when no external cache is available, the app's internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;
    }

    /**
     * 获取最优sd卡上的目录
     *
     * @param cxt
     * @param dirName 需要创建的文件夹
     * @return 文件夹路径 创建失败则返回null
     */

    public static String createPath(Context cxt, String dirName) {

        // A null array means the reflective getVolumePaths call failed, and that case returns null
        // straight away.
        String[] volumePaths = getVolumePaths(cxt);
        if (volumePaths == null) return null;

        //初始化变量
        long selectedSize = 0;
        String selectedPath = null;
        String sInternalPath = null;

        // Only volumes whose state is exactly MEDIA_MOUNTED are ranked. The comparison is strict,
        // so ties keep the earlier volume, and volumes reporting size 0, such as a path that does
        // not exist, are never picked. Example: a mounted internal volume of 64 GB followed by a
        // mounted removable card of 128 GB selects the card, while sInternalPath keeps the
        // internal one as a fallback. If several non-removable volumes are mounted, the last one
        // is kept.
        for (String path : volumePaths) {
            if (checkMounted(cxt, path)) { // 挂载
                long size = getSDTotalSize(cxt, path); // 获取该路径总大小

                if (size > selectedSize) { // 获取更大空间的路径
                    selectedSize = size;
                    selectedPath = path;
                }

                if (!isRemovableSD(cxt, path)) { // 内置sd卡路径
                    sInternalPath = path;
                }
            }
        }

        // Reached when no mounted volume has a positive size.
        if (selectedPath == null) return null;

        File fDir = new File(selectedPath, dirName);

        if (isRemovableSD(cxt, selectedPath)) { // 外置sd卡路径

            // 确保应用的外部文件目录已创建
            cxt.getExternalFilesDir(null);


            if (!fDir.exists()) fDir.mkdirs();

            // Fallback order on a removable card: first the volume root plus dirName, then the
            // app's own directory under Android/data on that card, and last the non-removable
            // volume recorded above, if any.
            if (!fDir.exists()) { // 创建不成功

                String fileDirStr = selectedPath + File.separator +
                        "Android" + File.separator +
                        "data" + File.separator +
                        cxt.getPackageName() + File.separator + dirName;

                fDir = new File(fileDirStr);

                if (!fDir.exists()) fDir.mkdirs();

                if (!fDir.exists() && sInternalPath != null) { // 创建不成功且内置sd路径不为空

                    fDir = new File(sInternalPath, dirName);

                    if (!fDir.exists()) fDir.mkdirs();
                }
            }

        } else { // 内置sd卡路径


            if (!fDir.exists()) fDir.mkdirs();
        }

        // If every attempt failed, the directory does not exist and null is returned, so callers
        // must check for null.
        return fDir.exists() ? fDir.getAbsolutePath() : null;
    }

    /**
     * 获取sd卡上的目录，优先内置sd卡
     *
     * @param cxt
     * @param dirName 不包含包名的sd卡目录
     * @return 文件夹路径
     */
    public static String createPathPF(Context cxt, String dirName) {
        String dirPath = null;

        // 确保应用的外部文件目录已创建
        cxt.getExternalFilesDir(null);

        // Appended only to removable roots below, which are written through the app's package
        // directory; non-removable roots get dirName directly.
        String rootPathPF = "/Android/data/" + cxt.getPackageName();


        // Both lists keep only volumes that checkMountedPF accepts, which includes volumes whose
        // state is unknown or cannot be read.
        List<String> sdcardPaths = getSDCardPaths(cxt, false, true);
        List<String> extSdcardPaths = getSDCardPaths(cxt, true, true);

        // Neither list has an entry, for example when reflection failed. The primary external
        // storage directory is used, with the package directory added only when that storage is
        // removable; the internal cache directory is used when it is not mounted.
        if (sdcardPaths.size() < 1 && extSdcardPaths.size() < 1) { // 没有可用的sd卡路径

            String sDcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            boolean isMounted = checkMountedPF(cxt, sDcardDir);

            if (isMounted) {
                if (Environment.isExternalStorageRemovable()) {

                    sDcardDir += rootPathPF;
                }
            } else {
                sDcardDir = cxt.getCacheDir().getAbsolutePath();
            }

            dirPath = sDcardDir;

        } else if (sdcardPaths.size() > 0) { // 有可用的内置sd卡路径

            // The first non-removable volume, in the order getVolumeList reports, wins over any
            // removable one.
            dirPath = sdcardPaths.get(0);

        } else {

            dirPath = extSdcardPaths.get(0);

            dirPath += rootPathPF;
        }

        File fDir = new File(dirPath, dirName);

        if (!fDir.exists()) fDir.mkdirs();

        // Returns null when mkdirs could not create the directory.
        return fDir.exists() ? fDir.getAbsolutePath() : null;
    }


    /**
     * 获取外置/内置sd卡路径
     */
    public static List<String> getSDCardPaths(Context cxt, boolean isExternalSD, boolean checkMounted) {
        List<String> paths = new ArrayList<>();

        StorageManager storageManager = (StorageManager) cxt.getSystemService(Context.STORAGE_SERVICE);

        try {
            // StorageVolume and getVolumeList are reached by reflection. Any failure ends the loop
            // and returns the paths collected so far, possibly an empty list, but never null.
            Class<?> storageVolumzClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            Method getPath = storageVolumzClazz.getMethod("getPath");
            Method isRemovable = storageVolumzClazz.getMethod("isRemovable");

            Object result = getVolumeList.invoke(storageManager);

            // The returned value is an array of StorageVolume objects, read through
            // java.lang.reflect.Array so no cast to the volume type is needed.
            for (int i = 0; i < Array.getLength(result); i++)
            {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean isRemovableResult = (Boolean) isRemovable.invoke(storageVolumeElement);

                // isExternalSD selects removable volumes when true and non-removable ones when
                // false; volumes without a path are skipped.
                if(path != null && isExternalSD == isRemovableResult) {

                    // 是否挂载通过
                    if (checkMounted && !checkMountedPF(cxt, path)) {
                        continue;
                    }

                    paths.add(path);
                }
            }
        } catch (Exception e) {
        }

        return paths;
    }

    /**
     * 测试路径是否挂载通过
     *
     * @return 通过则返回true
     */
    public static boolean checkMountedPF(Context cxt, String path) {

        StorageManager storageManager = (StorageManager) cxt.getSystemService(Context.STORAGE_SERVICE);

        // Starts as true, so a failed reflective lookup counts as mounted. Example:
        // MEDIA_MOUNTED_READ_ONLY gives true, MEDIA_UNKNOWN gives true and MEDIA_REMOVED gives
        // false. checkMounted below is stricter: it accepts only MEDIA_MOUNTED and returns false
        // on failure.
        boolean isMounted = true;

        try {
            Method getPathState = storageManager.getClass().getMethod("getVolumeState", String.class);

            String checkMounted = (String) getPathState.invoke(storageManager, path);

            isMounted = Environment.MEDIA_MOUNTED.equals(checkMounted)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(checkMounted);

            if (!isMounted && Environment.MEDIA_UNKNOWN.equals(checkMounted)) {

                isMounted = true;
            }
        } catch (Exception e) {
        }

        return isMounted;
    }


    /**
     * 路径是否外置sd卡
     */
    public static boolean isRemovableSD(final Context cxt, String path) {
        // The path is classified by string prefix against a reference root. Example: when the
        // primary directory /storage/emulated/0 is not removable, /storage/emulated/0/Download
        // counts as not removable and /storage/card counts as removable.
        String ssdPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (isInternalSD(cxt, ssdPath)) { // 模拟为内置sd卡

            return !path.startsWith(ssdPath);

        } else { // 模拟为外置sd卡

            // When the primary directory itself lies on a removable volume, the reference becomes
            // the first mounted non-removable volume. If there is none, getInternalSDPath returns
            // a single space, and a path that does not start with it is treated as removable.
            return !path.startsWith(getInternalSDPath(cxt));

        }
    }

    /**
     * 获取外置sd卡路径
     *
     * @return 应该就一条记录或空
     */
    public static String getExtenalSDPath(Context context) {
        // Returns the first listed volume that is both removable and in state MEDIA_MOUNTED. A
        // single space, not null or an empty string, signals that none was found, and
        // externalSDIsMounted tests for exactly that value.
        String[] volumePathArray = getVolumePaths(context);
        if (volumePathArray != null && volumePathArray.length > 0) {
            for (int i = 0; i < volumePathArray.length; i++) {
                if (isRemovableSD(context, volumePathArray[i]) && checkMounted(context, volumePathArray[i])) {
                    return volumePathArray[i];
                }
            }
        }
        return " ";
    }

    /**
     * 外置sd卡是否已经挂载
     */
    public static boolean externalSDIsMounted(Context context) {
        String sdPath = getExtenalSDPath(context);
        return !sdPath.equals(" ");
    }

    /**
     * 内部sd卡是否已经挂载
     */
    public static boolean internalSDIsMounted(Context context) {
        String sdPath = getInternalSDPath(context);
        return !sdPath.equals(" ");
    }

    /**
     * 获取内置sd卡路径
     *
     * @return 应该就一条记录或空字符串
     */
    public static String getInternalSDPath(Context context) {
        // Same scan as getExtenalSDPath, but for volumes that isInternalSD accepts; the same
        // single-space value marks that none is mounted.
        String[] volumePathArray = getVolumePaths(context);
        if (volumePathArray != null && volumePathArray.length > 0) {
            for (int i = 0; i < volumePathArray.length; i++) {
                if (isInternalSD(context, volumePathArray[i]) && checkMounted(context, volumePathArray[i])) {
                    return volumePathArray[i];
                }
            }
        }
        return " ";
    }

    /**
     * 指定路径所在空间是否是内置sd卡
     */
    private static boolean isInternalSD(Context context, String sPath) {
        // Defaults to true whenever volumes cannot be inspected: a null context, an empty volume
        // list or any reflection failure.
        if (context == null) {
            return true;
        }

        try {
            StorageManager mStorageManager = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);
            // 通过反射调用获取内置存储和外置sd卡根路径(通用)
            Class<?> storageVolumeTypeClass = Class
                    .forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod(
                    "getVolumeList");
            Method isRemovable = storageVolumeTypeClass.getMethod("isRemovable");

            // 调用getVolumeList方法，参数为空，返回值为StorageVolume[]
            Object[] result = (Object[]) getVolumeList.invoke(mStorageManager);
            if (result == null || result.length <= 0) {
                return true;
            }
            for (int i = 0; i < result.length; i++) {
                String storagePath = (String) storageVolumeTypeClass.getMethod("getPath")
                        .invoke(result[i]);
                boolean removale = (Boolean) isRemovable.invoke(result[i]);

                // The path counts as removable only if it starts with the path of a volume that
                // reports isRemovable; matching is a plain string prefix.
                if (sPath.startsWith(storagePath) && removale) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取Storage路径(内置+外置)
     */
    public static String[] getVolumePaths(Context context) {
        // Stays null if the hidden getVolumePaths method cannot be invoked, and callers treat null
        // as no volumes.
        String[] volumePaths = null;
        try {
            StorageManager sm = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = sm.getClass().getMethod(
                    "getVolumePaths");
            volumePaths = (String[]) getVolumePathsMethod.invoke(sm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumePaths;
    }

    /**
     * 根据挂载状态检测指定路径是否可用
     */
    public static boolean checkMounted(Context context, String sdPath) {
        // Unlike checkMountedPF, only MEDIA_MOUNTED counts here; read-only, unknown and a failed
        // lookup all yield false.
        if (sdPath == null)
            return false;
        StorageManager sm = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        try {

            Method getVolumeState = sm.getClass().getMethod("getVolumeState",
                    String.class);
            String state = (String) getVolumeState.invoke(sm, sdPath);

            if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * sd卡总大小
     *
     * @return sd卡大小，单位B 路径不存在则为0
     */
    public static long getSDTotalSize(final Context cxt, String sdPath) {
        long sdCardSize = 0;
        // 取得SD卡文件路径
        File path = new File(sdPath);
        // StatFs is only built for an existing path, so a missing path gives 0 instead of an
        // exception. Total bytes are block size times block count, e.g. 4096 × 2,000,000 =
        // 8,192,000,000. Both factors are long, so large volumes do not overflow int.
        if (!path.exists()) return sdCardSize;
        StatFs sf = new StatFs(sdPath);

        sdCardSize = sf.getBlockSizeLong() * sf.getBlockCountLong();

        return sdCardSize;
    }

    /**
     * sd卡可用存储
     *
     * @return sd卡可用总大小，单位B 路径不存在则为0
     */
    public static long getSDAvailableSize(final Context cxt, String sdPath) {
        long availableSpare = 0;
        // 取得SD卡文件路径
        File path = new File(sdPath);
        if (!path.exists()) return availableSpare;
        StatFs sf = new StatFs(sdPath);
        // Same as getSDTotalSize, but counts only the blocks available to applications.
        availableSpare = sf.getBlockSizeLong() * sf.getAvailableBlocksLong();

        return availableSpare;
    }

    /**
     * 获取内置rom总大小
     *
     * @return rom大小，单位B
     */
    public static long getRomTotalSize(final Context cxt) {
        // Measures the filesystem that holds the data directory, in bytes.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }

    /**
     * 获取内置rom可用大小
     *
     * @return rom可用存储大小，单位B
     */
    public static long getRomAvailableSize(final Context cxt) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }
}
