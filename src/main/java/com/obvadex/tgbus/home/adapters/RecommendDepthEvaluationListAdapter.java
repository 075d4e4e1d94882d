/*
 * Lists in-depth evaluations in a RecyclerView, each row showing a picture, title, short title, a
 * score bar and a colored score text. setEvaluations swaps the backing list and refreshes.
 * onCreateViewHolder and onBindViewHolder delegate to the public createHolder and bindEvaluation,
 * so every row uses a single holder type. bindEvaluation scales the review score by ten for the
 * bar and the color bands, and a tap passes the bean to the listener if one is set.
 */
package com.obvadex.tgbus.home.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.utils.ScoreFormatter;
import com.obvadex.tgbus.common.views.CustomerProgressBar;
import com.obvadex.tgbus.home.beans.RecommendListBean;

import java.util.List;

public class RecommendDepthEvaluationListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied; getItemCount treats null as an empty list.
     */
    private List<RecommendListBean.ResultBean.EvaluationBean> evaluations;

    //得分0-20红色：ff3333,
    private int colorRed = Color.parseColor("#ff3333");

    //得分20-40 橙色：ff7e34,
    private int colorOrange = Color.parseColor("#ff7e34");

    //得分40-60黄色：ffcc00,
    private int colorYellow = Color.parseColor("#ffcc00");

    //得分60-80浅绿：58d000,
    private int colorLightGreen = Color.parseColor("#58d000");

    //得分80-100深绿 24cf4c,
    private int colorGreen = Color.parseColor("#24cf4c");

    private Context context;

    private EvaluationItemClickListener listener;

    RecommendDepthEvaluationListAdapter(Context context) {
        this.context = context;
    }

    private void onEvaluationClicked(RecommendListBean.ResultBean.EvaluationBean depthBean, View view) {
        if (listener != null) {
            listener.onItemClick(depthBean);
        }
    }

    public void setOnItemClickListener(EvaluationItemClickListener listener) {
        this.listener = listener;
    }

    public void setEvaluations(List<RecommendListBean.ResultBean.EvaluationBean> evaluations) {
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(evaluations)) {
            return 0;
        }
        return evaluations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cast without a check; it holds because createHolder is the only holder factory and
        // returns a MyHolder for every viewType.
        MyHolder myHolder = (MyHolder) holder;
        bindEvaluation(myHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder;
        // Inflated with no parent, so the root layout_* attributes of the item layout are not
        // applied at inflate time.
        View itemViewGroup = View.inflate(parent.getContext(), R.layout.item_reccomend_depth_evaluation_list
                , null);
        myHolder = new MyHolder(itemViewGroup);
        return myHolder;
    }

    public void bindEvaluation(MyHolder myHolder, int position) {
        // position must be below getItemCount; the list is indexed directly.
        RecommendListBean.ResultBean.EvaluationBean depthBean = evaluations.get(position);

        //处理深度评测的图片
        String url = "";
        // Without a pic, the url stays empty and the request is built from it anyway; otherwise
        // "/455_263" sits between preurl and path with no separator added.
        if (depthBean.pic != null) {
            url = depthBean.pic.preurl + "/455_263"
                    + depthBean.pic.path;
        }

        ImageRequest request = new ImageRequest.Builder(myHolder.ivItemRecommendDepthEvaluationBg,
                ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_455_263)
                .error(R.drawable.bg_default_455_263)
                .size(227, 131)
                .radius(4)
                .build();
        // Loads against the context given to the constructor, while the row itself is inflated
        // from the parent's context.
        ImageLoader.getInstance().load(context, request);

        //处理标题数据
        myHolder.tvItemRecommendDepthEvaluationTitle.setText(depthBean.title);

        //处理来源数据
        myHolder.tvItemRecommendDepthEvaluationFrom.setText(depthBean.titleshort);

        //处理评分
        float score = (float) (depthBean.reviewscore * 10.0);
        // reviewscore is scaled by ten: e.g. 7.5 becomes 75, which is passed to the bar as 75 and,
        // being above 60 and at most 80, selects light green. The unscaled value feeds the text
        // through ScoreFormatter.
        myHolder.pbItemRecommendDepthEvaluationScore.setProgress(score);

        //处理评分文字
        myHolder.tvItemRecommendDepthEvaluationScore.setText(ScoreFormatter.getInstance().format(depthBean.reviewscore) + "分");

        //得分0-20红色：ff3333,
        //得分20-40 橙色：ff7e34,
        //得分40-60黄色：ffcc00,
        //得分60-80浅绿：58d000,
        //得分80-100深绿 24cf4c,
        if (score <= 20) {
            // Each band includes its upper bound: a scaled score of exactly 20 is red, and exactly
            // 40 is orange.
            myHolder.tvItemRecommendDepthEvaluationScore.setTextColor(colorRed);
        } else if (score > 20 && score <= 40) {
            myHolder.tvItemRecommendDepthEvaluationScore.setTextColor(colorOrange);
        } else if (score > 40 && score <= 60) {
            myHolder.tvItemRecommendDepthEvaluationScore.setTextColor(colorYellow);
        } else if (score > 60 && score <= 80) {
            myHolder.tvItemRecommendDepthEvaluationScore.setTextColor(colorLightGreen);
        } else if (score > 80 && score <= 100) {
            myHolder.tvItemRecommendDepthEvaluationScore.setTextColor(colorGreen);
        }

        //处理点击事件
        myHolder.cvItemRecommendDepthEvaluation.setOnClickListener(
                v -> onEvaluationClicked(depthBean, v));
    }

    //深度评测条目的Holder类
    class MyHolder extends RecyclerView.ViewHolder {

        //布局里面相关的View，ImageView、TextView

        //图片背景
        @BindView(R.id.iv_item_recommend_depth_evaluation_bg)
        ImageView ivItemRecommendDepthEvaluationBg;

        //标题
        @BindView(R.id.tv_item_recommend_depth_evaluation_title)
        TextView tvItemRecommendDepthEvaluationTitle;

        //来源
        @BindView(R.id.tv_item_recommend_depth_evaluation_from)
        TextView tvItemRecommendDepthEvaluationFrom;

        //评分
        @BindView(R.id.pb_item_recommend_depth_evaluation_score)
        CustomerProgressBar pbItemRecommendDepthEvaluationScore;

        //评分文字
        @BindView(R.id.tv_item_recommend_depth_evaluation_score)
        TextView tvItemRecommendDepthEvaluationScore;

        //点击事件
        @BindView(R.id.cv_item_recommend_depth_evaluation)
        RelativeLayout cvItemRecommendDepthEvaluation;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bean of the tapped evaluation row.
     */
    public interface EvaluationItemClickListener {
        void onItemClick(RecommendListBean.ResultBean.EvaluationBean foucsBean);
    }
}
