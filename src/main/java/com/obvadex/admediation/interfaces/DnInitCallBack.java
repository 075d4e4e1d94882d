/*
 * Reports initialisation: success passes a boolean, fail passes error text.
 */
package com.obvadex.admediation.interfaces;

public interface DnInitCallBack {

    void success(boolean initSuccess);
    void fail(String error);
}
