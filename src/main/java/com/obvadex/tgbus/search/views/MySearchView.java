/*
 * Builds a rounded search bar in code: an input box, a clear "×" button and a search button in one
 * horizontal row. A TextWatcher shows the clear button only while the box holds text. The search
 * button and the keyboard's search or Enter key both go through search, which passes the trimmed
 * text to the listener. The keyboard show and hide helpers work on the same input box, and every
 * size is given in dp and turned into pixels by dp.
 */
package com.obvadex.tgbus.search.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: an input box, a clear button shown while the box holds text, and a search button.
 * The search button or the keyboard's search key hands the trimmed text to onSearch; the clear
 * button empties the box and calls clearSearchContent.
 */
public class MySearchView extends LinearLayout {

    /**
     * Callbacks to the screen holding the bar; this class always passes true as onSearch's flag,
     * and key may be empty.
     */
    public interface SearchViewListener {
        void onSearch(boolean query, String key);

        void clearSearchContent();
    }

    private final EditText editText;
    private SearchViewListener searchViewListener;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        GradientDrawable box = new GradientDrawable();
        box.setColor(0xFFF2F2F2);
        box.setCornerRadius(dp(16));
        editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setBackground(box);
        editText.setPadding(dp(12), dp(6), dp(12), dp(6));
        editText.setHint("搜索游戏、文章");
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Handles the search action, and also a hardware Enter key-down for keyboards without a
        // search key. Returning true consumes the event; any other action returns false, so the
        // system handles it.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        // A width of 0 with weight 1 lets the box take all the room the two buttons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        final TextView clear = button(android.R.id.button2, "×");
        // Hidden at first, since the box starts empty and the watcher below runs only on a change.
        clear.setVisibility(GONE);
        clear.setOnClickListener(v -> {
            // Setting empty text also fires the watcher, which hides the clear button again.
            editText.setText("");
            if (searchViewListener != null) {
                searchViewListener.clearSearchContent();
            }
        });
        addView(clear);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, from typing and from setText alike.
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });

        TextView searchButton = button(android.R.id.button1, "搜索");
        searchButton.setOnClickListener(v -> search());
        addView(searchButton);
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    /**
     * Puts the text in the box with the cursor at its end; it searches nothing.
     */
    public void setEditText(String text) {
        // setText fires the watcher, so any non-empty text also shows the clear button.
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public void showSoftInput() {
        editText.requestFocus();
        // The keyboard request is posted to a later turn of the UI thread, so it runs after the
        // focus request above has been handled.
        editText.post(() -> inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
    }

    public void hideSoftInput() {
        // Uses the box's window token, so the box does not need focus to hide the keyboard.
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void search() {
        if (searchViewListener != null) {
            // The text is trimmed, so "  puzzle " searches "puzzle" and a blank box still calls
            // onSearch with "". With no listener set, nothing happens.
            searchViewListener.onSearch(true, editText.getText().toString().trim());
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Both buttons share text size, color and padding; only the id and text differ.
     */
    private TextView button(int id, String text) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.DKGRAY);
        button.setPadding(dp(10), dp(6), dp(4), dp(6));
        return button;
    }

    private int dp(int value) {
        // Scales by screen density and rounds: at density 2.75, dp(6) is 16.5 and rounds to 17
        // pixels, while dp(8) is exactly 22.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
