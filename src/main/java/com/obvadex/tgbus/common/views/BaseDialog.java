/*
 * Base dialog whose constructor inflates the subclass layout, binds ButterKnife fields to it, and
 * then calls initView, initListener and initData in that order. Because these hooks run inside the
 * superclass constructor, subclass field initialisers run after them and would overwrite anything
 * the hooks set.
 */
package com.obvadex.tgbus.common.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

import com.obvadex.tgbus.R;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Common_Dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = View.inflate(context, getContentLayout(), null);
        setContentView(view);
        // Binding comes before the hooks so the bound view fields are already set when initView
        // runs.
        ButterKnife.bind(this, view);
        initView(view);
        initListener();
        initData();
    }

    public abstract int getContentLayout();

    protected abstract void initView(View root);

    protected abstract void initListener();

    protected abstract void initData();

}
