/*
 * Holds the state of one file download: source URL, file name, package name, a notification id,
 * total and finished byte counts, a click counter and a download state, plus landing page links
 * and an MD5 value for checking. It is Serializable, so it can be passed or stored as a whole.
 * Every field is public and mutable, and the getters and setters read and write them directly.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FileBean implements Serializable {
    public String url;//下载链接
    public String fileName;//文件名称
    public String packageName;//包名
    public int fileId;//通知唯一表示
    public long length;//文件总长度
    public long finish;//文件完成度
    public int repeatDown;// 点击下载的次数
    /**
     * Only 0, 1 and 2 have a listed meaning, but setDownloadstate stores any int unchecked, so
     * callers must keep to those values.
     */
    public int downloadstate = 0;// 0未下载否 //1正在下载中 //2已下载

    public ArrayList<String> downLoadEndUrl;//下载落地页链接
    public String appMd5;//md5 值用于校验

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public ArrayList<String> getDownLoadEndUrl() {
        return downLoadEndUrl;
    }

    public void setDownLoadEndUrl(ArrayList<String> downLoadEndUrl) {
        this.downLoadEndUrl = downLoadEndUrl;
    }

    public int getDownloadstate() {
        return downloadstate;
    }

    public void setDownloadstate(int downloadstate) {
        this.downloadstate = downloadstate;
    }

    public FileBean() {
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Sets every field except length, finish, repeatDown and downloadstate, which stay 0 until
     * updated. The list is stored as the same object the caller passed, not a copy.
     */
    public FileBean(String url, String fileName, String packageName, int fileId, ArrayList<String> downLoadEndUrl, String appMd5) {
        this.url = url;
        this.fileName = fileName;
        this.packageName = packageName;
        this.fileId = fileId;
        this.downLoadEndUrl = downLoadEndUrl;
        this.appMd5 = appMd5;
    }

    public int getRepeatDown() {
        return repeatDown;
    }

    public void setRepeatDown(int repeatDown) {
        this.repeatDown = repeatDown;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
