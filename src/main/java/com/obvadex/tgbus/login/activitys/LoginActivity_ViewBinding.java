/*
 * Connects LoginActivity to its layout: it stores the name EditText in the activity's field and
 * sends clicks on the next button to onViewClicked through a debouncing listener. unbind reverses
 * both steps and may run only once.
 */
package com.obvadex.tgbus.login.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class LoginActivity_ViewBinding implements Unbinder
{
    private LoginActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View viewLoginNext;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source)
    {
        this.target = target;

        View view;
        target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_next, "method 'onViewClicked'");
        this.viewLoginNext = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps starts at most
        // one login or permission request.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A second call finds target null and throws, so each binding is unbound once.
        LoginActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // target is cleared first so that any later call hits the guard above.
            this.target = null;

            target.etLoginName = null;

            this.viewLoginNext.setOnClickListener(null);
            this.viewLoginNext = null;

        }
    }
}
