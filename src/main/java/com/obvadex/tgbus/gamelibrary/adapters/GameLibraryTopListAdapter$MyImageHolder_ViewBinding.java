/*
 * Looks up the five views of the wide first-row layout and writes them into the matching fields of
 * a MyImageHolder, then clears those fields again in unbind. The constructor does every lookup in
 * one pass when ButterKnife.bind runs from the holder's constructor. unbind is meant to run once
 * after that, and a second call throws.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameLibraryTopListAdapter$MyImageHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private GameLibraryTopListAdapter.MyImageHolder target;

    @UiThread
    public GameLibraryTopListAdapter$MyImageHolder_ViewBinding(GameLibraryTopListAdapter.MyImageHolder target,
                                                              View source) {
        this.target = target;

        // Each lookup throws right away if source lacks the id or the view has a different class.
        // The quoted string names the field in that error.
        target.ivGameLibraryListGameTopListBg = Utils.findRequiredViewAsType(source,
                R.id.iv_game_library_list_game_top_list_bg, "field 'ivGameLibraryListGameTopListBg'", ImageView.class);
        target.tvGameLibraryListGameTopListTitle =
                Utils.findRequiredViewAsType(source, R.id.tv_game_library_list_game_top_list_title,
                        "field 'tvGameLibraryListGameTopListTitle'", TextView.class);
        target.tvGameLibraryListGameTopListEnglishTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_game_library_list_game_top_list_english_title,
                "field 'tvGameLibraryListGameTopListEnglishTitle'", TextView.class);
        target.cvGameLibraryListGameTopList = Utils.findRequiredViewAsType(source,
                R.id.cv_game_library_list_game_top_list, "field 'cvGameLibraryListGameTopList'",
                CardView.class);
        // This view is bound as a TextView and later receives the one-based rank text.
        target.ivGameLibraryListGameTopListNum = Utils.findRequiredViewAsType(source,
                R.id.iv_game_library_list_game_top_list_num, "field 'ivGameLibraryListGameTopListNum'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local so this.target can be cleared first while the
        // holder's fields are still reachable for nulling.
        GameLibraryTopListAdapter.MyImageHolder target = this.target;
        if (target == null) {
            // Reached on any unbind after the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the holder's references to the inflated views.
        target.ivGameLibraryListGameTopListBg = null;
        target.tvGameLibraryListGameTopListTitle = null;
        target.tvGameLibraryListGameTopListEnglishTitle = null;
        target.cvGameLibraryListGameTopList = null;
        target.ivGameLibraryListGameTopListNum = null;
    }
}
