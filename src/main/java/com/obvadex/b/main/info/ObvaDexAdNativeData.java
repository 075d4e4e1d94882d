package com.obvadex.b.main.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * <pre>
 *     desc   : 信息流广告对象
 * </pre>
 */
public interface ObvaDexAdNativeData extends NativeAdDataComm {

    /**
     * 绑定事件和渲染
     *
     * @param context                   上下文对象
     * @param topContainer              容器
     * @param containerParentsFrameView 父容器
     * @param childViews                子控件
     * @param nativeAdListener          广告事件的回调
     */
    void bindView(Context context, ViewGroup topContainer
            , FrameLayout containerParentsFrameView, List<View> childViews
            , NativeAdListener nativeAdListener);

    /**
     * 销毁广告资源
     */
    void destroy();

    /**
     * 恢复广告
     */
    void resume();


}
