/*
 * Hosts the Flutter UI and links it to the platform: configureFlutterEngine registers plugins,
 * starts the analytics SDKs with the manifest channel id, registers a receiver for the
 * foreground-return broadcast and opens the method channel. Dart calls on that channel are
 * dispatched by name to helpers, and each helper answers through its Result with a boolean or a
 * string. Native events go back on the same channel: hotStart when the receiver fires, and
 * onWindowFocusChanged from the window. The methodChannel field is the shared link, so channel
 * traffic depends on configureFlutterEngine having run.
 */
package com.example.tgbus_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import analytics.api.Account;
import analytics.api.Analytics;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import org.json.JSONObject;

import app.ads.DnAdsPlugin;

/**
 * 初始化友盟SDK，并提供与Flutter通信的平台方法通道
 */
public class MainActivity extends FlutterActivity {

  /*
   * 接收app热启动广播
   */
  public HotStartReceiver hotStartReceiver = null;

  /*
   * 开启平台方法通道
   */
  public MethodChannel methodChannel = null;

  /**
   * 平台方法通道名称
   */
  public String channelName = "tgbus/channel/method";
  /**
   * Set when the object is constructed, before onCreate; getMetaData, sendChannelMetaData and
   * isApkInstalled all reach the package manager through it.
   */
  public Context context = getContext();



  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    //调用友盟sdk setPageCollectionModel 前需要调用此方法
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    // Empty when the app has no meta-data bundle and null when the bundle lacks this key; the
    // value feeds both SDK setup calls below.
    String channelId=getMetaData("UMENG_CHANNEL");
    GeneratedPluginRegistrant.registerWith(flutterEngine);
    /*
     * 注册自定义插件
     */
    flutterEngine.getPlugins().add(new DnAdsPlugin());

    sdk.SdkInitializer.init(getApplicationContext(),"",channelId);
    Analytics.setAccountInfo(this,"",channelId);
    Account.setAccount(Analytics.getSessionId(context));


    /*
     * app热启动广播注册(应用回到前台时调用)
     */
    IntentFilter intentFilter = new IntentFilter();
    // Must equal the action MyApplication broadcasts on returning to the foreground, or hotStart
    // never reaches Dart.
    intentFilter.addAction("exampleuser");
    hotStartReceiver = new HotStartReceiver();
    // Pairs with the unregisterReceiver call in onDestroy.
    registerReceiver(hotStartReceiver, intentFilter);

    /*
     * 初始化平台方法通道
     */
    methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), channelName);
    /*
     * 平台方法通道，接收dart调用
     */
    methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
      @Override
      public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Dispatches on the method name; a name matching no branch gets no reply on result.
        String method = call.method;
        if (method.equals("backDesktop")) {
          moveToBackground(call, result);//退到后台
        } else if (method.equals("isApkInstalled")) {
          isApkInstalled(call, result);//应用是否安装
        } else if (method.equals("logGDTAction")) {
          logGdtAction(call, result);//gdt上报
        } else if (method.equals("getChannelName")) {
          String metaDataKey = (String) call.argument("metaDataKey");
          sendChannelMetaData(metaDataKey, result);
        } else if(method.equals("askUmengInit")){
          initUmeng(call, result);//初始化友盟sdk

        }
      }
    });

  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /*
   * 实现热启动广播处理
   */
  public class HotStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("exampleuser")) {
        // Forwards the foreground return to Dart as hotStart with no arguments, through the
        // enclosing activity's channel.
        getMethodChannel(MainActivity.this).invokeMethod("hotStart", null);
      }
    }
  }

  /**
   * 获取平台方法通道
   *
   * @param mainActivity 当前MainActivity对象
   * @return 平台方法通道
   */
  public static MethodChannel getMethodChannel(MainActivity mainActivity) {
    // Returns the field as it stands, which is null until configureFlutterEngine assigns it.
    return mainActivity.methodChannel;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(hotStartReceiver);
  }

  /**
   * 向dart侧暴露出方法，通知页面焦点改变
   *
   * @param hasFocus
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Sends the new focus flag as the argument, for example true when the window regains focus.
    methodChannel.invokeMethod("onWindowFocusChanged", hasFocus);//通知dart侧页面焦点改变
  }

  /**
   * 友盟回调
   */
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    Log.i("UMLog", "");
  }

  /**
   * 友盟回调
   */
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    Log.i("UMLog", "");
  }


  /**
   * 将应用移动到后台
   *
   * @param call   平台方法通道
   * @param result 返回给调用方的执行结果
   */
  private void moveToBackground(MethodCall call, MethodChannel.Result result) {
    try {

      // Boolean.TRUE.equals turns an absent or non-boolean argument into false, and then
      // moveTaskToBack only acts when this activity is its task's root; the reply is true whenever
      // nothing throws, whatever moveTaskToBack returns.
      moveTaskToBack(Boolean.TRUE.equals(call.argument(""))); /*会退到后台*/
      result.success(true);

    } catch (Exception e) {
      result.success(false);
    }
  }

  /**
   * 应用是否安装
   *
   * @param call   平台方法通道
   * @param result 返回给调用方的执行结果
   */
  private void isApkInstalled(MethodCall call, MethodChannel.Result result) {
    String package_name = call.argument("packageName");
    // Null and empty names both answer false without asking the package manager.
    if (TextUtils.isEmpty(package_name)) {
      result.success(false);
      return;
    }
    try {
      PackageManager pm = context.getPackageManager();
      // Only the exception matters: an uninstalled package throws NameNotFoundException and
      // answers false.
      pm.getApplicationInfo(package_name, 0);
      result.success(true);
    } catch (PackageManager.NameNotFoundException e) {
      result.success(false);
    }
  }

  /**
   * gdt上报
   *
   * @param call   平台方法通道
   * @param result 返回给调用方的执行结果
   */
  private void logGdtAction(MethodCall call, MethodChannel.Result result) {
    String actionType = (String) call.argument("actionType");
    String actionParamVal = (String) call.argument("actionParamVal");
    try {
      // A null actionType throws here and the catch answers false; any other type answers true.
      if (actionType.equals("REGISTER")) {
        JSONObject actionParamKey = new JSONObject();
        actionParamKey.put("", actionParamVal);
      }
      result.success(true);
    } catch (Exception e) {
      result.success(false);
    }
  }

  /**
   * 友盟参数获取
   *
   * @param metaDataKey
   * @param result
   */
  public void sendChannelMetaData(String metaDataKey, MethodChannel.Result result) {
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            // Replies with the string under metaDataKey, null when that key is missing; paths that
            // find no bundle end in an empty-string reply.
            result.success(applicationInfo.metaData.getString(metaDataKey));
            return;
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      result.success("");
      return;
    }

    result.success("");
  }

  /**
   * 友盟参数获取
   *
   * @param metaDataKey
   * @return
   */
  public String getMetaData(String metaDataKey) {
    // Same lookup as sendChannelMetaData but returned directly, so configureFlutterEngine can use
    // it before the channel exists.
    try {

      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            return applicationInfo.metaData.getString(metaDataKey);
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
    }

    return "";
  }

  /**
   * 友盟初始化
   *
   * @param call   平台方法通道
   * @param result 返回给调用方的执行结果
   */
  private void initUmeng(MethodCall call, MethodChannel.Result result) {

    try {
      // Runs on Dart's askUmengInit request, after the preInit in MyApplication; any exception
      // answers false.
      UMConfigure.init(this,null,null
          ,UMConfigure.DEVICE_TYPE_PHONE,null);
      UmengCommonSdkPlugin.setContext(this);
      result.success(true);
    } catch (Exception e) {
      result.success(false);
    }

  }
}
