/*
 * Binds the six views of the compact row layout into a MyTextHolder: the thumbnail, rank badge,
 * two titles, tag container and clickable row container. The binding is created when
 * ButterKnife.bind runs in the holder's constructor, and unbind then clears every field. unbind is
 * allowed once, and a second call throws.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.tag.GameTagLayout;

public class GameLibraryTopListAdapter$MyTextHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are written. It is null after unbind, which marks the binding as
     * cleared.
     */
    private GameLibraryTopListAdapter.MyTextHolder target;

    @UiThread
    public GameLibraryTopListAdapter$MyTextHolder_ViewBinding(GameLibraryTopListAdapter.MyTextHolder target,
                                                             View source) {
        this.target = target;

        // Every lookup throws during construction if the id is missing from source or the found
        // view is not of the requested class. The quoted string names the field in that error.
        target.ivGameLibraryListTextGameTopListBg = Utils.findRequiredViewAsType(source,
                R.id.iv_game_library_list_text_game_top_list_bg, "field 'ivGameLibraryListTextGameTopListBg'",
                ImageView.class);
        target.tvGameLibraryListTextGameTopListNum =
                Utils.findRequiredViewAsType(source, R.id.tv_game_library_list_text_game_top_list_num,
                        "field 'tvGameLibraryListTextGameTopListNum'", TextView.class);
        target.tvGameLibraryListTextGameTopListTitle =
                Utils.findRequiredViewAsType(source, R.id.tv_game_library_list_text_game_top_list_title,
                        "field 'tvGameLibraryListTextGameTopListTitle'", TextView.class);
        target.tvGameLibraryListTextGameTopEnglishTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_game_library_list_text_game_top_english_title,
                "field 'tvGameLibraryListTextGameTopEnglishTitle'", TextView.class);
        // The tag container must be a GameTagLayout, since the adapter gives it a fresh TagAdapter
        // on every bind.
        target.gtlGameLibraryListTags = Utils.findRequiredViewAsType(source,
                R.id.gtl_game_library_list_tags, "field 'gtlGameLibraryListTags'", GameTagLayout.class);
        // The clickable row container must be a LinearLayout in the layout, or this lookup fails.
        target.rlGameLibraryListTextGameTopList = Utils.findRequiredViewAsType(source,
                R.id.rl_game_library_list_text_game_top_list, "field 'rlGameLibraryListTextGameTopList'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameLibraryTopListAdapter.MyTextHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing all six fields drops the holder's references to the inflated views.
        target.ivGameLibraryListTextGameTopListBg = null;
        target.tvGameLibraryListTextGameTopListNum = null;
        target.tvGameLibraryListTextGameTopListTitle = null;
        target.tvGameLibraryListTextGameTopEnglishTitle = null;
        target.gtlGameLibraryListTags = null;
        target.rlGameLibraryListTextGameTopList = null;
    }
}
