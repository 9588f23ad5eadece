/*
 * Downloads a new APK in the background once a client binds. onBind starts the download from the
 * "url" extra and returns an UpdateBinder, whose getService call registers the callback that
 * receives progress. Progress raised before a callback is registered is dropped. The file is
 * written to a fixed name in the cache directory, and onDestroy cancels a download that is still
 * running.
 */
package com.example.administrator.yiluxue.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.administrator.yiluxue.callback.HttpCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 下载新版本 APK 的服务：绑定时开始下载，通过 onDownloadProgress 报告进度（100 完成，-1 出错）
 */
public class UpdateApkService extends Service {

    private HttpCallback updateCallback;
    private Activity activity;
    /**
     * Non-null only while a download is in flight; onFinished clears it, so onDestroy cancels only
     * a live task.
     */
    private Callback.Cancelable downloadTask;

    public class UpdateBinder extends Binder {
        public UpdateApkService getService(HttpCallback callback) {
            updateCallback = callback;
            return UpdateApkService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind starts a download, so the binding Intent must carry a "url" extra.
        startDownload(intent.getStringExtra("url"));
        return new UpdateBinder();
    }

    public void setUpdateCallback(HttpCallback callback) {
        updateCallback = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void startDownload(String url) {
        RequestParams params = new RequestParams(url);
        // The file name is fixed, so each download writes over the previous update file.
        params.setSaveFilePath(new File(getCacheDir(), "yiluxue_update.apk").getPath());
        params.setAutoResume(false);
        downloadTask = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Skipped when the size is unknown (total 0) and at completion, which onSuccess
                // reports as 100. For example, 2,500,000 of 10,000,000 bytes gives 25; the long
                // multiplication avoids int overflow.
                if (total > 0 && current < total) {
                    reportProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                reportProgress(100);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are reported as -1; cancellation reports nothing.
                reportProgress(-1);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                downloadTask = null;
            }
        });
    }

    private void reportProgress(int progress) {
        if (updateCallback != null) {
            updateCallback.onDownloadProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }
}
