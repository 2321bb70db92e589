// Stand-in for EasyHttp's PostRequest: a POST whose body is the JSON given to upJson, or else the
// params as a form (multipart, when a file was added).
package com.zhouyou.http.request;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Picks one POST body: the upJson string as JSON when it is set, leaving out params and files.
 * Otherwise it sends a multipart form (params first, then each file) when a file was added, else a
 * URL-encoded form. File parts stream in reads of up to 8192 bytes, flushing each read and
 * reporting the bytes written so far, with done true once they reach the file's length.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private String json;
    private final Map<String, FileParam> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Adds the file as a multipart part named key; the callback hears how much of it was written.
     */
    public PostRequest params(String key, File file, ProgressResponseCallBack callBack) {
        fileParams.put(key, new FileParam(file, callBack));
        return this;
    }

    @Override
    Request build(Request.Builder builder, HttpUrl url) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, FileParam> param : fileParams.entrySet()) {
                FileParam fileParam = param.getValue();
                multipart.addFormDataPart(param.getKey(), fileParam.file.getName(), fileParam);
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /**
     * A file body that reports its progress as it is written.
     */
    private static final class FileParam extends RequestBody {
        private final File file;
        private final ProgressResponseCallBack callBack;

        FileParam(File file, ProgressResponseCallBack callBack) {
            this.file = file;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long length = file.length();
            long written = 0;
            Source source = Okio.source(file);
            try {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    written += read;
                    callBack.onResponseProgress(written, length, written == length);
                }
            } finally {
                source.close();
            }
        }
    }
}
