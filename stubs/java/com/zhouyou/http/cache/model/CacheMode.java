// Stand-in for EasyHttp's CacheMode: only the mode the app uses, no caching.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    NO_CACHE
}
