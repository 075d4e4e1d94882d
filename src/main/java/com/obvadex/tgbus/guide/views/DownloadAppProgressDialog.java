/*
 * Shows the progress of an app download as a bar and a percent label. Callers push values through
 * setProgress, and the dialog needs no setup beyond its layout.
 */
package com.obvadex.tgbus.guide.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.BaseDialog;

/**
 * 类描述：下载更新的进度条
 **/

public class DownloadAppProgressDialog extends BaseDialog {

    @BindView(R.id.pb_dialog_app_download_progress)
    ProgressBar pbDialogAppDownloadProgress;
    @BindView(R.id.tv_dialog_app_download_progress)
    TextView tvDialogAppDownloadProgress;

    public DownloadAppProgressDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each view is checked for null, so calls made before binding or after unbind do nothing; 42
     * sets the bar to 42 and the label to 下载中42%.
     */
    public void setProgress(int progress) {
        if (pbDialogAppDownloadProgress != null)
            pbDialogAppDownloadProgress.setProgress(progress);
        if (tvDialogAppDownloadProgress != null)
            tvDialogAppDownloadProgress.setText("下载中" + String.valueOf(progress) + "%");
    }

    public void unresiger() {
        context = null;
    }

    @Override
    public int getContentLayout() { return R.layout.dialog_app_download_progress; }
    @Override
    protected void initView(View rootView) { }
    @Override
    protected void initData() { }
    @Override
    protected void initListener() { }

}
