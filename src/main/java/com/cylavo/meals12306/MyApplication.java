/*
 * Process-wide startup: initialises the RxTool utility library, then configures the shared
 * EasyHttp client once, before any activity sends a request.
 */
package com.cylavo.meals12306;

import android.app.Application;

import com.cylavo.meals12306.api.Config;
import com.vondear.rxtool.RxTool;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化常用工具类库
        RxTool.init(this);

        initEasyHttp();
    }

    /**
     * 全局配置EasyHttp网络访问请求
     */
    private void initEasyHttp(){
        EasyHttp.init(this);
        // Read timeout is 60 s, write and connect timeouts 6 s, with up to 3 retries starting 500
        // ms apart and each delay 500 ms longer than the last. The base URL comes from the
        // "meals.baseUrl" system property when set, otherwise from Config.API.BASE_URL.
        EasyHttp.getInstance()
                //全局设置超时时间
                .setReadTimeOut(60 * 1000)  //超时时间
                .setWriteTimeOut(6 * 1000)  //写入超时时间
                .setConnectTimeout(6 * 1000) //设置连接超时时间
                //全局设置重试次数
                .setRetryCount(3)  //默认网络不好自动重试3次
                .setRetryDelay(500)  //每次延时500ms重试
                .setRetryIncreaseDelay(500)//每次延时叠加500ms
                //debug模式
                .debug("EasyHttp",true)
                //全局设置缓存模式
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1) //缓存超时时间
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(100 * 1024 * 1024) //100M缓存
                .setCacheVersion(1) //缓存版本
                .setBaseUrl(System.getProperty("meals.baseUrl", Config.API.BASE_URL)); //可用系统属性指向本机服务
    }


}
