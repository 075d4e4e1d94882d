/*
 * Looks up every view the game details screen uses in a root view, stores each in the matching
 * field of the screen, and wires two of them to the screen's onViewClicked. The constructor does
 * all the binding in one pass. unbind undoes it by nulling those fields and removing the two click
 * listeners. The two clickable views are also kept in fields of this object, so unbind can still
 * reach them after the screen's fields are cleared. unbind may run only once; a second call
 * throws.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.gamelibrary.views.FlowViewGroup;

/**
 * Implements Butter Knife's Unbinder: whoever creates this object keeps it and calls unbind when
 * the screen's views are no longer needed.
 */
public class GameDetilsActivivty_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private GameDetilsActivivty target;

  /**
   * The add-game button, kept here as well as in the screen's field so unbind can remove its click
   * listener.
   */
  private View tvButtonAddgameView;

  /**
   * The details layout, kept for the same reason as the add-game button.
   */
  private View rlDetilsLayoutView;

  /**
   * Must run on the main thread, as the annotation states. Each lookup searches the hierarchy
   * under source. A missing id or a view of the wrong class throws, and the quoted field name
   * appears in the message.
   */
  @UiThread
  public GameDetilsActivivty_ViewBinding(GameDetilsActivivty target, View source) {
    this.target = target;

    // Reused for the two views that need both a field on the screen and a click listener.
    View view;
    target.tvTextDetails = Utils.findRequiredViewAsType(source, R.id.tv_text_details, "field 'tvTextDetails'", TextView.class);
    target.tvButtonExpansion = Utils.findRequiredViewAsType(source, R.id.tv_button_expansion, "field 'tvButtonExpansion'", TextView.class);
    target.viewsFlowViewGroup = Utils.findRequiredViewAsType(source, R.id.views_flowViewGroup, "field 'viewsFlowViewGroup'", FlowViewGroup.class);
    target.rcvAtlasRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_atlas, "field 'rcvAtlasRecycleView'", RecyclerView.class);
    target.rcvEvaluateRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_evaluate, "field 'rcvEvaluateRecycleView'", RecyclerView.class);
    target.rcvDetilsRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_detils, "field 'rcvDetilsRecycleView'", RecyclerView.class);
    target.rcvRelatedArticlesRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_related_articles, "field 'rcvRelatedArticlesRecycleView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.gameLayoutGroup = Utils.findRequiredViewAsType(source, R.id.game_layout_group, "field 'gameLayoutGroup'", CoordinatorLayout.class);
    target.gameLayoutAppbar = Utils.findRequiredViewAsType(source, R.id.game_layout_appbar, "field 'gameLayoutAppbar'", AppBarLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", Toolbar.class);
    target.layoutCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'layoutCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.tvRelatedArticles = Utils.findRequiredViewAsType(source, R.id.tv_related_articles, "field 'tvRelatedArticles'", TextView.class);
    target.tvTileDetils = Utils.findRequiredViewAsType(source, R.id.tv_tile_detils, "field 'tvTileDetils'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_game_introduction, "field 'tvGameIntroduction'", TextView.class);
    // Uses two steps, an untyped lookup and then castView, instead of one typed lookup, because
    // the untyped view is also stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_button_addgame, "field 'tvButtonAddgame' and method 'onViewClicked'");
    target.tvButtonAddgame = Utils.castView(view, R.id.tv_button_addgame, "field 'tvButtonAddgame'", TextView.class);
    tvButtonAddgameView = view;
    // The debouncing listener ignores clicks that arrive before it has re-enabled itself after the
    // previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call this same method, so onViewClicked has to tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.llMoretextGroup = Utils.findRequiredViewAsType(source, R.id.ll_moretext_group, "field 'llMoretextGroup'", LinearLayout.class);
    target.tvAtlas = Utils.findRequiredViewAsType(source, R.id.tv_atlas, "field 'tvAtlas'", TextView.class);
    target.ivDetilsIcon = Utils.findRequiredViewAsType(source, R.id.iv_detils_icon, "field 'ivDetilsIcon'", ImageView.class);
    target.ivGameCoverBackground = Utils.findRequiredViewAsType(source, R.id.iv_game_cover_background, "field 'ivGameCoverBackground'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
    target.llRelateLayout = Utils.findRequiredViewAsType(source, R.id.ll_relate_layout, "field 'llRelateLayout'", LinearLayout.class);
    target.tvValuationText = Utils.findRequiredViewAsType(source, R.id.tv_valuation_text, "field 'tvValuationText'", TextView.class);
    target.ivListMask = Utils.findRequiredViewAsType(source, R.id.iv_list_mask, "field 'ivListMask'", ImageView.class);
    target.tvButtonDetils = Utils.findRequiredViewAsType(source, R.id.tv_button_detils, "field 'tvButtonDetils'", TextView.class);
    target.rlMaskLayout = Utils.findRequiredViewAsType(source, R.id.rl_mask_layout, "field 'rlMaskLayout'", RelativeLayout.class);
    target.rlExpansionLayout = Utils.findRequiredViewAsType(source, R.id.rl_expansion_layout, "field 'rlExpansionLayout'", RelativeLayout.class);
    target.ivGameDetilsImg = Utils.findRequiredViewAsType(source, R.id.iv_game_detils_img, "field 'ivGameDetilsImg'", ImageView.class);
    target.ivDetilsImg = Utils.findRequiredViewAsType(source, R.id.iv_detils_img, "field 'ivDetilsImg'", ImageView.class);
    // Same two-step pattern as the add-game button, because the details layout also needs a field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.rl_detils_layout, "field 'rlDetilsLayout' and method 'onViewClicked'");
    target.rlDetilsLayout = Utils.castView(view, R.id.rl_detils_layout, "field 'rlDetilsLayout'", RelativeLayout.class);
    rlDetilsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llImgGroup = Utils.findRequiredViewAsType(source, R.id.ll_img_group, "field 'llImgGroup'", LinearLayout.class);
    target.llCommontGroup = Utils.findRequiredViewAsType(source, R.id.ll_commont_group, "field 'llCommontGroup'", LinearLayout.class);
    target.llDetilsGroup = Utils.findRequiredViewAsType(source, R.id.ll_detils_group, "field 'llDetilsGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetilsActivivty target = this.target;
    // Fails on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // Drops the screen's references to its bound views. Only a new binding fills these fields
    // again.
    target.tvTextDetails = null;
    target.tvButtonExpansion = null;
    target.viewsFlowViewGroup = null;
    target.rcvAtlasRecycleView = null;
    target.rcvEvaluateRecycleView = null;
    target.rcvDetilsRecycleView = null;
    target.rcvRelatedArticlesRecycleView = null;
    target.scrollview = null;
    target.gameLayoutGroup = null;
    target.gameLayoutAppbar = null;
    target.layoutToolbar = null;
    target.layoutCollapsingToolbar = null;
    target.tvRelatedArticles = null;
    target.tvTileDetils = null;
    target.tvGameName = null;
    target.tvGameIntroduction = null;
    target.tvButtonAddgame = null;
    target.textView = null;
    target.llMoretextGroup = null;
    target.tvAtlas = null;
    target.ivDetilsIcon = null;
    target.ivGameCoverBackground = null;
    target.ivMask = null;
    target.llRelateLayout = null;
    target.tvValuationText = null;
    target.ivListMask = null;
    target.tvButtonDetils = null;
    target.rlMaskLayout = null;
    target.rlExpansionLayout = null;
    target.ivGameDetilsImg = null;
    target.ivDetilsImg = null;
    target.rlDetilsLayout = null;
    target.llImgGroup = null;
    target.llCommontGroup = null;
    target.llDetilsGroup = null;

    // The anonymous listeners hold the screen, so detaching them means the views no longer keep it
    // reachable.
    tvButtonAddgameView.setOnClickListener(null);
    tvButtonAddgameView = null;
    rlDetilsLayoutView.setOnClickListener(null);
    rlDetilsLayoutView = null;
  }
}
