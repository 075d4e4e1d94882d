/*
 * Base fragment built on ObvaDexBaseFragment that adds error-page text and icons, a looping
 * loading GIF, a lazily created presenter and cancellation of image loads. showState maps codes 4
 * and 5 to state 3 for the parent and then fills the error views through showError. initData
 * builds the presenter once through createPresenter. releaseViews releases the presenter and
 * clears it, so the next initData builds a new one. The loading GIF is loaded against the
 * activity, and onStop and onDestroyView cancel those image requests.
 */
package com.obvadex.tgbus.common.fragments;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.fragments.ObvaDexBaseFragment;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends ObvaDexBaseFragment {

    private P presenter;

    @Override
    public void showState(int stateType) {
        // 状态 4、5 交给父类时按状态 3 处理，提示信息在下面单独设置
        super.showState(stateType != 4 && stateType != 5 ? stateType : 3);
        String errorMsg;
        int iconRes;

        // showError runs for every state, not only errors. For example, showState(5) makes the
        // parent show state 3 and then sets the no-network text and icon. Any other code, such as
        // 3, gets the generic failure text and icon.
        if (stateType == 4) {
            errorMsg = "服务器正在维护，很快就回来！";
            iconRes = R.drawable.icon_base_error_un_response;
        } else if (stateType == 5) {
            errorMsg = "连接失败，请检查网络设置";
            iconRes = R.drawable.icon_base_error_no_net;
        } else {
            errorMsg = "加载失败";
            iconRes = R.drawable.icon_base_error;
        }
        showError(errorMsg, iconRes);
    }

    public void showError(String msg, @DrawableRes int resId) {
        // Nothing is written when state layouts are off or no root view exists yet. Each view is
        // null-checked, so a layout without that id is skipped rather than crashing.
        if (!useStateLayout() || rootView == null) {
            return;
        }
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tv_root_layout_error_msg);
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
        ImageView ivResque = (ImageView) rootView.findViewById(R.id.iv_root_layout_error_icon);
        if (ivResque != null) {
            ivResque.setImageResource(resId);
        }
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.base_error;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.base_loading;
    }

    @Override
    public int getNoDataLayoutId() {
        return R.layout.base_nodata;
    }

    @Override
    public void initView() {
        super.initView();
        // initActionBar runs before the rootView check, so subclasses get it even when there is no
        // root view.
        initActionBar();
        if (rootView == null) {
            return;
        }
        if (useStateLayout()) {
            ImageView ivLoading = (ImageView) rootView.findViewById(R.id.iv_base_loading);
            if (ivLoading == null) {
                return;
            }
            // The GIF load is tied to the activity, which is the context that onStop and
            // onDestroyView cancel.
            ImageRequest.Builder builder = new ImageRequest.Builder(ivLoading, R.drawable.icon_common_loading);
            ImageLoader.getInstance().load(getActivity(), builder.setGif(true).build());
        }
    }

    @Override
    public void initData() {
        super.initData();
        // An existing presenter is kept, so repeated initData calls don't replace it.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        if(getPresenter() != null){
            getPresenter().release();
            // Clearing the field after release lets the next initData create a fresh presenter
            // instead of reusing a released one.
            presenter = null;
        }
    }

    /**
     * Sets up the action bar views of the fragment's layout (bound by then).
     */
    public void initActionBar() {
    }

    /**
     * Loads the page again; the error page's retry does this.
     */
    public void refresh() {
    }

    @Override
    public void onRetry() {
        refresh();
    }

    /**
     * The default returns null, so getPresenter stays null and releaseViews skips release unless a
     * subclass overrides this.
     */
    protected P createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Image requests are cancelled before the parent tears the views down, so no load
        // completes into a destroyed view.
        ImageLoader.getInstance().cancel((Context) getActivity());
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        //cancel image
        ImageLoader.getInstance().cancel((Context) getActivity());
    }

    protected P getPresenter(){
        return presenter;
    }
}
