// Stand-in for EasyHttp's SerializableDiskConverter: accepted by EasyHttp.setCacheDiskConverter and
// kept; the stand-in caches nothing, so it converts nothing.
package com.zhouyou.http.cache.converter;

public class SerializableDiskConverter {
}
