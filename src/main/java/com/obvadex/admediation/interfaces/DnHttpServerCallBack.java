/*
 * Both outcomes echo back a url, a request type and an Object array; errors also carry a response
 * code.
 */
package com.obvadex.admediation.interfaces;

public interface DnHttpServerCallBack {

    void onSuccess(String url, int requestType, Object[] object, String result);

    void onError(String url, int requestType, int rspcode, Object[] object, String error);
}
