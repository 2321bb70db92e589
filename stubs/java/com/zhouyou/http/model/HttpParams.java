// Stand-in for EasyHttp's HttpParams: request params in the order they were put.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpParams {

    /** Read by the request classes. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void putAll(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }
}
