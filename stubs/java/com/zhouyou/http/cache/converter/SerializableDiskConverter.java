// Stand-in for EasyHttp's SerializableDiskConverter: accepted and ignored by
// EasyHttp.setCacheDiskConverter; the stand-in caches nothing, so it converts nothing.
package com.zhouyou.http.cache.converter;

public class SerializableDiskConverter {
}
