/*
 * Reacts to package broadcasts: when an added package matches the name saved under DnPackName, it
 * posts data to ZkGlobal's baseUrl through NetUtils. Any error is printed and swallowed.
 */
package com.obvadex.zkad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.files.NetUtils;
import com.obvadex.zkad.mix.files.SpUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

/**
 * 监听应用程序安装的Receiver
 */
public class ObvaDexReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString) && dataString.split(":").length > 0) {
                // For data package:com.example.game the split gives package and com.example.game,
                // and index 1 is the name; data without a colon has only index 0, so this throws
                // and lands in the catch.
                String packname = dataString.split(":")[1];
                ZkLogUtils.d(true, "ObvaDexReceiver install packname1：" + packname);
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    String packName = (String) SpUtils.get(context, "DnPackName", "");
                    ZkLogUtils.d(true, "ObvaDexReceiver: 保存的packName" + packName);
                    ZkLogUtils.d(true, "ObvaDexReceiver:" + packname + "应用程序安装了!" );
                    // An empty saved name, the default, never matches, so nothing is posted.
                    if (!TextUtils.isEmpty(packName)) {
                        if (packName.equals(packname)) {
                            ZkLogUtils.d(true, "ObvaDexReceiver:" + packname + "DnSdk下载的apk应用程序安装了!" );
                            NetUtils.post(ZkGlobal.getInstance().baseUrl, NetUtils.parse(NetUtils.get(context, "installed", "")));
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
