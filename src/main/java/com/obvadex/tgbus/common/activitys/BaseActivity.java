package com.obvadex.tgbus.common.activitys;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.base.activitys.ObvaDexBaseActivity;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.utils.ScreenHelper;

/**
 * Base of the app's screens: a presenter made by createPresenter() on first getPresenter() and
 * released with the screen, and the action bar (left icon or text, title, right text, bottom line)
 * whose clicks go to onLeftClick()/onRightClick(). The screen's hook is initData(Bundle extras).
 */
public abstract class BaseActivity extends ObvaDexBaseActivity {
    private BasePresenter presenter;

    /**
     * The screen's presenter; null (the default) for none.
     */
    protected BasePresenter createPresenter() {
        return null;
    }

    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        actionBarView.findViewById(R.id.iv_actionbar_common_left).setOnClickListener(v -> onLeftClick());
        actionBarView.findViewById(R.id.tv_actionbar_common_left).setOnClickListener(v -> onLeftClick());
        actionBarView.findViewById(R.id.tv_actionbar_common_right).setOnClickListener(v -> onRightClick());
        // A screen without the loading page starts on its content.
        if (!isLoadingEnabled()) {
            setViewState(1);
        }
    }

    @Override
    public void onReleaseData() {
        super.onReleaseData();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    protected boolean isLoadingEnabled() {
        return true;
    }

    protected void onLeftClick() {
    }

    protected void onRightClick() {
    }

    public void setLeftIcon(@DrawableRes int resId) {
        ImageView left = actionBarView.findViewById(R.id.iv_actionbar_common_left);
        left.setImageResource(resId);
        left.setVisibility(View.VISIBLE);
    }

    public void setTitleText(@StringRes int resId) {
        ((TextView) actionBarView.findViewById(R.id.tv_actionbar_common_title)).setText(resId);
    }

    public void setLeftText(@StringRes int resId, int color) {
        setText(R.id.tv_actionbar_common_left, resId, color);
    }

    public void setRightText(@StringRes int resId, int color) {
        setText(R.id.tv_actionbar_common_right, resId, color);
    }

    private void setText(int id, int resId, int color) {
        TextView text = actionBarView.findViewById(id);
        text.setText(resId);
        text.setTextColor(color);
        text.setVisibility(View.VISIBLE);
    }

    public void setBottomLineVisible(boolean visible) {
        actionBarView.findViewById(R.id.v_actionbar_common_bottom_line).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Dims the screen behind a popup; clearDim undoes it.
     */
    public void applyDim() {
        setWindowAlpha(0.5f);
    }

    public void clearDim() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * A white status bar with dark icons, and the keyboard hidden until a field is tapped.
     */
    public void initWindow() {
        ScreenHelper.getInstance().init(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
