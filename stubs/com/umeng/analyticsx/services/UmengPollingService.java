// Stand-in for the Umeng polling service (outside analytics code that can't be had here): a Service
// the native MainActivity starts. It polls nothing and stops itself at once.
package com.umeng.analyticsx.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UmengPollingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
