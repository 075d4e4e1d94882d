/*
 * Lists recommended games in a RecyclerView, one card per RecommendBean showing an image, a title
 * and an alternate title. setBeans swaps the list and redraws; onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. Images are loaded against the fragment
 * passed to the constructor, and a tap on a card's layout hands that card's bean to the registered
 * listener.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.gamelibrary.beans.GameLibraryListBeans;

import java.util.List;

public class NewGameRecommendationListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from setBeans; unset until it is called.
     */
    private List<GameLibraryListBeans.ResultBean.RecommendBean> beans;

    /**
     * Used only to get the LayoutInflater for new cards.
     */
    private Context context;

    private RecommendationClickListener itemClickListener;

    /**
     * Passed to ImageLoader as the owner of each image load instead of an application context.
     */
    private Fragment fragment;


    public interface RecommendationClickListener {
        void onItemClick(GameLibraryListBeans.ResultBean.RecommendBean bean);
    }

    public NewGameRecommendationListAdapter(Context context,Fragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Only the bean is forwarded; while the listener is null the tap is ignored.
     */
    private void dispatchItemClick(GameLibraryListBeans.ResultBean.RecommendBean bean, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder returns only MyHolder instances.
        bindHolder((MyHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(beans)) {
            return 0;
        }
        return beans.size();
    }

    public MyHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the XML root's layout params apply and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_library_new_game_recommendation_list, viewGroup, false);
        return new MyHolder(view);
    }

    public void bindHolder(MyHolder holder, int i) {
        GameLibraryListBeans.ResultBean.RecommendBean bean = beans.get(i);

        // Stays empty when bean.pic is null.
        String imgUrl = "";
        if(bean.pic != null){
            // Size segment between host prefix and path: prefix P with path /x.jpg gives
            // P/268_287/x.jpg.
            imgUrl = bean.pic.preurl + "/" + "268_287" + bean.pic.path;
        }

        // 134 by 144 is half of the 268 by 287 segment, with 143.5 rounded up.
        final ImageRequest imageRequest = new ImageRequest.Builder(holder.ivFragmentGameLibraryNewsGameBanner
                ,ImageUrlUtils.getImageUrl(imgUrl))
                .placeholder(R.drawable.bg_default_268_287)
                .error(R.drawable.bg_default_268_287)
                .size(134, 144)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(fragment, imageRequest);
        holder.tvFragmentGameLibraryNewsGameTitle.setText(StringFormatter.getInstance().format(bean.title));
        holder.tvFragmentGameLibraryNewsGameEnglishName.setText(StringFormatter.getInstance().format(bean.title_alt));
        // Each bind replaces the listener, so a recycled card reports the bean at its current
        // position.
        holder.llFragmentGameLibraryNewsGame.setOnClickListener(v -> dispatchItemClick(bean, v));
    }

    public void setOnItemClickListener(RecommendationClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list and redraws every card; there is no per-item notify.
     */
    public void setBeans(List<GameLibraryListBeans.ResultBean.RecommendBean> bannerBeans) {
        this.beans = bannerBeans;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_fragment_game_library_news_game_banner)
        ImageView ivFragmentGameLibraryNewsGameBanner;
        @BindView(R.id.tv_fragment_game_library_news_game_title)
        TextView tvFragmentGameLibraryNewsGameTitle;
        @BindView(R.id.tv_fragment_game_library_news_game_english_name)
        TextView tvFragmentGameLibraryNewsGameEnglishName;
        @BindView(R.id.ll_fragment_game_library_news_game)
        LinearLayout llFragmentGameLibraryNewsGame;


        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so bindHolder can use them as soon as the
            // holder exists.
            ButterKnife.bind(this, itemView);
        }
    }

}
