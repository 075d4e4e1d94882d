/*
 * Looks up the single horizontal RecyclerView of a depth-evaluation row in the item view and
 * stores it on the holder, then clears it again on unbind. The constructor must run before
 * bindDepthEvaluation touches the field, and unbind may run only once.
 */
package com.obvadex.tgbus.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class RecommendFragmentListAdapter$MyDepthEvaluationListViewHolder_ViewBinding implements Unbinder {
  private RecommendFragmentListAdapter.MyDepthEvaluationListViewHolder target;

  @UiThread
  public RecommendFragmentListAdapter$MyDepthEvaluationListViewHolder_ViewBinding(
      RecommendFragmentListAdapter.MyDepthEvaluationListViewHolder target, View source) {
    this.target = target;

    target.rcvRecommendDepthEvaluationList = Utils.findRequiredViewAsType(source, R.id.rcv_recommend_depth_evaluation_list, "field 'rcvRecommendDepthEvaluationList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecommendFragmentListAdapter.MyDepthEvaluationListViewHolder target = this.target;
    // A second unbind finds target already null and throws here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRecommendDepthEvaluationList = null;
  }
}
