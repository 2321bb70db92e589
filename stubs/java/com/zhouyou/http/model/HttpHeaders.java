// Stand-in for EasyHttp's HttpHeaders: request headers in the order they were put.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    /** Read by the request classes. */
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void putAll(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }
}
