/*
 * Logs the connectivity picture each time a broadcast arrives and keeps no state. From API 21 it
 * walks every network the ConnectivityManager reports and logs each connected one. Below 21 it
 * reads the Wi-Fi and mobile entries and logs one of four combined messages.
 */
package com.obvadex.zkad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obvadex.zkad.nomixutils.ZkLogUtils;

/**
 * 网络状态广播监听
 */
public class NetWorkStateReceiver extends BroadcastReceiver {


    /**
     * 网络状态发生变化
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ZkLogUtils.d(true, "网络状态发生变化");
        ConnectivityManager connectivityManager;
        NetworkInfo info;
        // getAllNetworks and getNetworkInfo(Network) exist only from API 21, hence the two
        // branches.
        if (Build.VERSION.SDK_INT >= 21) {
            ZkLogUtils.d(true, "API level 大于21");
            // 获得ConnectivityManager对象
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取所有网络连接的信息
            Network[] networks = connectivityManager.getAllNetworks();
            // An empty array logs once and skips the loop.
            if (networks.length > 0) {
                for (int i = 0; i < networks.length; i++) {
                    // 获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo.isConnected()) {
                        ZkLogUtils.d(true, "网络已经连接");
                    } else {
                        ZkLogUtils.d(true, "");
                    }
                }
            } else {

                ZkLogUtils.d(true, "");
            }
        } else {
            // API小于21
            ZkLogUtils.d(true, "API level 小于21");
            // 获得ConnectivityManager对象
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取WIFI连接的信息
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 获取移动数据连接的信息
            NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device with no mobile radio has no mobile network info.
            boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
            // Example: with Wi-Fi up on a device with no mobile radio, dataConnected is false
            // through the null check above, so the second message is logged.
            if (wifiNetworkInfo.isConnected() && dataConnected) {

                ZkLogUtils.d(true, "WIFI已连接,移动数据已连接");
            } else if (wifiNetworkInfo.isConnected() && !dataConnected) {
                ZkLogUtils.d(true, "WIFI已连接,移动数据已断开");
            } else if (!wifiNetworkInfo.isConnected() && dataConnected) {
                ZkLogUtils.d(true, "WIFI已断开,移动数据已连接");
            } else {
                ZkLogUtils.d(true, "WIFI已断开,移动数据已断开");
            }
        }

    }
}
