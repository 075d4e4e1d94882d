/*
 * Turns download-notification button broadcasts into integer codes for one listener. The pause
 * action maps the state extra continue, paused and fail to DOWNLOAD_CONTINUE with the bean,
 * DOWNLOAD_PAUSED with null, and DOWNLOAD_CONTINUE with null. The cancel action gives
 * DOWNLOAD_CANCEL with the bean. Without a listener, broadcasts are only logged.
 */
package com.obvadex.zkad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

/**
 * 点击通知栏按钮,显示，暂停等操作，设置回调
 */
public class DownloadReceiver extends BroadcastReceiver {

    public BroadcastListener mListener;



    /**
     * 下载状态
     */
   public static final int DOWNLOAD_CONTINUE = 0;
   public static final int DOWNLOAD_PAUSED = 1;
   public static final int DOWNLOAD_CANCEL = 2;

    public final static String DOWNLOADPAUSE = "Obvadex.Download.Notification.Button";
    public final static String DOWNLOADCANCEL = "Obvadex.Download.Notification.CancelButton";


    /**
     * Leaves mListener null, so events reach only the log; the system uses this constructor when
     * it creates the receiver itself.
     */
    public DownloadReceiver() {

    }

    /**
     * 注册广播监听，传递一个对象，该对象实现了onReceive返回状态码和对象
     *
     * @param listener
     */
    public DownloadReceiver(BroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        FileBean bean = (FileBean) intent.getSerializableExtra("FileBean");
        // The bean's file name is logged before the switch, so each broadcast must carry a
        // FileBean extra or this line throws.
        ZkLogUtils.d(true, StringUtils.newBuilder("downlaodRececiver fileBean:").append(bean.getFileName()).toString());
        ZkLogUtils.d(true, "downlaodRececiver state:" + state);
        switch (intent.getAction()) {
            case DOWNLOADPAUSE:
                if (mListener != null) {
                    // State must be non-null here; values other than the three below produce no
                    // callback.
                    if (state.equals("continue")) {
                        mListener.onReceive(DOWNLOAD_CONTINUE, bean);
                        ZkLogUtils.d(true, "download state.equals continue:");
                    } else if (state.equals("paused")) {
                        mListener.onReceive(DOWNLOAD_PAUSED, null);
                        ZkLogUtils.d(true, "download state.equals paused: ");
                    } else if (state.equals("fail")) {
                        ZkLogUtils.d(true, "download state.equals fail: ");
                        mListener.onReceive(DOWNLOAD_CONTINUE, null);
                    }
                }
                break;
            case DOWNLOADCANCEL:
                ZkLogUtils.d(true, StringUtils.newBuilder("downlaodRececiver DOWNLOADCANCEL:").append(bean.getFileName()).toString());
                if (mListener != null) {
                    mListener.onReceive(DOWNLOAD_CANCEL, bean);
                }
                break;

        }

    }

    /**
     * 广播监听回调
     */
    public interface BroadcastListener {
        void onReceive(int code, Object object);
    }
}
