// Stand-in for EasyHttp's ApiException: a failed request; the message says why, e.g.
// "HTTP 401 Unauthorized" for a reply outside 2xx, or the IO error's message.
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
