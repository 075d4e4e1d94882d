/*
 * Opens MainActivity straight from initData, with the guide layout as its content.
 */
package com.obvadex.tgbus.guide.activitys;

import android.os.Bundle;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.home.activitys.MainActivity;

public class GuideActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        openActivity(MainActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}
