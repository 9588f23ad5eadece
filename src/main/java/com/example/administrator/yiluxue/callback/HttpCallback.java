/*
 * Receives request results from HttpRequest, keyed by the caller's tag, plus download progress.
 */
package com.example.administrator.yiluxue.callback;

/**
 * 网络请求结果回调 (tag 为发起请求时传入的标识)
 */
public interface HttpCallback {

    void onSuccess(String tag, Object result);

    void onFailure(String tag, Object result);

    void onDownloadProgress(int progress);
}
