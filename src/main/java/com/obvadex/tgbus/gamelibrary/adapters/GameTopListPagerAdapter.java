/*
 * Pages through three ranked game lists drawn from one ResultBean, each page a title over a
 * RecyclerView. setResult stores the data and refreshes the pager; until then getCount reports no
 * pages. instantiateItem picks hotSell, bestInHope or popularity by page position, gives it to a
 * GameLibraryTopListAdapter and adds the page view to the container, from which destroyItem later
 * removes it. A tap on the page, or one reported by the inner adapter, reaches the listener as the
 * page index only.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

import java.util.ArrayList;

public class GameTopListPagerAdapter extends PagerAdapter {

    /**
     * Null until setResult; getCount and instantiateItem both check it before use.
     */
    private GameTopListBean.ResultBean result;

    private Context context;

    public GameTopListPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Optional; while null, page and row taps do nothing.
     */
    private PagerItemClickListener itemClickListener;

    public interface PagerItemClickListener {
        void onItemClick(int pos);
    }

    private void notifyItemClick(int pos) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(pos);
    }

    public void setOnItemClickListener(PagerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setResult(GameTopListBean.ResultBean result) {
        this.result = result;
        notifyDataSetChanged();
    }

    /**
     * Hands only the page index to the listener, the same as notifyItemClick.
     */
    private void handleItemClick(int pos, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(pos);
    }

    @Override
    public int getCount() {
        if (result == null)
            return 0;
        // Fixed at three pages, one per branch in instantiateItem, however long each list is.
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter reports every page as unchanged, so the notifyDataSetChanged in
        // setResult does not rebuild pages already shown; only a change in page count takes
        // effect.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        // The key object is the page view itself, as returned by instantiateItem.
        collection.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view as its own key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        if (result == null)
            return null;
        // Inflated with attachToRoot false so the container's layout params apply while the view
        // is added explicitly further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_library_game_top_list_pager, collection, false);

        final TextView tvFragmentGameLibraryGameTopTitle = (TextView) view.findViewById(R.id.tv_fragment_game_library_game_top_title);
        final RecyclerView rcvFragmentGameLibraryGameTopList = (RecyclerView) view.findViewById(R.id.rcv_fragment_game_library_game_top_list);
        rcvFragmentGameLibraryGameTopList.setFocusable(false);
        rcvFragmentGameLibraryGameTopList.setEnabled(false);


        // A position outside 0 to 2 would leave beans and title null and the title text as
        // inflated; with getCount fixed at 3 this branch is not reached.
        ArrayList<GameTopListBean.ResultBean.HotSellBean> beans = null;
        String title = null;
        if (position == 0) {
            beans = result.hotSell;
            title = "评分最高";
            tvFragmentGameLibraryGameTopTitle.setText(title);
        } else if (position == 1) {
            beans = result.bestInHope;
            title = "最受期待";
            tvFragmentGameLibraryGameTopTitle.setText(title);
        } else if (position == 2) {
            beans = result.popularity;
            title = "人气新作";
            tvFragmentGameLibraryGameTopTitle.setText(title);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcvFragmentGameLibraryGameTopList.setLayoutManager(layoutManager);
        GameLibraryTopListAdapter adapter = new GameLibraryTopListAdapter();
        adapter.setItems(beans);
        rcvFragmentGameLibraryGameTopList.setAdapter(adapter);


        // Both lambdas capture position, so either kind of tap reports the page index, for example
        // 1 on the bestInHope page.
        view.setOnClickListener(v -> handleItemClick(position, v));
        adapter.setOnItemClickListener(() -> notifyItemClick(position));

        // The page must be in the container before it is returned, since isViewFromObject and
        // destroyItem treat the returned object as that child view.
        collection.addView(view);
        return view;
    }
}
