/*
 * Binds EditUserInputInfoActivity's content field and delete icon. Changes to the content field go
 * through a TextWatcher to the activity's onTextChanged, and taps on the icon go through a
 * debouncing listener to onViewClicked. unbind clears the activity's fields, removes the watcher
 * and the click listener, and throws if it is called a second time.
 */
package com.obvadex.tgbus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class EditUserInputInfoActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; unbind uses that null to detect that it has already run.
     */
    private EditUserInputInfoActivity target;

    /**
     * The content view and its watcher are kept together because removing a TextWatcher needs the
     * same instance that was added.
     */
    private View contentView;
    private TextWatcher contentTextWatcher;
    private View deleteView;

    @UiThread
    public EditUserInputInfoActivity_ViewBinding(final EditUserInputInfoActivity target, View source)
    {
        this.target = target;

        View view;
        // One lookup gives both the field value and the view that gets the watcher; castView
        // checks that it is an EditText before assigning it.
        target.etActivityEditUserInputInfoContent = Utils.castView(view = Utils.findRequiredView(source, R.id.et_activity_edit_user_input_info_content, "field 'etActivityEditUserInputInfoContent' and method 'onTextChanged'"), R.id.et_activity_edit_user_input_info_content, "field 'etActivityEditUserInputInfoContent'", EditText.class);
        this.contentView = view;

        // Only onTextChanged is forwarded, with the arguments in the same order (text, start,
        // before, count) as the activity's handler; the other two callbacks do nothing.
        this.contentTextWatcher = new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                target.onTextChanged(s, start, before, count);
            }
        };
        ((TextView) view).addTextChangedListener(this.contentTextWatcher);

        // The local view variable is reused for the delete icon; deleteView keeps this second view
        // for unbind.
        target.ivActivityEditUserInputDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_activity_edit_user_input_delete, "field 'ivActivityEditUserInputDelete' and method 'onViewClicked'"), R.id.iv_activity_edit_user_input_delete, "field 'ivActivityEditUserInputDelete'", ImageView.class);
        this.deleteView = view;

        // Debouncing drops quick repeat taps on the delete icon.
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
        EditUserInputInfoActivity target = this.target;
        // After one unbind, target is null, so a second call throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // target is cleared before the other cleanup so that a repeat call is caught by the
            // guard.
            this.target = null;

            target.etActivityEditUserInputInfoContent = null;
            target.ivActivityEditUserInputDelete = null;

            ((TextView) this.contentView).removeTextChangedListener(this.contentTextWatcher);
            this.contentTextWatcher = null;
            this.contentView = null;

            // Removing the click listener drops the anonymous class that references the target.
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;

        }
    }
}
