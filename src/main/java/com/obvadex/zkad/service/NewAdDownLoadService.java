/*
 * Runs a started service that queues APK downloads by package name, runs one DownloadTask at a
 * time, shows a progress notification with pause/continue and cancel buttons, and on success opens
 * the system package installer for the file. Requests arrive as FileBean extras through
 * startZkService and onStartCommand. Three static collections hold the queue and are shared by
 * every service instance and callback in the process. Task callbacks update the notification, or
 * on success or final failure remove the package from all three collections and restart the
 * service with the first bean still queued. Notification buttons send package-scoped broadcasts
 * that DownloadReceiver hands to mDownLoadRefreshListener, which continues, pauses or cancels the
 * current task.
 */
package com.obvadex.zkad.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.DownloadListener;
import com.obvadex.zkad.mix.download.DownloadTask;
import com.obvadex.zkad.mix.files.FileUtils;
import com.obvadex.zkad.mix.files.NetworkUtils;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ReflectUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.receiver.ObvaDexReceiver;
import com.obvadex.zkad.receiver.DownloadReceiver;
import com.obvadex.zkad.receiver.NetWorkStateReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAdDownLoadService extends Service {

    /**
     * Assigned only in onStartCommand, so it is null until the first start command. Callbacks,
     * installApk and getRemoteViews all depend on it.
     */
    public Context mContext;
    /**
     * Holds at most one task. callDownLoadTask stops and releases the previous one before
     * replacing it. The success, failure and pause callbacks set it back to null.
     */
    public DownloadTask mDownloadTask = null;

    /**
     * Order matters: index 0 is the package the callbacks restart next once the current one is
     * removed.
     */
    public static List<String> packNameList = new ArrayList<>();//等待下载的包名
    /**
     * Packages accepted for download. In onStartCommand an empty list means no download is in
     * progress, so the new package starts at once.
     */
    public static List<String> downloadingApkList = new ArrayList<>();
    /**
     * Package name to the FileBean stored when that name first entered packNameList. A non-empty
     * map is read as "more work queued".
     */
    public static Map<String, FileBean> downLoadFileBeanMap = new HashMap<>();
    /**
     * Set to true when a task is created. Cleared on success, final failure or cancel, but not on
     * pause, so start commands that arrive while paused only queue their package.
     */
    public boolean isHaveDownLoadingApk = false;
    public DownloadReceiver mDwnloadReceiver;
    public ObvaDexReceiver mObvaDexReceiver;
    public NetWorkStateReceiver mNetWorkStateReceiver;
    public NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Receivers are registered for the whole service lifetime so the notification buttons keep
        // working; onDestroy unregisters them.
        initReceiver();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Both callback builders post to "ZKCH1"
        // there, so the channel must be created before the first notify, with sound, vibration and
        // lights turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("ZKCH1", "ZKCH1", NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZkLogUtils.d(true, "Service OnDestry");
        if (mNotificationManager != null) {
            // cancelAll removes every notification this app has posted, including progress
            // notifications of queued downloads.
            mNotificationManager.cancelAll();
        }
        // All three unregisters share one try, so an exception from one skips the ones after it.
        try {
            if (mObvaDexReceiver != null) {
                unregisterReceiver(mObvaDexReceiver);
            }
            if (mDwnloadReceiver != null) {
                unregisterReceiver(mDwnloadReceiver);
            }
            if (mNetWorkStateReceiver != null) {
                unregisterReceiver(mNetWorkStateReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        ZkLogUtils.d(true, "newAdDownLoadService onStartCommand start");
        // A null intent happens when the system recreates the service after killing it under the
        // default start mode; nothing is queued in that case.
        if (intent != null) {
            // The key must match the one used in startZkService.
            FileBean fileBean = (FileBean) intent.getSerializableExtra("DownLoadFileBean");
            String packageName = fileBean.getPackageName();
            try {
                // Only a package not yet queued is added and has its bean stored; a repeat request
                // keeps the earlier bean in the map. Both branches then run the same start logic.
                if (!packNameList.contains(packageName)) {
                    packNameList.add(packageName);
                    downLoadFileBeanMap.put(packageName, fileBean);
                    if (downloadingApkList.size() > 0) {
                        ZkLogUtils.d(true, "newAdDownLoadService downloadingApkList size 大于0");
                        if (!downloadingApkList.contains(packageName)) {
                            downloadingApkList.add(packageName);
                            ZkLogUtils.d(true, "newAdDownLoadService downloadingApkList 不包含当前要下载的包");
                        }
                        // The flag guards against starting a second task while one is running or
                        // paused.
                        if (!isHaveDownLoadingApk) {
                            callDownLoadTask(fileBean);
                        }
                    } else {
                        ZkLogUtils.d(true, "newAdDownLoadService downloadingApkList size 小于0");
                        downloadingApkList.add(packageName);
                        callDownLoadTask(fileBean);
                    }
                } else {
                    // A repeated request takes the same path, so a queued package can be started
                    // again this way once the flag is false.
                    if (downloadingApkList.size() > 0) {
                        ZkLogUtils.d(true, "newAdDownLoadService downloadingApkList size 大于0");
                        if (!downloadingApkList.contains(packageName)) {
                            downloadingApkList.add(packageName);
                            ZkLogUtils.d(true, "newAdDownLoadService downloadingApkList 不包含当前要下载的包");
                        }
                        if (!isHaveDownLoadingApk) {
                            callDownLoadTask(fileBean);
                        }
                    } else {
                        ZkLogUtils.d(true, "newAdDownLoadService downloadingApkList size 小于0");
                        downloadingApkList.add(packageName);
                        callDownLoadTask(fileBean);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Replaces any running task with a new one for the given bean. It sets the busy flag before
     * execution and runs the task on the shared thread pool instead of AsyncTask's serial default
     * executor.
     */
    private void callDownLoadTask(FileBean fileBean) {
        try {
            if (mDownloadTask != null) {
                ZkLogUtils.d(true, "DownloadTask is not null");
                mDownloadTask.stop();
                mDownloadTask.release();
                mDownloadTask = null;
            }

            // The class check only chooses which callback class is used. The two differ in their
            // logging, in a null check on the notification manager in onSuccess, and in whether
            // onCancel logs.
            boolean isSupportException = ReflectUtils.classIsExist("androidx.core.content.ContextCompat");
            if (isSupportException) {
                ZkLogUtils.d(true, "newAdDownLoadService DownloadTask start");
                isHaveDownLoadingApk = true;
                mDownloadTask = new DownloadTask(mContext, fileBean, new DownloadCallBack(fileBean, mNotificationManager, getApplicationContext()));
            } else {
                ZkLogUtils.d(true, "newAdDownLoadService DownloadTaskx start");
                isHaveDownLoadingApk = true;
                mDownloadTask = new DownloadTask(mContext, fileBean, new DnloadCallBack(fileBean, mNotificationManager, getApplicationContext()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs outside the try, so it executes whatever task was assigned above.
        mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Inner class, so it writes the outer service's busy flag and task field directly. Each
     * instance keeps its own bean, and fileBean.getFileId() is the notification id, so every
     * download has one notification that each update replaces.
     */
    public class DownloadCallBack implements DownloadListener {

        public FileBean fileBean;
        public NotificationCompat.Builder mBuilder;
        public NotificationManager mManager;

        public DownloadCallBack(FileBean fileBean, NotificationManager mNotificationManager, Context context) {
            this.fileBean = fileBean;
            this.mManager = mNotificationManager;
            // One builder is reused for all updates of this download. Ongoing keeps the
            // notification from being swiped away while it is shown.
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setOngoing(true)
                    .setSound(null)
                    .setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("ZKCH1");
            }
        }

        /**
         * Posts only when getRemoteViews returned a view; a null result means layout building
         * failed and the previous notification stays unchanged.
         */
        private void showNotification(FileBean fileBean, int progress, int downloadStatus) {
            try {
                RemoteViews mRemoteViews = getRemoteViews(fileBean, progress, downloadStatus);
                if (mRemoteViews != null) {
                    mBuilder.setContent(mRemoteViews);
                    mManager.notify(fileBean.getFileId(), mBuilder.build());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdate(int percent, String filePath) {
            // Status 1 means running: the button shows pause, or the completion label at 100
            // percent.
            showNotification(fileBean, percent, 1);
        }

        @Override
        public void onFailed(int percent, String filePath, String failMessage) {
            // Any message other than this exact text counts as a final failure: the package leaves
            // all three collections, its partial file is deleted and the next queued bean is
            // started. The matching message keeps the queue intact and only switches the
            // notification to the continue state.
            if (!failMessage.equals("网络没有连接上，所以下载失败")) {
                ZkLogUtils.d(true, "非网络原因下载失败！");
                // Clearing the flag before startZkService is required, because onStartCommand
                // starts the next task only when the flag is false.
                isHaveDownLoadingApk = false;
                mDownloadTask = null;
                if (mManager != null) {
                    mManager.cancel(fileBean.getFileId());
                }
                if (packNameList != null) {
                    packNameList.remove(fileBean.getPackageName());
                }
                if (downLoadFileBeanMap != null) {
                    downLoadFileBeanMap.remove(fileBean.getPackageName());
                }
                if (downloadingApkList != null) {
                    downloadingApkList.remove(fileBean.getPackageName());
                }
                // Deleting the partial file means a later request for this package starts from an
                // empty file.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                if (downLoadFileBeanMap != null) {
                    if (downLoadFileBeanMap.size() > 0) {
                        // Index 0 is the oldest package still waiting, because the failed one was
                        // removed above.
                        startZkService(mContext, downLoadFileBeanMap.get(packNameList.get(0)));
                    }
                }
            } else {
                ZkLogUtils.d(true, "网络原因下载失败！");
                // Status 2 shows the continue button. At 100 percent no notification is posted.
                if (percent < 100) {
                    showNotification(fileBean, percent, 2);
                }
            }
        }

        /**
         * Order: clear the busy state and the queue entries, then scan and install the file,
         * report, and finally advance the queue. Advancing last keeps the finished package out of
         * the next start.
         */
        @Override
        public void onSuccess(String filePath) {
            isHaveDownLoadingApk = false;
            mDownloadTask = null;
            // Unlike the failure path, this call has no null check on the manager.
            mManager.cancel(fileBean.getFileId());
            File file = new File(filePath);
            if (packNameList != null) {
                packNameList.remove(fileBean.getPackageName());
            }
            if (downLoadFileBeanMap != null) {
                downLoadFileBeanMap.remove(fileBean.getPackageName());
            }
            if (downloadingApkList != null) {
                downloadingApkList.remove(fileBean.getPackageName());
            }
            if (file.exists()) {
                try {
                    // A failure in scanFile is only printed, so installation still goes ahead.
                    FileUtils.scanFile(mContext, filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ZkLogUtils.d(true, "newAdDownLoadService DownloadTask onSuccess");
                installApk(file, mContext);
                // The end-of-download report is sent only when the file exists, using the URL
                // carried by this bean.
                TrackingReporter.report("5", "DowanLoadEdn", fileBean.getDownLoadEndUrl());
            }
            if (downLoadFileBeanMap != null) {
                if (downLoadFileBeanMap.size() > 0) {
                    ZkLogUtils.d(true, "下载成功，去继续轮询下一个apk下载！");
                    // The next bean is chosen in the same way as after a failure: the oldest
                    // waiting package name and its stored bean.
                    startZkService(mContext, downLoadFileBeanMap.get(packNameList.get(0)));
                }
            }
        }

        @Override
        public void onPaused(int percent, String filePath) {
            // Only the task reference is dropped. The flag and the queue entries stay, so a
            // continue broadcast can start a new task for the same bean.
            mDownloadTask = null;
            if (percent < 100) {
                showNotification(fileBean, percent, 2);
            }
        }

        @Override
        public void onCancel(String filePath) {
            // Only logs. Cleanup for a user cancel is done in case 2 of mDownLoadRefreshListener.
            ZkLogUtils.d(true, "newAdDownLoadService DownloadTask onCancel");
        }
    }

    /**
     * Same state handling as DownloadCallBack, chosen when the androidx ContextCompat class is not
     * found. It logs less and leaves onCancel empty.
     */
    public class DnloadCallBack implements DownloadListener {

        public FileBean fileBean;
        public NotificationCompat.Builder mBuilder;
        public NotificationManager mManager;

        public DnloadCallBack(FileBean fileBean, NotificationManager mNotificationManager, Context context) {
            this.fileBean = fileBean;
            this.mManager = mNotificationManager;
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setOngoing(true)
                    .setSound(null)
                    .setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("ZKCH1");
            }
        }

        private void showNotification(FileBean fileBean, int progress, int downloadStatus) {
            try {
                RemoteViews mRemoteViews = getRemoteViews(fileBean, progress, downloadStatus);
                if (mRemoteViews != null) {
                    mBuilder.setContent(mRemoteViews);
                    mManager.notify(fileBean.getFileId(), mBuilder.build());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdate(int percent, String filePath) {
            showNotification(fileBean, percent, 1);
        }

        @Override
        public void onFailed(int percent, String filePath, String failMessage) {
            // Same split as in DownloadCallBack: any other message is final and clears the
            // package, while the network message only shows the continue state.
            if (!failMessage.equals("网络没有连接上，所以下载失败")) {
                isHaveDownLoadingApk = false;
                mDownloadTask = null;
                if (mManager != null) {
                    mManager.cancel(fileBean.getFileId());
                }
                if (packNameList != null) {
                    packNameList.remove(fileBean.getPackageName());
                }
                if (downLoadFileBeanMap != null) {
                    downLoadFileBeanMap.remove(fileBean.getPackageName());
                }
                if (downloadingApkList != null) {
                    downloadingApkList.remove(fileBean.getPackageName());
                }
                // The partial file is removed, so a later request for this package downloads from
                // the start.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                if (downLoadFileBeanMap != null) {
                    if (downLoadFileBeanMap.size() > 0) {
                        // Advances to the oldest waiting package once the failed one has left
                        // packNameList.
                        startZkService(mContext, downLoadFileBeanMap.get(packNameList.get(0)));
                    }
                }
            } else {
                if (percent < 100) {
                    showNotification(fileBean, percent, 2);
                }
            }
        }

        @Override
        public void onSuccess(String filePath) {
            // The flag is cleared first so the restart below can start the next task.
            isHaveDownLoadingApk = false;
            mDownloadTask = null;
            // Here the manager is null-checked before cancelling the progress notification.
            if (mManager != null) {
                mManager.cancel(fileBean.getFileId());
            }
            File file = new File(filePath);
            if (packNameList != null) {
                packNameList.remove(fileBean.getPackageName());
            }
            if (downLoadFileBeanMap != null) {
                downLoadFileBeanMap.remove(fileBean.getPackageName());
            }
            if (downloadingApkList != null) {
                downloadingApkList.remove(fileBean.getPackageName());
            }
            if (file.exists()) {
                try {
                    // As in DownloadCallBack, a scan failure is printed and installation
                    // continues.
                    FileUtils.scanFile(mContext, filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ZkLogUtils.d(true, "newAdDownLoadService DownloadTaskx onSuccess");
                installApk(file, mContext);
                // Reported only when the downloaded file exists on disk.
                TrackingReporter.report("5", "DowanLoadEdn", fileBean.getDownLoadEndUrl());
            }
            if (downLoadFileBeanMap != null) {
                if (downLoadFileBeanMap.size() > 0) {
                    ZkLogUtils.d(true, "下载成功，去继续轮询下一个apk下载！");
                    // Starts the next waiting package, if the map still holds one.
                    startZkService(mContext, downLoadFileBeanMap.get(packNameList.get(0)));
                }
            }
        }

        @Override
        public void onPaused(int percent, String filePath) {
            // Keeps the busy flag and queue, so only a continue broadcast resumes this package.
            mDownloadTask = null;
            if (percent < 100) {
                showNotification(fileBean, percent, 2);
            }
        }

        @Override
        public void onCancel(String filePath) {

        }
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type and starts it, which hands the file to
     * the system installer. The path is rebuilt from ZkGlobal's download directory plus the file's
     * name, so the APK must be in that directory.
     */
    public void installApk(File apkFile, Context context) {
        try {
            String name = apkFile.getName();
            ZkLogUtils.d(true, "intallApkFile:" + name);
            // The FileProvider authority below is this process name plus ".fileprovider". It
            // matches a declared provider only when the name equals the package the provider is
            // declared for, which is the case in the default main process.
            String packageName = getAppProcessName(mContext);
            ZkLogUtils.d(true, "intallApkFile packageName:" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File mApkFile = new File(ZkGlobal.getInstance().downLoadPath + "/" + apkFile.getName());
            if (Build.VERSION.SDK_INT < 24) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(mApkFile),
                        "application/vnd.android.package-archive");
            } else {
                boolean isSupportException = ReflectUtils.classIsExist("androidx.core.content.ContextCompat");
                if (isSupportException) {
                    ZkLogUtils.d(true, "start intallApkFile:");
                    Uri apkUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", mApkFile);
                    // setFlags replaces any earlier flags before NEW_TASK is added. The read grant
                    // lets the installer open the content URI, and NEW_TASK is required to start
                    // an activity from a Service context.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    ZkLogUtils.d(true, "startx intallApkFile:");
                    Uri apkUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", mApkFile);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                }
            }
            // Any failure, such as an unmatched provider authority or no activity to handle the
            // intent, is only printed.
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. It returns
     * an empty string when no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    /**
     * Builds the custom notification view, resolving layout and view ids by name through
     * DnResUtils. It sets the percentage text, the file name, the progress bar (max 100) and the
     * two button broadcasts. It returns null if any step throws.
     */
    private RemoteViews getRemoteViews(FileBean fileBean, int percent, int downloadStatus) {
        RemoteViews mRemoteViews = null;
        try {
            mRemoteViews = new RemoteViews(mContext.getPackageName(), DnResUtils.getLayout("dn_layout_remoteviews_download", mContext));
            mRemoteViews.setTextViewText(DnResUtils.getId("dn_tv_percentage", mContext), percent + "%");
            // The explicit package limits delivery of this broadcast to this app, where
            // initReceiver's filter listens for this action.
            Intent intentBtn = new Intent("Obvadex.Download.Notification.Button");
            intentBtn.setPackage(mContext.getPackageName());
            int dn_tv_file_name = DnResUtils.getId("dn_tv_file_name", mContext);
            String fileName = fileBean.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                // Drops the last four characters, for example "game.apk" shows as "game". A name
                // shorter than four characters makes substring throw, so the method returns null
                // and nothing is posted.
                mRemoteViews.setTextViewText(dn_tv_file_name, fileName.substring(0, fileName.length() - 4));
            } else {
                mRemoteViews.setTextViewText(dn_tv_file_name, fileName);
            }
            int idComp = DnResUtils.getId("dn_download_pause_btn", mContext);
            int cancelIdComp = DnResUtils.getId("dn_download_cancel_btn", mContext);
            // The button's state extra follows its label. Status 1 below 100 shows pause and sends
            // "paused". Status 1 at 100 shows the completion label and sends "cancel". Status 2
            // shows continue and sends "continue".
            if (downloadStatus == 1) {
                mRemoteViews.setTextViewText(idComp, "暂停");
                if (percent == 100) {
                    mRemoteViews.setTextViewText(idComp, "完成");
                    intentBtn.putExtra("state", "cancel");
                } else {
                    intentBtn.putExtra("state", "paused");
                }
            } else if (downloadStatus == 2) {
                ZkLogUtils.d(true, "downloadStatus:继续");
                mRemoteViews.setTextViewText(idComp, "继续");
                intentBtn.putExtra("state", "continue");
            }
            mRemoteViews.setProgressBar(DnResUtils.getId("dn_notification_progress", mContext), 100, percent, false);
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("FileBean", fileBean);
            intentBtn.putExtras(mbundle);
            // Request code 0 and a fixed action make every notification share this PendingIntent.
            // FLAG_UPDATE_CURRENT replaces its extras with the bean from the latest call, and
            // FLAG_IMMUTABLE meets the mutability flag that API 31 and later require.
            PendingIntent intentPending = PendingIntent.getBroadcast(mContext, 0, intentBtn, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(idComp, intentPending);
            Intent cancelBtnIntent = new Intent("Obvadex.Download.Notification.CancelButton");
            cancelBtnIntent.setPackage(mContext.getPackageName());
            Bundle mCancelbundle = new Bundle();
            mCancelbundle.putSerializable("FileBean", fileBean);
            cancelBtnIntent.putExtras(mCancelbundle);
            // It uses a different action from the pause button, so it is a separate PendingIntent
            // even though both use request code 0.
            PendingIntent cancelIntentPending = PendingIntent.getBroadcast(mContext, 0, cancelBtnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(cancelIdComp, cancelIntentPending);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return mRemoteViews;
    }

    private void initReceiver() {
        try {
            // The listener field is passed here during onCreate. That works because field
            // initializers run before onCreate is called.
            mDwnloadReceiver = new DownloadReceiver(mDownLoadRefreshListener);
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("Obvadex.Download.Notification.Button");
            downloadFilter.addAction("Obvadex.Download.Notification.CancelButton");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mDwnloadReceiver, downloadFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Before Android 13 only senders holding the app's own signature permission reach it.
                registerReceiver(mDwnloadReceiver, downloadFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }

            // ACTION_PACKAGE_ADDED carries a package: data URI, so the filter matches only with
            // the "package" scheme added.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            mObvaDexReceiver = new ObvaDexReceiver();
            registerReceiver(mObvaDexReceiver, intentFilter);

            mNetWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter mNetWorkIntentFilter = new IntentFilter();
            mNetWorkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // All registrations share one try, so a failure here skips the receivers after it.
            // onDestroy null-checks each field for that reason.
            registerReceiver(mNetWorkStateReceiver, mNetWorkIntentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public DownloadReceiver.BroadcastListener mDownLoadRefreshListener = new DownloadReceiver.BroadcastListener() {
        @Override
        public void onReceive(int updateView, Object object) {
            // 0: continue, 1: pause, 2: cancel
            switch (updateView) {
                // Continue starts a new task for the bean from the broadcast and sets the busy
                // flag again. Without network nothing happens and the notification keeps its
                // continue button.
                case 0:
                    try {
                        ZkLogUtils.d(true, "onReceive: download_continue");
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            FileBean continueFileBean = (FileBean) object;
                            callDownLoadTask(continueFileBean);
                        } else {
                            ZkLogUtils.d(true, "onReceive: download_continue 网络无连接");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    try {
                        if (mDownloadTask != null) {
                            // The task's onPaused callback then clears mDownloadTask and switches
                            // the notification to the continue state.
                            mDownloadTask.pause();
                        } else {
                            ZkLogUtils.d(true, "onReceive: downloadTask is null");
                        }
                        ZkLogUtils.d(true, "onReceive: download_paused");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                // Cancel stops the task, removes the notification and clears the package from the
                // queue, then starts the next waiting bean and deletes the partial file by name
                // from the download directory.
                case 2:
                    try {
                        ZkLogUtils.d(true, "onReceive: download_cancel");
                        if (mDownloadTask != null) {
                            // cancel(true) lets AsyncTask interrupt the worker thread; the task is
                            // released further down.
                            mDownloadTask.cancel(true);
                        }
                        FileBean cancleFileBean = (FileBean) object;
                        if (mNotificationManager != null) {
                            ZkLogUtils.d(true, "manager is not null");
                            mNotificationManager.cancel(cancleFileBean.getFileId());
                        }
                        // Cleared before the restart below so onStartCommand will start the next
                        // package.
                        isHaveDownLoadingApk = false;
                        if (packNameList != null) {
                            packNameList.remove(cancleFileBean.getPackageName());
                        }
                        if (downLoadFileBeanMap != null) {
                            downLoadFileBeanMap.remove(cancleFileBean.getPackageName());
                        }
                        if (downloadingApkList != null) {
                            downloadingApkList.remove(cancleFileBean.getPackageName());
                        }
                        if (mDownloadTask != null) {
                            mDownloadTask.release();
                            mDownloadTask = null;
                        }
                        if (downLoadFileBeanMap != null) {
                            if (downLoadFileBeanMap.size() > 0) {
                                ZkLogUtils.d(true, "下载成功，去继续轮询下一个apk下载！");
                                startZkService(mContext, downLoadFileBeanMap.get(packNameList.get(0)));
                            }
                        }
                        try {
                            File file = new File(ZkGlobal.getInstance().downLoadPath + "/" + cancleFileBean.getFileName());
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Static entry point used by callers and by the callbacks to advance the queue. It wraps the
     * bean under the key onStartCommand reads and targets this service explicitly. Any exception
     * from startService, such as a background start being refused on newer Android, is caught and
     * printed.
     */
    public static void startZkService(Context context, FileBean fileBean) {
        try {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("DownLoadFileBean", fileBean);
            mIntent.putExtras(mBundle);
            mIntent.setClass(context, NewAdDownLoadService.class);
            context.startService(mIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
