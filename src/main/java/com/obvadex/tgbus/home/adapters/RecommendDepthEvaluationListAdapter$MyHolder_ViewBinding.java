/*
 * Connects a RecommendDepthEvaluationListAdapter.MyHolder to its item views. The constructor finds
 * six views by id under source, checks each against its class, including the app's own
 * CustomerProgressBar, and stores it in the holder; unbind releases them again. target is the only
 * state and is held between those two calls.
 */
package com.obvadex.tgbus.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.CustomerProgressBar;

public class RecommendDepthEvaluationListAdapter$MyHolder_ViewBinding implements Unbinder {
  private RecommendDepthEvaluationListAdapter.MyHolder target;

  @UiThread
  public RecommendDepthEvaluationListAdapter$MyHolder_ViewBinding(RecommendDepthEvaluationListAdapter.MyHolder target,
      View source) {
    // Stored first so that unbind can later find the holder whose fields it must clear.
    this.target = target;

    target.ivItemRecommendDepthEvaluationBg = Utils.findRequiredViewAsType(source, R.id.iv_item_recommend_depth_evaluation_bg, "field 'ivItemRecommendDepthEvaluationBg'", ImageView.class);
    target.tvItemRecommendDepthEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_recommend_depth_evaluation_title, "field 'tvItemRecommendDepthEvaluationTitle'", TextView.class);
    target.tvItemRecommendDepthEvaluationFrom = Utils.findRequiredViewAsType(source, R.id.tv_item_recommend_depth_evaluation_from, "field 'tvItemRecommendDepthEvaluationFrom'", TextView.class);
    // The class check fails at bind time if the layout puts a different view under this id, rather
    // than later when setProgress is called on it.
    target.pbItemRecommendDepthEvaluationScore = Utils.findRequiredViewAsType(source, R.id.pb_item_recommend_depth_evaluation_score, "field 'pbItemRecommendDepthEvaluationScore'", CustomerProgressBar.class);
    target.tvItemRecommendDepthEvaluationScore = Utils.findRequiredViewAsType(source, R.id.tv_item_recommend_depth_evaluation_score, "field 'tvItemRecommendDepthEvaluationScore'", TextView.class);
    target.cvItemRecommendDepthEvaluation = Utils.findRequiredViewAsType(source, R.id.cv_item_recommend_depth_evaluation, "field 'cvItemRecommendDepthEvaluation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDepthEvaluationListAdapter.MyHolder target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemRecommendDepthEvaluationBg = null;
    target.tvItemRecommendDepthEvaluationTitle = null;
    target.tvItemRecommendDepthEvaluationFrom = null;
    target.pbItemRecommendDepthEvaluationScore = null;
    target.tvItemRecommendDepthEvaluationScore = null;
    target.cvItemRecommendDepthEvaluation = null;
  }
}
