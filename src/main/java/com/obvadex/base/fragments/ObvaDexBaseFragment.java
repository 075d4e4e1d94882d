/*
 * Supplies a base Android support Fragment that builds its view and can wrap the content in a
 * ViewAnimator that switches between loading, content, no-data and error children. onCreateView
 * inflates the view and binds it with ButterKnife. onActivityCreated then runs the subclass hooks
 * initView, initListener and both initData overloads, in that order. Lazy loading starts from
 * onActivityCreated or from setUserVisibleHint, whichever runs once the view exists; the two share
 * dataLoaded and userVisible, and onDestroyView resets them. EventBus registration and image
 * requests follow onResume and onPause.
 */
package com.obvadex.base.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvadex.base.R;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.callback.ActivityCallback;
import com.obvadex.base.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class ObvaDexBaseFragment extends Fragment implements ActivityCallback {
    /**
     * Null unless useStateLayout() returns true; showState and bindErrorRefresh look views up
     * through it.
     */
    private ViewAnimator stateAnimator;
    private Unbinder unbinder;

    /**
     * Milliseconds of the last onCreateView, appended to the log tag so separate instances of one
     * class log apart.
     */
    public long createTime;
    /**
     * Subclasses set this to true after loading; onDestroyView sets it back to false so a
     * recreated view loads again.
     */
    public boolean dataLoaded = false;
    public View rootView;

    /**
     * Keeps the last visibility hint so that onActivityCreated can start a load whose hint arrived
     * before the view existed.
     */
    private boolean userVisible;

    /**
     * Click handler for the error layout's refresh button: it switches back to the loading child
     * before asking the subclass to retry.
     */
    private void onErrorRefresh(View view) {
        // 0: 加载中
        showState(0);
        onRetry();
    }

    /**
     * The state is a child index of stateAnimator. The call does nothing without a state layout,
     * before the view is built, or when that child already shows.
     */
    public void showState(int state) {
        if (!useStateLayout()) {
            return;
        }
        if (stateAnimator == null) {
            return;
        }
        if (stateAnimator.getDisplayedChild() == state) {
            return;
        }

        // 2: 无数据
        if (state == 2) {
            // An inflated ViewStub is replaced in the hierarchy, so this lookup returns null the
            // next time and the no-data layout is inflated only once.
            ViewStub vsTemporaryNoData = stateAnimator.findViewById(R.id.vs_obvadex_temporary_nodata);
            if (vsTemporaryNoData != null) {
                vsTemporaryNoData.setLayoutResource(getNoDataLayoutId());
                vsTemporaryNoData.inflate();
            }
        }
        // 3: 错误
        else if (state == 3) {
            ViewStub vsTemporaryError = stateAnimator.findViewById(R.id.vs_obvadex_temporary_error);
            if (vsTemporaryError != null) {
                vsTemporaryError.setLayoutResource(getErrorLayoutId());
                vsTemporaryError.inflate();
            }
            // The listener is bound again on every switch to the error state, because the refresh
            // button may only exist after the stub above inflates.
            bindErrorRefresh();
        }
        stateAnimator.setDisplayedChild(state);


    }

    /**
     * Adds the loading, content, temporary no-data and temporary error layouts to the animator in
     * that order. When each layout adds one child, their indices are 0, 1, 2 and 3, the numbers
     * showState uses.
     */
    public void inflateContent(LayoutInflater inflater, ViewGroup container) {
        if (useStateLayout()) {
            rootView = inflater.inflate(R.layout.obvadex_activity_base, container, false);
            stateAnimator = ButterKnife.findById(rootView, R.id.activity_base);

            inflater.inflate(getLoadingLayoutId(), this.stateAnimator, true);
            inflater.inflate(getLayoutId(), this.stateAnimator, true);
            inflater.inflate(getTemporaryNoDataLayoutId(), this.stateAnimator, true);
            inflater.inflate(getTemporaryErrorLayoutId(), this.stateAnimator, true);

        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
    }

    public void startPage(Class classz) {
        Intent intent = new Intent(getContext(), classz);
        getContext().startActivity(intent);
    }
    public void startPageForResult(Class classz,int requestCode) {
        Intent intent = new Intent(getContext(), classz);
        // Uses the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent,requestCode);
    }

    public void startPageWithBundle(Class classz, Bundle bundle) {
        Intent intent = new Intent(getContext(), classz);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * 提供懒加载功能，保证Fragment只有在可见PAGE为时才进行数据加载。
     * 当Fragment完成数据准备工作后，需要手动将dataLoaded置为true，避免后续多次加载
     *
     * @param isFirst 页面是否为第一次显示
     */
    protected void onLazyLoad(boolean isFirst) {
    }

    public boolean needsEventBus() {
        return false;
    }

    public String getLogTag() {
        // Example: a class named HomeFragment with createTime 5000 logs under the tag
        // HomeFragment5000.
        return getClass().getSimpleName() + createTime;
    }


    public void bindErrorRefresh(){
        if (!useStateLayout()) {
            return;
        }
        View view = stateAnimator.findViewById(R.id.bt_error_data_refresh);
        if (view==null){
            return;
        }
        // Setting a listener replaces any earlier one, so repeated binding leaves a single
        // handler.
        view.setOnClickListener(v -> onErrorRefresh(v));
    }


    /**
     * 是否使用状态布局
     */
    public boolean useStateLayout(){
        return false;
    }

    public int getErrorLayoutId(){
        return R.layout.obvadex_base_error;
    }

    public int getLoadingLayoutId(){
        return R.layout.obvadex_base_loading;
    }

    public int getNoDataLayoutId(){
        return R.layout.obvadex_base_nodata;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so the start-page helpers build their intents with it.
        return getActivity();
    }

    public int getTemporaryErrorLayoutId(){
        return R.layout.obvadex_base_temporary_error;
    }

    public int getTemporaryNoDataLayoutId(){
        return R.layout.obvadex_base_temporary_nodata;
    }

    public void initView() {

    }

    public void onRetry(){

    }

    public void initListener() {

    }

    public void initData() {

    }

    /**
     * Gets the fragment's arguments (null when none were set), after initData().
     */
    public void initData(Bundle arguments) {

    }

    public void releaseViews(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log(getLogTag(),"onActivityCreated");
        initView();
        initListener();
        initData();
        initData(getArguments());

        // If the fragment became visible before its view existed, setUserVisibleHint returned
        // early; this starts that first load now.
        if (userVisible && !dataLoaded) {
            onLazyLoad(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(getLogTag(),"onCreateView");
        // This is set after the log call above, so that log line's tag still carries the previous
        // value (0 on first creation).
        createTime = System.currentTimeMillis();
        inflateContent(inflater, container);
        // Binding needs the rootView that inflateContent fills. The returned unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(getLogTag(),"onDestroyView");
        if (this.needsEventBus()){
            // This check pairs with the one in onResume, so register and unregister each run once
            // per resume/destroy cycle.
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        }
        // Subclass cleanup runs before unbind, so bound view fields are still set while it runs.
        releaseViews();
        unbinder.unbind();
        dataLoaded = false;
        // A null rootView makes setUserVisibleHint skip loading until onCreateView builds a new
        // view.
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes this fragment to the shared ImageLoader while it is paused; onResume resumes
        // requests with the same argument.
        ImageLoader.getInstance().pauseRequests(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.log(getLogTag(),"onResume");

        if (this.needsEventBus()){
            // EventBus rejects a second registration of the same subscriber, so registration is
            // skipped when it is already active.
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
        ImageLoader.getInstance().resumeRequests(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A false hint clears userVisible, as does the reload branch below.
            userVisible = true;
        } else {
            userVisible = false;
        }
        // Before onCreateView or after onDestroyView there is no view to fill, and
        // onActivityCreated handles the pending load instead.
        if (rootView == null) {
            return;
        }
        // Trace: a true hint with dataLoaded false calls onLazyLoad(true) and keeps userVisible
        // true. A true hint with dataLoaded true calls onLazyLoad(false). A false hint calls
        // neither.
        if (!dataLoaded && userVisible) {
            onLazyLoad(true);
        }
        else if (userVisible) {
            onLazyLoad(false);
            userVisible = false;
        }

    }
}
