/*
 * Runs an ApiRequest through HttpHelper and always returns an ApiResponse instead of throwing. It
 * chooses a path from the request type. A null response, an HTTP status of 400 or more, and any
 * exception each become an error ApiResponse built through NetworkUtils. The sync and upload paths
 * pass the response to ResponseCloser.close in a finally block. The download path does not.
 */
package app.net;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseType;

import com.meizu.cloud.pushsdk.b.b.a;

import http.Response;

import network.NetworkUtils;
import network.ResponseCloser;

public final class HttpExecutor {

    /**
     * Type 0 is a plain call, 1 downloads to a file and 2 is a multipart upload. Any other value
     * falls through to an error response built from a new a.
     */
    public static <T> ApiResponse<T> execute(ApiRequest request) {
        switch (request.getRequestType()) {
            case 0:
                return executeSync(request);
            case 1:
                return executeForStatus(request);
            case 2:
                return executeUpload(request);
        }
        return new ApiResponse<T>(new a());
    }

    /**
     * The order of checks decides the result. OK_HTTP_RESPONSE is tested before the status, so a
     * 404 with that type comes back wrapped as a normal response. With any other type, the same
     * 404 becomes toServerError(..., 404), and only codes below 400 reach parseResponse.
     */
    public static <T> ApiResponse<T> executeSync(ApiRequest request) {
        Response response = null;
        try {
            response = HttpHelper.execute(request);
            if (response == null) {
                return new ApiResponse<T>(NetworkUtils.toError(new a()));
            }
            if (request.getResponseType() == ResponseType.OK_HTTP_RESPONSE) {
                ApiResponse<T> result = new ApiResponse<T>(response);
                result.setResponse(response);
                return result;
            }
            if (response.code() >= 400) {
                ApiResponse result = new ApiResponse<T>(NetworkUtils.toServerError(new a(response), request, response.code()));
                result.setResponse(response);
                return result;
            }
            ApiResponse result = request.parseResponse(response);
            result.setResponse(response);
            return result;
        } catch (a e) {
            return new ApiResponse<T>(NetworkUtils.toError(new a(e)));
        } catch (Exception e) {
            return new ApiResponse<T>(NetworkUtils.toError(e));
        } finally {
            // Runs on every return, success included, so the Response given to setResponse has
            // already been passed to ResponseCloser.close by the time the caller sees it. If
            // HttpHelper throws, response is still null here.
            ResponseCloser.close(response, request);
        }
    }

    /**
     * Used for downloads, where HttpHelper has already saved the body to a file. A status below
     * 400 gives a fixed "success" payload, and the response type is never checked.
     */
    public static <T> ApiResponse<T> executeForStatus(ApiRequest request) {
        try {
            Response response = HttpHelper.downloadFile(request);
            if (response == null) {
                return new ApiResponse<T>(NetworkUtils.toError(new a()));
            }
            if (response.code() >= 400) {
                ApiResponse result = new ApiResponse<T>(NetworkUtils.toServerError(new a(response), request, response.code()));
                result.setResponse(response);
                return result;
            }
            ApiResponse result = new ApiResponse<>("success");
            result.setResponse(response);
            return result;
        } catch (a e) {
            return new ApiResponse<T>(NetworkUtils.toError(new a(e)));
        } catch (Exception e) {
            return new ApiResponse<T>(NetworkUtils.toError(e));
        }
    }

    /**
     * Same sequence of checks as executeSync, but the request is sent through HttpHelper.upload.
     */
    public static <T> ApiResponse<T> executeUpload(ApiRequest request) {
        Response response = null;
        try {
            response = HttpHelper.upload(request);
            if (response == null) {
                return new ApiResponse<T>(NetworkUtils.toError(new a()));
            }
            if (request.getResponseType() == ResponseType.OK_HTTP_RESPONSE) {
                ApiResponse<T> result = new ApiResponse<T>(response);
                result.setResponse(response);
                return result;
            }
            if (response.code() >= 400) {
                ApiResponse result = new ApiResponse<T>(NetworkUtils.toServerError(new a(response), request, response.code()));
                result.setResponse(response);
                return result;
            }
            ApiResponse result = request.parseResponse(response);
            result.setResponse(response);
            return result;
        } catch (a e) {
            return new ApiResponse<T>(NetworkUtils.toError(e));
        } catch (Exception e) {
            return new ApiResponse<T>(NetworkUtils.toError(e));
        } finally {
            ResponseCloser.close(response, request);
        }
    }
}
