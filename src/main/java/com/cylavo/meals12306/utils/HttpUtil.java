/*
 * Sends form POST, GET, JSON POST and multipart file requests through EasyHttp, adding a Bearer
 * Authorization header whenever a token is stored under "TOKEN". Every result goes to the single
 * OnRequestCallBack set on the instance, as code 1 with the response body or code -1 with the
 * error message; when no callback is set, the result is dropped. postParms and getParms first
 * check the error against the unauthorized message; on a match they clear the token and go to
 * login instead of calling back. The callback field is read when a response arrives, so it should
 * be set before a request is issued.
 */
package com.cylavo.meals12306.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.activity.LoginActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class HttpUtil {

    private Context context;
    /**
     * One listener serves every request from this instance, and replacing it also affects requests
     * that are still in flight.
     */
    private OnRequestCallBack onRequestCallBack;

    public HttpUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls can be chained, for example new
     * HttpUtil(ctx).setOnRequestCallBack(cb).postParms(params, url).
     */
    public HttpUtil setOnRequestCallBack(OnRequestCallBack onRequestCallBack) {
        this.onRequestCallBack = onRequestCallBack;
        return this;
    }

    /**
     * The returned Disposable can be passed to closeDisposable to cancel the request.
     */
    public Disposable postParms(HttpParams httpParams, String httpUrl) {
        PostRequest postRequest = EasyHttp.post(httpUrl);
        HttpHeaders headers = getHeader();
        // With no stored token, no header is added and the request goes out without Authorization.
        if(headers !=null) {
            postRequest.headers(headers);
        }
        if (httpParams != null) {
            postRequest.params(httpParams);
        }
        Disposable disposable = postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // An unauthorized error is handled entirely by reLogin, and the caller's callback
                // is not run.
                if(reLogin(e.getMessage())){
                    return;
                }
                if (onRequestCallBack != null) {
                    // -1 marks failure, and the result then carries the error message instead of a
                    // body.
                    onRequestCallBack.onCall(-1, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                if (onRequestCallBack != null) {
                    // 1 marks success; the raw body string is passed on unparsed.
                    onRequestCallBack.onCall(1, result);
                }
            }
        });
        return disposable;
    }

    /**
     * Same flow as postParms, sent as a GET request.
     */
    public Disposable getParms(HttpParams httpParams, String httpUrl) {
        GetRequest getRequest = EasyHttp.get(httpUrl);
        HttpHeaders headers = getHeader();
        if(headers !=null) {
            getRequest.headers(headers);
        }
        if (httpParams != null) {
            getRequest.params(httpParams);
        }
        Disposable disposable = getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(reLogin(e.getMessage())){
                    return;
                }
                if (onRequestCallBack != null) {
                    onRequestCallBack.onCall(-1, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                if (onRequestCallBack != null) {
                    onRequestCallBack.onCall(1, s);
                }
            }
        });
        return disposable;
    }

    private boolean reLogin(String message){
        // Only an exact match of this message text triggers the re-login; any other message, null
        // included, returns false.
        if(TextUtils.equals(message,"HTTP 401 Unauthorized")){
            Toast.makeText(context,context.getString(R.string.re_login_hint),Toast.LENGTH_SHORT).show();
            // The token is removed before navigation, so later requests carry no stale
            // Authorization header.
            removeSPData(context);
            RxActivityTool.skipActivityAndFinishAll(context,LoginActivity.class);
            return true;
        }
        return false;
    }

    private HttpHeaders getHeader(){
        // TextUtils.isEmpty covers both a null and an empty stored value.
        String token = RxSPTool.getString(context,"TOKEN");
        if(!TextUtils.isEmpty(token)){
            HttpHeaders headers = new HttpHeaders();
            // The value is "Bearer " plus the token; for example, the token abc gives "Bearer
            // abc".
            headers.put("Authorization","Bearer " + token);
            return headers;
        }
        return null;
    }

    /**
     * Sends the object as a Gson JSON body. A 401 is not routed to reLogin here.
     */
    public Disposable postJson(Object object,String httpUrl){
        PostRequest postRequest = EasyHttp.post(httpUrl);

        HttpHeaders headers = getHeader();
        if(headers !=null) {
            postRequest.headers(headers);
        }
        // Serialized with a default Gson, which leaves out fields whose value is null.
        String json = new Gson().toJson(object);
        Disposable disposable = postRequest
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (onRequestCallBack != null) {
                            onRequestCallBack.onCall(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (onRequestCallBack != null) {
                            onRequestCallBack.onCall(1, s);
                        }
                    }
                });
        return disposable;
    }

    /**
     * Returns nothing, so there is no Disposable to hand to closeDisposable.
     */
    public void postFile(String httpUrl,String fileUrl){
        File file = new File(fileUrl);
        EasyHttp.post(httpUrl)
                .headers(getHeader())
                 .params("multipartFile", file, new ProgressResponseCallBack() {
                     @Override
                     public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                         Log.i("FAN", "onResponseProgress: 上传图片3： bytesWritten： "+bytesWritten+"   contentLength: "+contentLength);
                     }
                 })
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (onRequestCallBack != null) {
                            onRequestCallBack.onCall(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (onRequestCallBack != null) {
                            onRequestCallBack.onCall(1, s);
                        }
                    }
                });
    }

    /**
     * A null Disposable is ignored.
     */
    public void closeDisposable(Disposable ds) {
        if (ds != null) {
            EasyHttp.cancelSubscription(ds);
        }
    }

    public void openBrowserDownload(String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(downloadUrl));
        // The chooser starts only when some activity can handle the VIEW intent for the URL;
        // otherwise a short toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(),
                    "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * code is 1 for success and -1 for failure, and result holds the body or the error message.
     */
    public interface OnRequestCallBack {
        void onCall(int code, String result);
    }

    /**
     * 移除SP中的登录TOKEN
     */
    public void removeSPData(Context context){
        // Only the TOKEN key is removed; other stored values stay.
        RxSPTool.remove(context, "TOKEN");
    }

    private void showText(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

}
