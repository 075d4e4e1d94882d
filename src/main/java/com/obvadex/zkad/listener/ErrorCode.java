/*
 * Numeric ad error codes and their Chinese texts, kept in two nested interfaces whose fields are
 * implicitly public static final. ZKAdManager passes a code and a text together to a listener's
 * onAdError, for example NETWORKFAIL 10006 with NETWORKFAILINFO when there is no network. The two
 * sets are not one-to-one: several texts have no code, and pairing goes loosely by name, so
 * AdErrorMsg.NETWORKFAIL is an HTTP status text unrelated to NETWORKFAILINFO.
 */
package com.obvadex.zkad.listener;

public interface ErrorCode {
    /**
     * Codes are distinct and sequential from 10001 through 10015, so callers can compare them
     * directly.
     */
    interface AdErrorCode {
        // SDK最低支持android 16,请升级App SDK编译版本
        int SDKVERSIONERROR = 10001;
        //服务器返回数据为空
        int SERVERRETURNERROR = 10002;
        //View为空
        int VIEWISNULL = 10003;
        //传入的Activity已经被销毁
        int ACTIVITYNULL = 10004;
        //暂时获取服务器返回的广告数据为空!
        int SERVERDATANULL = 10005;
        //网络连接失败
        int NETWORKFAIL = 10006;
        //激励视频下载失败
        int DOWNREWARDVIDEOFAIL = 10007;
        //激励视频暂时没有请求到数据或者还未缓存成功请稍后再试！
        int REWARDVIDEONOTCACHESUCCESS = 10008;
        //暂时无法获取服务器返回的数据，请稍后再试
        int SERVERDATAERROR = 10009;
        //调用激励视频showRewardAd方法应该在onload之后进行
        int CALLSHOWREWARDAFTERONLOAD = 10010;
        //激励视频资源出现错误
        int REWARDVIDEOPLAYERROR = 10011;
        //视频资源出现错误
        int VIDEOSOURCEERROR = 10012;
        //广告传入的参数宽错误
        int PARMSERROR = 10013;
        //广告展示View的区域不可见
        int VIEWISNOTVISIBLE = 10014;
        //开屏资源获取出现错误
        int RESOURCEERROR = 10015;
    }

    /**
     * 广告的错误信息描述
     */
    interface AdErrorMsg {
        //SDK最低支持android 16,请升级App SDK编译版本
        String SDKVERSIONERRORINFO = "SDK最低支持android 16,请升级App SDK编译版本";
        //服务器返回数据为空
        String SERVERRETURNERRORINFO = "SDK 服务器返回数据为空";
        //View为空
        String VIEWISNULLINFO = "该接口传入的View为空";
        //传入的Activity已经被销毁
        String ACTIVITYNULLINFO = "该接口传入的Activity已经被销毁！";
        //暂时获取服务器返回的广告数据为空!
        String SERVERDATANULL = "暂时获取服务器返回的广告数据为空!";
        //网络连接失败
        String NETWORKFAILINFO = "网络连接失败！";
        /**
         * These four download failure texts have no matching code in AdErrorCode; the first
         * reports a download response other than 206, and the last a zero-length apk.
         */
        String DOWNLOADNRESPONECODE = "请求下载返回的响应码不是206，所以下载失败";
        String DOWNLOADNEXCEPTION = "下载过程中发生了未知异常，所以下载失败";
        String DOWNLOADNETWORKFAIL = "网络没有连接上，所以下载失败";
        String DOWNLOADNAPKSIZEIS0 = "下载的apk的文件大小为0";
        //激励视频暂时没有请求到数据或者还未缓存成功请稍后再试！
        String REWARDVIDEONOTUCCESSINFO = "激励视频暂时没有请求到数据或者还未缓存成功请稍后再试！";
        //暂时无法获取服务器返回的数据，请稍后再试
        String SERVERDATAERRORINFO = "暂时无法获取服务器返回的数据，请稍后再试!";
        //"调用激励视频showRewardAd方法应该在onload之后进行"
        String CALLSHOWREWARDAFTERONLOAD = "调用激励视频showRewardAd方法应该在onload之后进行";
        //"请在开屏预加载回调onLoadSuccess之后调用onshow的方法"
        String CALLSHOWMASTPRELOADSUCCESS = "请在开屏预加载回调onLoadSuccess之后调用onshow的方法";
        //"激励视频资源出现错误"
        String REWARDVIDEOPLAYERROR = "激励视频资源出现错误";
        //"广告传入的参数宽错误";
        String PARMSERRORINFO = "广告传入的参数宽错误";
        //“Http响应结果码不等于200或者201"
        String NETWORKFAIL = "Http响应结果码不等于200或者201";
        //“广告展示View的区域不可见"
        String VIEWISNOTVISIBLEINFO = "广告展示View的区域不可见";
        //"开屏资源获取出现错误"
        String SPLASHERRORINFO = "开屏资源获取出现错误";
        //"服务器返回的开屏数据为null!"
        String SPLASHBEANINFO = "服务器返回的开屏数据为null!";
    }
}
