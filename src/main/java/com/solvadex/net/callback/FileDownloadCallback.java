package com.solvadex.net.callback;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 文件下载回调：setSavePath / setPath 决定保存位置，进度与结果分别回调
 */
public abstract class FileDownloadCallback extends FileCallback {
    private String saveDir;

    /** 给出完整路径时按路径保存，只给文件名时保存到默认下载目录 */
    public void setSavePath(String path) {
        File f = new File(path);
        this.saveDir = f.getParent();
        setDestFileDir(saveDir);
        setDestFileName(f.getName());
    }

    public void setPath(String path, String fileName) {
        this.saveDir = path;
        setDestFileDir(path);
        setDestFileName(fileName);
    }

    public String getSavePath() {
        return saveDir;
    }

    public abstract void onDownloadProcess(float ratio);

    public abstract void onResponseSuccess(Response<File> response, int code, File file);

    public abstract void onResponseError(Response<File> response, int code, String msg);

    @Override
    public void downloadProgress(Progress progress) {
        onDownloadProcess(progress.fraction);
    }

    @Override
    public void onSuccess(Response<File> response) {
        onResponseSuccess(response, response.code(), response.body());
    }

    @Override
    public void onError(Response<File> response) {
        Throwable e = response.getException();
        onResponseError(response, response.code(), e != null ? String.valueOf(e.getMessage()) : "下载失败");
    }
}
