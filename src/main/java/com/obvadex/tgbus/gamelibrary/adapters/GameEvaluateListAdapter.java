/*
 * Shows a game's review scores in a RecyclerView: the reviewer name, the grade, an optional total
 * and an optional comment count. The caller supplies a Context for the dimension lookup and
 * appends ValuationBean lists through appendEvaluations, which keeps or extends one list and
 * redraws. Each bind sets the visibility of both optional labels in either case, so a recycled
 * holder never keeps the previous item's state. Only the first item gets a left inset.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;

import java.util.List;

public class GameEvaluateListAdapter extends RecyclerView.Adapter {
  private List<GameDetilsListBean.ResultBean.ValuationBean> evaluations;
  private Context context;
  public GameEvaluateListAdapter(Context context) {
    this.context = context;
  }

  @Override public int getItemCount() {
    return ListUtils.isEmpty(evaluations) ? 0 : evaluations.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createEvaluateHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindEvaluateHolder((EvaluateViewHolder) holder, position);
  }

  public EvaluateViewHolder createEvaluateHolder(ViewGroup parent, int viewType) {
    View view = View.inflate(parent.getContext(), R.layout.item_game_evaluate, null);
    return new EvaluateViewHolder(view);
  }

  public void bindEvaluateHolder(EvaluateViewHolder holder, int position) {
    // A count of 0 hides the label. Otherwise the count is wrapped with the label text, so 12
    // shows as "(12条评论)".
    if (evaluations.get(position).commentcount == 0) {
      holder.commentCount.setVisibility(View.GONE);
    } else {
      holder.commentCount.setVisibility(View.VISIBLE);
      holder.commentCount.setText("(" + evaluations.get(position).commentcount + "条评论)");
    }
    holder.manufacturer.setText(evaluations.get(position).name);
    holder.gradeNum.setText(evaluations.get(position).grade);
    // The total shows only when it is non-empty and not the string "0". For example, grade 8 with
    // totalgrade "10" reads "8 / 10", while "0", an empty string or null hides it.
    if (!TextUtils.isEmpty(evaluations.get(position).totalgrade)
        && !TextUtils.equals("0", evaluations.get(position).totalgrade)) {
      holder.gradeSum.setText(" / " + evaluations.get(position).totalgrade);
      holder.gradeSum.setVisibility(View.VISIBLE);
    } else {
      holder.gradeSum.setVisibility(View.GONE);
    }
    // Only the first item gets the dp_10 left inset, which offsets the start of the list; a
    // recycled holder gets it back to 0.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
    params.leftMargin = position == 0 ? (int) context.getResources().getDimension(R.dimen.dp_10) : 0;
    holder.layout.setLayoutParams(params);
  }

  /**
   * The first non-null list is kept by reference and later lists are added into it. A null later
   * argument makes addAll throw.
   */
  public void appendEvaluations(List<GameDetilsListBean.ResultBean.ValuationBean> evaluations) {
    if (this.evaluations == null) {
      this.evaluations = evaluations;
    } else {
      this.evaluations.addAll(evaluations);
    }
    notifyDataSetChanged();
  }

  /**
   * Holds the four labels and the LinearLayout whose margin sets the first item's inset. All are
   * looked up once per inflated item.
   */
  class EvaluateViewHolder extends RecyclerView.ViewHolder {
    private TextView manufacturer;
    private TextView commentCount;
    private TextView gradeNum;
    private TextView gradeSum;
    private LinearLayout layout;

    public EvaluateViewHolder(View itemView) {
      super(itemView);
      manufacturer = itemView.findViewById(R.id.tv_class_manufacturer);
      commentCount = itemView.findViewById(R.id.tv_class_commentnum);
      gradeNum = itemView.findViewById(R.id.tv_grade_num);
      gradeSum = itemView.findViewById(R.id.tv_grade_sum);
      layout = itemView.findViewById(R.id.ll_evaluate_layout);
    }
  }
}
