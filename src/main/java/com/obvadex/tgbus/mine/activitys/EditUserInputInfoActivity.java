/*
 * Screen with a single field for editing a user text value and sending it back to the caller.
 * fromType, read from the start bundle, picks the mode: 0 edits the name and fills the field with
 * the stored name, 1 edits the signature and starts empty. Each text change shows or hides a
 * delete icon that clears the field. The right title button returns the text under the extra
 * "content" with RESULT_OK, or shows a toast and stays open when the field is empty. The left
 * button goes back without setting a result.
 */
package com.obvadex.tgbus.mine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obvadex.base.utils.ToastUtil;
import com.obvadex.base.utils.InputUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.user.UserManager;

public class EditUserInputInfoActivity extends BaseActivity
{
    /**
     * 0 means the name mode and is the default; 1 means the signature mode; any other value leaves
     * the title unset and the field empty.
     */
    public int fromType = 0;

    @BindView(R.id.et_activity_edit_user_input_info_content)
    EditText etActivityEditUserInputInfoContent;
    @BindView(R.id.iv_activity_edit_user_input_delete)
    ImageView ivActivityEditUserInputDelete;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_edit_user_input_info;
    }

    @Override
    public void initData(Bundle bundle)
    {
        // With no bundle, fromType stays 0; UserSettingActivity opens the name editor without a
        // bundle for this reason.
        if (bundle != null)
        {
            this.fromType = bundle.getInt("fromType", 0);
        }
    }

    @Override
    public void onPostInit()
    {
        super.onPostInit();
        this.setLeftText(R.string.activity_edit_user_info_title_left, getResources().getColor(R.color.c_3B3B3B));
        this.setRightText(R.string.activity_edit_user_info_title_right, getResources().getColor(R.color.c_4789F2));
        if (this.fromType == 0)
        {
            this.setTitleText(R.string.activity_edit_user_info_title_edit_name);
            // The name is kept on one line; the signature mode does not restrict line count.
            this.etActivityEditUserInputInfoContent.setSingleLine(true);
            this.etActivityEditUserInputInfoContent.setText(UserManager.getInstance().getUserName());
            // Moving the selection to the end of the prefilled name puts the cursor after the
            // text.
            this.etActivityEditUserInputInfoContent.setSelection(UserManager.getInstance().getUserName().length());
        }
        else
        {
            // In signature mode the field is not prefilled, so the user always types a new
            // signature.
            if (this.fromType == 1)
            {
                this.setTitleText(R.string.activity_edit_user_info_title_edit_signature);
            }
        }
    }

    @OnTextChanged(R.id.et_activity_edit_user_input_info_content)
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // The current field text is read instead of the callback arguments; the delete icon shows
        // only while the field has text.
        if (TextUtils.isEmpty(InputUtils.getInstance().getText(this.etActivityEditUserInputInfoContent)))
        {
            this.ivActivityEditUserInputDelete.setVisibility(View.GONE);
        }
        else
        {
            this.ivActivityEditUserInputDelete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_activity_edit_user_input_delete})
    public void onViewClicked(View view)
    {
        if (view.getId() == R.id.iv_activity_edit_user_input_delete)
        {
            // Clearing the text fires onTextChanged, which then hides the delete icon.
            this.etActivityEditUserInputInfoContent.setText("");
        }
    }

    @Override
    protected void onRightClick()
    {
        super.onRightClick();
        // Empty input is rejected with a toast and the screen stays open.
        if (TextUtils.isEmpty(InputUtils.getInstance().getText(this.etActivityEditUserInputInfoContent)))
        {
            ToastUtil.show("请输入内容");
        }
        else
        {
            Intent intent = new Intent();
            // UserSettingActivity.onActivityResult reads the key "content" for both the name and
            // the signature.
            intent.putExtra("content", InputUtils.getInstance().getText(this.etActivityEditUserInputInfoContent));
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    protected void onLeftClick()
    {
        super.onLeftClick();
        // Going back this way leaves the default cancelled result, so the caller makes no change.
        this.onBackPressed();
    }
}
