// Stand-in for EasyHttp's ProgressResponseCallBack: hears how much of an uploaded file was written.
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {

    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
