/*
 * Response base that carries a numeric error code and its message.
 */
package com.obvadex.tgbus.common.beans;

public class BaseBean {

    /**
     * 错误码
     */
    public int rspcode;

    /**
     * 错误信息
     */
    public String errormsg;
}
