/*
 * A serializable envelope for an ad response: an int result code, a message and a list of ZKAdBean
 * entries, with plain getters and setters.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;
import java.util.List;

public class ZkAdInfo implements Serializable {

    public int result;
    public String message;
    public List<ZKAdBean> data;

    /**
     * Returns the stored list itself, not a copy; it stays null until setData is called or the
     * field is assigned.
     */
    public List<ZKAdBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public void setData(List<ZKAdBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ZkAdInfo{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
