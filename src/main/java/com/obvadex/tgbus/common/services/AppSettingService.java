/*
 * Uploads the stored net, crash and track logs in one pass, then stops itself once every upload
 * has finished. onStartCommand leads to uploadLogs. When VersionChecker.checkVersion returns 0,
 * uploadLogs stops the service at once; otherwise it fires three posts. Each upload sets its own
 * flag after success, after failure, or when nothing is stored, and then calls stopIfAllUploaded.
 * That method stops the service only when all three flags are true. A table is cleared only after
 * its post succeeds, so logs from a failed post stay stored. From API 26 on, onCreate puts the
 * service in the foreground before any work starts.
 */
package com.obvadex.tgbus.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obvadex.base.db.dao.CrashLogDao;
import com.obvadex.base.db.dao.NetLogDao;
import com.obvadex.base.db.dao.TrackLogDao;
import com.obvadex.base.db.beans.CrashLogBean;
import com.obvadex.base.db.beans.NetLogBean;
import com.obvadex.base.db.beans.TrackLogBean;
import com.obvadex.base.utils.Logger;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.VersionChecker;
import com.obvadex.base.net.NetCallback;
import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.user.UserManager;
import com.google.gson.Gson;

import java.util.List;

/**
 * 上传net、crash、track日志，当上传动作执行完时会停止本service
 */
public class AppSettingService extends Service {

    /**
     * These three flags are shared with the network callbacks. A flag turns true once its log type
     * is finished, whatever the outcome.
     */
    private boolean netUploaded = false;
    private boolean trackUploaded = false;
    private boolean crashUploaded = false;

    private void startUpload() {
        uploadLogs();
    }

    private void uploadLogs() {
        // The result is compared only with 0. A value of 0 stops the service without reading or
        // sending any logs.
        int isNetConnected = VersionChecker.getInstance().checkVersion(this);
        if (isNetConnected == 0) {
            stopSelf();
            return;
        } else {
            // The three uploads start one after another without waiting on each other. The flags
            // make whichever finishes last perform the stop, so completion order does not matter.
            uploadNetLogs();
            uploadCrashLogs();
            uploadTrackLogs();
        }
    }

    private void uploadTrackLogs() {
        List<TrackLogBean> list = TrackLogDao.getInstance().getAll();
        if (!ListUtils.isEmpty(list)) {
            // The first argument is -300 for track logs, -200 for crash logs and -100 for net
            // logs. The whole list is sent as one JSON array along with the user id.
            NetManager.getInstance().post(-300, UserManager.getInstance().getUserId(), new Gson().toJson(list), new NetCallback() {
                @Override
                public void onSuccess(String result, Object flag) {
                    Logger.log("上传track日志", "成功" + result);
                    // The table is cleared only here, on success. The failure path leaves it
                    // intact, so those logs are stored for a later run.
                    TrackLogDao.getInstance().clear();
                    trackUploaded = true;
                    stopIfAllUploaded();
                }

                @Override
                public void onFailure(int statusCode, String message, String response) {
                    Logger.log("上传track日志", "失败" + response);
                    // A failure still counts as finished, so one failing post cannot keep the
                    // service running.
                    trackUploaded = true;
                    stopIfAllUploaded();
                }
            });
        } else {
            // When nothing is stored, the type is marked finished right away, with no request
            // made.
            trackUploaded = true;
            stopIfAllUploaded();
        }
    }


    private void uploadCrashLogs() {
        //先查询数据库的数据，然后将查到的数据通过网络申请进行更新
        List<CrashLogBean> list = CrashLogDao.getInstance().getAll();
        if (!ListUtils.isEmpty(list)) {
            NetManager.getInstance().post(-200, UserManager.getInstance().getUserId(), new Gson().toJson(list), new NetCallback() {

                @Override
                public void onSuccess(String result, Object flag) {
                    Logger.log("上传crash日志", "成功" + result);
                    CrashLogDao.getInstance().clear();
                    crashUploaded = true;
                    stopIfAllUploaded();
                }

                @Override
                public void onFailure(int statusCode, String message, String response) {
                    Logger.log("上传crash日志", "失败" + response);
                    crashUploaded = true;
                    stopIfAllUploaded();
                }
            });
        } else {
            crashUploaded = true;
            stopIfAllUploaded();
        }
    }

    private void uploadNetLogs() {
        //先查询数据库的数据，然后将查到的数据通过网络申请进行更新
        List<NetLogBean> list = NetLogDao.getInstance().getAll();
        if (!ListUtils.isEmpty(list)) {
            NetManager.getInstance().post(-100, UserManager.getInstance().getUserId(), new Gson().toJson(list), new NetCallback() {
                @Override
                public void onSuccess(String result, Object flag) {
                    Logger.log("上传net日志", "成功" + result);
                    NetLogDao.getInstance().clear();
                    netUploaded = true;
                    stopIfAllUploaded();
                }

                @Override
                public void onFailure(int statusCode, String message, String response) {
                    Logger.log("上传net日志", "失败" + response);
                    netUploaded = true;
                    stopIfAllUploaded();
                }
            });
        } else {
            netUploaded = true;
            stopIfAllUploaded();
        }
    }

    public void stopIfAllUploaded() {
        // A stop happens only after the third flag is set. Until then, each earlier call returns
        // without effect.
        if (netUploaded && trackUploaded && crashUploaded) {
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 on, the service is put in the foreground with a notification on its channel,
        // or startForeground throws.
        if (Build.VERSION.SDK_INT >= 26) {
            // The MIN-importance channel keeps the required foreground notification as unobtrusive
            // as the platform allows.
            NotificationChannel channel = new NotificationChannel("upload", "upload", NotificationManager.IMPORTANCE_MIN);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            // Notification id 1 is also the id InitializeService passes to startForeground.
            startForeground(1, new Notification.Builder(this, "upload")
                    .setSmallIcon(android.R.drawable.stat_notify_sync).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command runs the full upload sequence again on the same instance.
        startUpload();
        return super.onStartCommand(intent, flags, startId);
    }
}
