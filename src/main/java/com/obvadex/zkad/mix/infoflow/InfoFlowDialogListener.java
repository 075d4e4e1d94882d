/*
 * Dialog callbacks for feed ad clicks; cancel and sure only log, and the stored click listener is
 * not read.
 */
package com.obvadex.zkad.mix.infoflow;

import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

public class InfoFlowDialogListener implements ClickAdDialogListener {
    public final InfoFlowClickListener clickListener;

    public InfoFlowDialogListener(InfoFlowClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void cancel() {
        ZkLogUtils.d(true, "信息流自渲染下载类广告点击了取消");
    }

    @Override
    public void sure() {
        ZkLogUtils.d(true, "信息流自渲染下载类广告点击了确定");
    }
}
