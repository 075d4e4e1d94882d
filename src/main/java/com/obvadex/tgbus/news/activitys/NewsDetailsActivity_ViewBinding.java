/*
 * Finds the detail screen's views inside a source view, stores them in fields of
 * NewsDetailsActivity and attaches click handlers to three of them. unbind reverses the
 * constructor's work. It nulls every field the constructor filled and detaches the three
 * listeners. The binding is single use: the constructor runs once, and a second unbind throws
 * because target is already null.
 */
package com.obvadex.tgbus.news.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.CustomerProgressBar;
import com.obvadex.tgbus.gamelibrary.views.FlowViewGroup;
import com.obvadex.tgbus.news.views.ObservableScrollView;

public class NewsDetailsActivity_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and nulled by the first unbind; a null value means the bindings are
   * already cleared.
   */
  private NewsDetailsActivity target;

  /**
   * Kept, as are the two fields below, only so unbind can remove the click listener it attached.
   */
  private View relatedGameView;

  private View newsLikeLayoutView;

  private View newsCollectLayoutView;

  /**
   * Each required lookup throws if the id is missing from source, and the description string names
   * the field (and method) in that error, so the constructor either binds everything or fails.
   */
  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source)
  {
    this.target = target;

    View view;
    // One lookup serves both purposes: the view is cast for the field, kept for unbind, and given
    // the click handler.
    view = Utils.findRequiredView(source, R.id.tv_related_game, "field 'tvRelatedGame' and method 'onViewClicked'");
    target.tvRelatedGame = Utils.castView(view, R.id.tv_related_game, "field 'tvRelatedGame'", TextView.class);
    relatedGameView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before it re-enables
    // itself, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked)
      {
        // This view calls the no-argument onViewClicked, while the like and collect layouts call
        // onViewClicked(View), so the activity can tell those two apart by the clicked view.
        target.onViewClicked();
      }
    });
    target.fvSelectedGroup = Utils.findRequiredViewAsType(source, R.id.fv_selected_group, "field 'fvSelectedGroup'", FlowViewGroup.class);
    target.fvNotSelectedGroup = Utils.findRequiredViewAsType(source, R.id.fv_not_selected_group, "field 'fvNotSelectedGroup'", FlowViewGroup.class);
    target.ivEvaluationIcon = Utils.findRequiredViewAsType(source, R.id.iv_evaluation_icon, "field 'ivEvaluationIcon'", ImageView.class);
    target.tvEvaluationName = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_name, "field 'tvEvaluationName'", TextView.class);
    target.tvEvaluationIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_introduction, "field 'tvEvaluationIntroduction'", TextView.class);
    target.prsEvaluationScore = Utils.findRequiredViewAsType(source, R.id.prs_evaluation_score, "field 'prsEvaluationScore'", CustomerProgressBar.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.ivNewsBackground = Utils.findRequiredViewAsType(source, R.id.iv_news_background, "field 'ivNewsBackground'", ImageView.class);
    target.tvNewsTitlename = Utils.findRequiredViewAsType(source, R.id.tv_news_titlename, "field 'tvNewsTitlename'", TextView.class);
    target.tvNewsPublishtime = Utils.findRequiredViewAsType(source, R.id.tv_news_publishtime, "field 'tvNewsPublishtime'", TextView.class);
    target.tvNewsTitile = Utils.findRequiredViewAsType(source, R.id.tv_news_titile, "field 'tvNewsTitile'", TextView.class);
    target.fmWebviewGroup = Utils.findRequiredViewAsType(source, R.id.fm_webview_group, "field 'fmWebviewGroup'", FrameLayout.class);
    target.tvButtonCollcet = Utils.findRequiredViewAsType(source, R.id.tv_button_collcet, "field 'tvButtonCollcet'", TextView.class);
    target.tvButtonLike = Utils.findRequiredViewAsType(source, R.id.tv_button_like, "field 'tvButtonLike'", TextView.class);
    target.layoutEvaluation = Utils.findRequiredViewAsType(source, R.id.layout_evaluation, "field 'layoutEvaluation'", CardView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivActionbarCommonLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_common_left, "field 'ivActionbarCommonLeft'", ImageView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.vActionbarCommonBottomLine = Utils.findRequiredView(source, R.id.v_actionbar_common_bottom_line, "field 'vActionbarCommonBottomLine'");

    target.ivLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'ivLikeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_news_like_layout, "field 'llNewsLikeLayout' and method 'onViewClicked'");
    target.llNewsLikeLayout = Utils.castView(view, R.id.ll_news_like_layout, "field 'llNewsLikeLayout'", LinearLayout.class);
    newsLikeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.ivCollectIcon = Utils.findRequiredViewAsType(source, R.id.iv_collect_icon, "field 'ivCollectIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_news_collect_layout, "field 'llNewsCollectLayout' and method 'onViewClicked'");
    target.llNewsCollectLayout = Utils.castView(view, R.id.ll_news_collect_layout, "field 'llNewsCollectLayout'", LinearLayout.class);
    newsCollectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });

    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
  }

  /**
   * Reads target first and nulls this.target before clearing fields, so a second call finds null
   * and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    NewsDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing these fields drops the activity's references to the views.
    target.tvRelatedGame = null;
    target.fvSelectedGroup = null;
    target.fvNotSelectedGroup = null;
    target.ivEvaluationIcon = null;
    target.tvEvaluationName = null;
    target.tvEvaluationIntroduction = null;
    target.prsEvaluationScore = null;
    target.scrollview = null;
    target.ivNewsBackground = null;
    target.tvNewsTitlename = null;
    target.tvNewsPublishtime = null;
    target.tvNewsTitile = null;
    target.fmWebviewGroup = null;
    target.tvButtonCollcet = null;
    target.tvButtonLike = null;
    target.layoutEvaluation = null;
    target.tvScore = null;
    target.ivActionbarCommonLeft = null;
    target.vActionbarCommonBottomLine = null;
    target.ivLikeIcon = null;
    target.llNewsLikeLayout = null;
    target.ivCollectIcon = null;
    target.llNewsCollectLayout = null;
    target.rlTitleLayout = null;

    // The three retained views are used without null checks; they are always set by the
    // constructor, and unbind cannot reach here twice.
    relatedGameView.setOnClickListener(null);
    relatedGameView = null;
    newsLikeLayoutView.setOnClickListener(null);
    newsLikeLayoutView = null;
    newsCollectLayoutView.setOnClickListener(null);
    newsCollectLayoutView = null;
  }
}
