/*
 * Binds UserSettingActivity's avatar image and its name and signature text views into the
 * activity's fields. It gives each of the four clickable rows (avatar, name, signature, logout) a
 * debouncing listener that calls onViewClicked, where the view id picks the action. unbind nulls
 * the fields, removes every listener and may run only once.
 */
package com.obvadex.tgbus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class UserSettingActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; unbind uses that null to detect that it has already run.
     */
    private UserSettingActivity target;

    /**
     * One field per clickable view, kept only so that unbind can remove each listener.
     */
    private View avatarView;
    private View nameView;
    private View signatureView;
    private View logoutView;

    @UiThread
    public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source)
    {
        this.target = target;

        View view;
        // These three views are what displayUserInfo fills, so they have to be bound before
        // initData runs.
        target.ivUserSettingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_setting_avatar, "field 'ivUserSettingAvatar'", ImageView.class);
        target.tvUserSettingName = Utils.findRequiredViewAsType(source, R.id.tv_user_setting_name, "field 'tvUserSettingName'", TextView.class);
        target.tvUserSettingSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_setting_signature, "field 'tvUserSettingSignature'", TextView.class);
        // The local view variable is reused for all four clickable views; each one is also saved
        // to its own field before the next lookup.
        view = Utils.findRequiredView(source, R.id.rl_user_setting_avatar, "method 'onViewClicked'");
        this.avatarView = view;
        // Debouncing ignores rapid repeat taps, so one burst opens at most one editor or picker.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_user_setting_name, "method 'onViewClicked'");
        this.nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_user_setting_signature, "method 'onViewClicked'");
        this.signatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_user_setting_logout, "method 'onViewClicked'");
        this.logoutView = view;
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
        UserSettingActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // target is cleared before the other cleanup so that a repeat call is caught by the
            // guard.
            this.target = null;

            target.ivUserSettingAvatar = null;
            target.tvUserSettingName = null;
            target.tvUserSettingSignature = null;

            // Each listener is removed before its view field is cleared, so the views no longer
            // call into the activity.
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;

            this.nameView.setOnClickListener(null);
            this.nameView = null;

            this.signatureView.setOnClickListener(null);
            this.signatureView = null;

            this.logoutView.setOnClickListener(null);
            this.logoutView = null;


        }
    }
}
