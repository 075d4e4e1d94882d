/*
 * Shows an update prompt built from a CheckUpdateBean.ResultBean. The change log becomes the
 * message, a forced update hides the later-on choice, and the download url is kept for the confirm
 * click. The constructor fills the views at once, so the bound fields must be ready when
 * super(context) returns. A click on either button goes to the registered OnAppUpdateClickListener
 * and then closes the dialog; with no listener set, the click does nothing and the dialog stays
 * open.
 */
package com.obvadex.tgbus.guide.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.BaseDialog;
import com.obvadex.tgbus.guide.beans.CheckUpdateBean;

/**
 * 类描述：版本更新提示弹出框
 **/

public class AppUpdateTipDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_app_update_tip_msg)
    TextView tvDialogAppUpdateTipMsg;
    @BindView(R.id.tv_dialog_app_update_tip_later_on)
    TextView tvDialogAppUpdateTipLaterOn;
    @BindView(R.id.tv_dialog_app_update_tip_now_line)
    TextView tvDialogAppUpdateTipNowLine;

    private OnAppUpdateClickListener onAppUpdateClickListener;
    /**
     * Copied from bean.url in initData2View and passed unchanged to onConfirmClick.
     */
    private String downloadurl;

    public interface OnAppUpdateClickListener {
        public void onConfirmClick(String downloadurl);
        public void onCancelClick();
    }

    public AppUpdateTipDialog(@NonNull Context context, CheckUpdateBean.ResultBean bean) {
        super(context);
        initData2View(bean);
    }

    private void initData2View(CheckUpdateBean.ResultBean bean) {
        if (bean == null) {
            this.dismiss();
            return;
        }
        // Each line gets a newline after it, so ["a", "b"] becomes "a\nb\n" before formatting; an
        // empty log leaves the layout's own message text.
        if (!ListUtils.isEmpty(bean.log)) {
            String t = "";
            for (String line : bean.log) {
                t += line + "\n";
            }
            tvDialogAppUpdateTipMsg.setText(StringFormatter.getInstance().format(t));
        }
        // Only the value 1 forces an update. Hiding the later-on button and its divider, together
        // with setCancelable(false), leaves confirm as the only way out.
        if (bean.force == 1) {
            //强制更新
            tvDialogAppUpdateTipLaterOn.setVisibility(View.GONE);
            tvDialogAppUpdateTipNowLine.setVisibility(View.GONE);
        }
        downloadurl = bean.url;
    }


    @Override
    public int getContentLayout() {
        return R.layout.dialog_app_update_tip;
    }

    @Override
    protected void initData() {
        setCancelable(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View rootView) {

    }

    @OnClick({R.id.tv_dialog_app_update_tip_later_on, R.id.tv_dialog_app_update_tip_now_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_app_update_tip_later_on:
                if (onAppUpdateClickListener == null) return;
                onAppUpdateClickListener.onCancelClick();
                break;
            case R.id.tv_dialog_app_update_tip_now_update:
                if (onAppUpdateClickListener == null) return;
                onAppUpdateClickListener.onConfirmClick(downloadurl);
                break;
            default:
                return;
        }
        dismiss();
    }

    public void setOnAppUpdateClickListener(OnAppUpdateClickListener listener) {
        onAppUpdateClickListener = listener;
    }

}
