/*
 * Turns an ApiRequest into an http Request, adds headers, and runs it synchronously through a new
 * HttpCall. That HttpCall is first stored on the request, so the request keeps a handle on the
 * running call. downloadFile also saves the body to disk, and upload wraps the multipart body to
 * report progress. Each method turns an IOException into the checked exception a.
 */
package app.net;

import api.ApiRequest;

import com.meizu.cloud.pushsdk.b.b.a;

import http.Headers;
import http.HttpCall;
import http.Request;
import http.RequestBody;
import http.RequestBuilder;
import http.Response;

import network.NetworkUtils;

import java.io.File;
import java.io.IOException;

public final class HttpHelper {
    /**
     * Fallback User-Agent, used only when the request has none. When it is used, it is also copied
     * into the request.
     */
    public static String userAgent;

    public static Response execute(ApiRequest request) throws a {
        try {
            RequestBuilder requestBuilder = new RequestBuilder().url(request.getUrl());
            addHeaders(requestBuilder, request);
            // 0 is GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD and 5 PATCH. Any other value leaves the
            // builder with no method call.
            switch (request.getMethod()) {
                case 0:
                    requestBuilder = requestBuilder.get();
                    break;
                case 1:
                    requestBuilder = requestBuilder.post(request.getRequestBody());
                    break;
                case 2:
                    requestBuilder = requestBuilder.put(request.getRequestBody());
                    break;
                case 3:
                    requestBuilder = requestBuilder.delete(request.getRequestBody());
                    break;
                case 4:
                    requestBuilder = requestBuilder.head();
                    break;
                case 5:
                    requestBuilder = requestBuilder.patch(request.getRequestBody());
                    break;
            }
            Request okHttpRequest = requestBuilder.build();
            HttpCall call = new HttpCall();
            // Execution goes through the call read back from the request, so the request holds the
            // same HttpCall that is running.
            request.setCall(call);
            return request.getCall().execute(okHttpRequest);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    /**
     * The User-Agent is added first, then the request's own Headers are applied. The User-Agent is
     * added again only when those headers have no "User-Agent" name. After the fallback branch,
     * getUserAgent() is no longer null, so the fallback value is the one added again.
     */
    public static void addHeaders(RequestBuilder requestBuilder, ApiRequest request) {
        if (request.getUserAgent() != null) {
            requestBuilder.addHeader("User-Agent", request.getUserAgent());
        } else if (userAgent != null) {
            request.setUserAgent(userAgent);
            requestBuilder.addHeader("User-Agent", userAgent);
        }
        Headers requestHeaders = request.getHeaders();
        if (requestHeaders != null) {
            requestBuilder.headers(requestHeaders);
            if (request.getUserAgent() != null && !requestHeaders.names().contains("User-Agent")) {
                requestBuilder.addHeader("User-Agent", request.getUserAgent());
            }
        }
    }

    public static Response downloadFile(ApiRequest request) throws a {
        try {
            RequestBuilder requestBuilder = new RequestBuilder().url(request.getUrl());
            addHeaders(requestBuilder, request);
            Request okHttpRequest = requestBuilder.get().build();
            HttpCall call = new HttpCall();
            request.setCall(call);
            Response toForResponse = request.getCall().execute(okHttpRequest);
            // The file is saved before returning. An IOException from either execute or saveFile
            // reaches the catch below.
            NetworkUtils.saveFile(toForResponse, request.getDirPath(), request.getFileName());
            return toForResponse;
        } catch (IOException e) {
            try {
                // The path is dirPath + separator + fileName. For dirPath "/d" and fileName
                // "f.apk" that gives "/d/f.apk", which is deleted so a partial file is not left
                // behind.
                File file = new File(request.getDirPath() + File.separator + request.getFileName());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception se) {
                // A failed delete is only printed, so the IOException thrown as a is still the
                // original one.
                se.printStackTrace();
            }
            throw new a(e);
        }
    }

    public static Response upload(ApiRequest request) throws a {
        try {
            RequestBuilder requestBuilder = new RequestBuilder().url(request.getUrl());
            addHeaders(requestBuilder, request);
            RequestBody multiPartBody = request.getMultipartBody();
            // The listener may be null, in which case ProgressRequestBody creates no handler and
            // no progress is posted.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(multiPartBody, request.getUploadProgressListener());
            Request okHttpRequest = requestBuilder.post(progressRequestBody).build();
            HttpCall call = new HttpCall();
            request.setCall(call);
            return request.getCall().execute(okHttpRequest);
        } catch (IOException e) {
            throw new a(e);
        }
    }
}
