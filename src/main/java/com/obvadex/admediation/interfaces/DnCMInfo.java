/*
 * Groups the SDK's constants into three nested interfaces. AdErrorMsg holds user-facing error
 * text, AdErrorCode holds integer error codes, and Msg holds log prefixes, thread messages and
 * fully qualified class names. Fields declared in an interface are implicitly public static final,
 * so callers read them as DnCMInfo.AdErrorCode.NO_AD and the like. The codes are plain int values
 * rather than an enum, and a few values are shared by two names, so a code alone does not always
 * single out one cause.
 */
package com.obvadex.admediation.interfaces;

public interface DnCMInfo {

    //关于SDK的接口提示信息
    interface AdErrorMsg {
        //需在onADLoad之后调用激励视频的展示方法
        String REWARDVIDEOSHOW = "请在SDK的onADLoad之后调用激励视频OnShow的方法";
        //网络错误请稍后重试
        String NETWORDFAIL = "网络无连接，请稍后重试!";
        //请求数据返回的响应码不等于200
        String SERVERRESPONSECODE = "服务器响应码不等于200！";
        //广告位Id为空
        String POSITIONIDISNOTNULL = "广告位Id不能为空,请填写对应的广告位Id";
        //异常处理，当获取广告发生错误的时候
        String SPLSH_EXCEPTION = "获取开屏广告发生了错误！";
        //异常处理，当获取信息流广告发生错误的时候
        String INFORMATION_EXCEPTION = "获取自渲染信息流广告广告发生了错误!";
        //获取Banner广告错误
        String BANNER_EXCEPTION = "获取Banner广告广告发生了错误!";
        //服务器返回的数据列表数据为空
        String SDK_SERVERDATA_NULL = "SDK 服务器返回的数据列表数据为空!";
        //没有获取到广告
        String SDK_NOAD = "暂时没有获取到广告!";
        //SDK没有此联盟渠道
        String SDK_NOCHANNEL = "星河SDK暂时没有此联盟渠道！";
        //SDK 在回调中超时无结果
        String SDKLM_NOCALLBACK = "联盟在规定的时间内没有回调，所以超时了！";
        //缓存激励视频失败时的提示
        String REWRADVIDEOCACHEFAIL = "激励视频缓存失败！";
        //请求广告超时
        String BAIDUTIMEOUT = "广告请求超时!";
        //信息流模板渲染错误
        String TEMPLATERENDFAIL = "信息流模板渲染错误！";
        //信息流模板视频播放错误
        String TEMPLATEVIDEOFAIL = "信息流模板视频播放发生了错误！";
        //当前App缺少SupportV4包支持或者AndroidX编译环境包支持，请看SDK文档说明
        String SUPPORTV4ERROR = "当前App缺少SupportV4包支持或者AndroidX编译环境包支持，请看SDK文档说明！";
    }

    //关于广告SDK错误码定义
    interface AdErrorCode {

        /**
         * The value 0 is also the default of any int field, so an unset code field reads the same
         * as this constant.
         */
        int SDKSERVEREROOR = 0;              //服务器返回码不为200
        int SDKRDCEXP = 100023;              //请求数据时出错
        int SDKRDEXP = 100024;               //请求数据时出错
        int SDKTPEXP = 100025;               //容错异常
        int SDKISTEXP = 100026;              //信息流广告异常
        int SDKBANEXP = 100027;              //banner广告异常
        int SDKSPLASHEXP = 100028;           //开屏广告异常
        /**
         * SDKPAMSEXP and SDKDISCHAEXP below share 100029, so a reported 100029 does not say which
         * of the two steps failed.
         */
        int SDKPAMSEXP = 100029;             //配置文件存入集合时出错
        int SDKDISCHAEXP = 100029;           //清理多余配置文件时出错
        int SDKPARSPAMSEXP = 100030;         //解析配置文件时出错
        int SDKCDDEXP = 100031;            //获取广告ID集合数据时出错
        int SDKZKBANEXP = 100032;          //ZK Banner广告异常
        int SDKGDTBANEXP = 100033;            //广点通Banner广告异常
        int SDKTTBANEXP = 100034;            //穿山甲Banner广告异常
        int SDKZKINFOEXP = 100035;            //ZK信息流广告异常
        int SDKGDTINFOEXP = 100036;           //广点通信息流广告异常
        int SDKKSINFOEXP = 100037;           //快手信息流广告异常
        int SDKZKINSTEXP = 100038;            //ZK插屏广告异常
        int SDKGDTINSTEXP = 100039;           //广点通插屏广告异常
        int SDKOPTINSTEXP = 100040;           //opt插屏广告异常
        /**
         * SDKTTINSTEXP and SDKZKSPLASHEXP below both equal 100041; a Java switch cannot list both
         * as separate case labels, because duplicate labels do not compile.
         */
        int SDKTTINSTEXP = 100041;            //穿山甲插屏广告异常
        int SDKZKSPLASHEXP = 100041;            //ZK开屏广告异常
        int SDKGDTSPLASHEXP = 100042;           //广点通开屏广告异常
        int SDKKSSPLASHEXP = 100043;            //快手开屏广告异常
        int SDKMTGSPLASHEXP = 100044;           //mtg开屏广告异常
        int SDKOPTSPLASHEXP = 100045;           //opt开屏广告异常
        int SDKSIGSPLASHEXP = 100046;           //sig开屏广告异常
        int SDKTTSPLASHEXP = 100047;            //穿山甲开屏广告异常
        int SDKKSTEMPEXP = 100048;             //快手模板广告异常
        int SDKGDTTEMPEXP = 100049;             //广点通模板广告异常
        int SDKTTTEMPEXP = 100050;             //穿山甲模板广告异常
        int SDKZKREWARDEXP = 100051;             //ZK激励视频广告异常
        int SDKGDTREWARDEXP = 100052;             //广点通激励视频广告异常
        int SDKOPTREWARDEXP = 100053;             //opt激励视频广告异常
        int SDKTTREWARDEXP = 100054;              //穿山甲激励视频广告异常
        int SDKMTGREWARDEXP = 100055;             //MTG激励视频广告异常
        int SDKSIGREWARDEXP = 100056;             //sig激励视频广告异常
        int SDKKSREWARDEXP = 100057;             //ks激励视频广告异常
        int SDKZKREWARDCACHEEXP = 100058;             //ZK激励视频缓存异常
        int SDKGDTREWARDCACHEEXP = 100059;             //广点通激励视频缓存异常
        int SDKOPTREWARDCACHEEXP = 100060;             //opt激励视频缓存异常
        int SDKTTREWARDCACHEEXP = 100061;              //穿山甲激励视频缓存异常
        int SDKMTGREWARDCACHEEXP = 100062;             //MTG激励视频缓存异常
        int SDKSIGREWARDCACHEEXP = 100063;             //sig激励视频缓存异常
        int SDKKSREWARDCACHEEXP = 100064;             //ks激励视频缓存异常
        /**
         * The Draw and FSVideo values run out of name order: KS Draw is 100066 while TT Draw is
         * 100065, and the FSVideo pair is 100068 and 100067. Match these codes by constant name,
         * not by assumed sequence.
         */
        int SDKKSDRAWEXP = 100066;             //ks Draw信息流广告
        int SDKTTDRAWEXP = 100065;             //tt Draw信息流广告
        int SDKKSFSVIDEOEXP = 100068;             //ksFSVideo信息流广告
        int SDKTTFSVIDEOEXP = 100067;             //TTFSVideo信息流广告


        /**
         * The generic codes occupy 100014 to 100022 and are declared after the specific ones, in
         * no numeric order.
         */
        int TIMEOUT = 100018;                 //联盟接口超时或失败

        int NO_AD = 100017;                  //没有获取到广告
        int NO_CHANNEL = 100020;//联盟暂无此渠道！

        int REWARDVIDEO_CACHEFAIL = 100021;                  //激励视频缓存失败

        int SDKEXP = 100022;                  //结果处理时有异常

        int FAIL_AD = 100019;                   //请求广告失败
        int ERROR_VIDEO = 100014;                 //视频Vid为空或者为Null
        int ERROR_PARAMS = 100015;               //参数传入有误
        int NOAD_EXCEPTION = 100016;             //容错异常的错误码

    }

    //广告SDK的提示信息
    interface Msg {
        //BI上报错误信息
        String BIUPLOAD = "BI上报：";
        //关于SDK环境版本支持与检查
        String ANDROIDXV4 = "androidx.core.content.ContextCompat";
        String SUPPORTV4 = "android.support.v4.content.ContextCompat";
        //主线程中执行
        String MCALLYTHREAD = "引擎回调在主线程!";
        String MCALLNTHREAD = "引擎回调不在主线程!";
        //缓存激励视频的结果与是否包含当前的广告位
        String CACHEVIDEOSUCCESS = "缓存激励视频成功且包含当前的广告位";
        String CACHEVIDEOFAIL = "缓存激励视频失败且不包含当前的广告位";
        //广点通、穿山甲环境版本匹配检查类名的定义
        String GDTVERSION = "com.qq.e.comm.managers.status.SDKStatus";
        String TTVERSION = "com.bytedance.sdk.openadsdk.TTAdManager";
        //广点通SDK版本不匹配的提示
        String GDTSDKVERSIONERROR = "您正在使用的广点通SDK的版本不是星河匹配的广点通4.232.1202版本，请按照文档要求使用对应的版本进行接入，如果你准备通过我们SDK来展示广点通的广告，请换成4.232.1202的版本，反之忽略此提示即可！";
        //穿山甲SDK版本不匹配的提示
        String TTSDKVERSIONERROR = "您正在使用的穿山甲SDK的版本不是星河匹配的穿山甲3.4.5.0版本，请按照文档要求使用对应的版本进行接入，如果你准备通过我们SDK来展示穿山甲的广告，请换成3.4.5.0的版本，反之忽略此提示即可！";
    }

}
