/*
 * Receives an HTTP outcome: a result string on success, or a code and error text.
 */
package com.obvadex.admediation.interfaces;

public interface DnHttpCallBack {
    void success(String result);
    void fail(int code, String error);
}
