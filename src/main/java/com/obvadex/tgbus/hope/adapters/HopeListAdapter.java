/*
 * Fills a RecyclerView with ranked game rows, each showing a cover image, names, tags, a time and
 * a calendar button. setItems stores the list and refreshes the view. onBindViewHolder reads one
 * ResultBean per row, and taps on the row or its calendar button go, with the bean and position,
 * to the listener set through setOnItemClickListener. markAddedToCalendar sets a bean's
 * ishaveAddCalendar flag in that same list, and the rebind that follows swaps the calendar button
 * for the added label.
 */
package com.obvadex.tgbus.hope.adapters;

import android.support.v4.app.Fragment;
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
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.Logger;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.views.tag.BaseGameTagLayout;
import com.obvadex.tgbus.common.views.tag.GameTagLayout;
import com.obvadex.tgbus.common.views.tag.TagAdapter;
import com.obvadex.tgbus.hope.beans.HopeListBean;

import java.util.List;

public class HopeListAdapter extends RecyclerView.Adapter<HopeListAdapter.MyHolder> {
    private Fragment fragment;
    /**
     * Null until setItems is called; getItemCount treats null, like an empty list, as zero rows.
     */
    private List<HopeListBean.ResultBean> items;
    private OnHopeItemClickListener listener;

    public HopeListAdapter(Fragment father) {
        fragment = father;
    }

    private void onItemClick(HopeListBean.ResultBean itemBean, int position, View view) {
        if (listener != null) {
            listener.onItemClick(itemBean, position);
        }
    }

    private void onAddCalendarClick(HopeListBean.ResultBean itemBean, int position, View view) {
        if (listener != null) {
            listener.onAddCalendarClick(itemBean, position);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_fragment_hope_list, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * Does nothing when items is null or empty; otherwise position must be a valid index into
     * items. notifyDataSetChanged rebinds every row, and that rebind is what hides the row's
     * calendar button and shows the added label.
     */
    public void markAddedToCalendar(int position) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        items.get(position).ishaveAddCalendar = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final HopeListBean.ResultBean itemBean = items.get(position);
        String imageUrl;
        // With pic present, the URL is preurl, then the fixed segment, then path: preurl "a" and
        // path "/b.jpg" give "a/146_147/b.jpg". Without pic, an empty string is passed to
        // ImageUrlUtils.
        if (itemBean.pic != null) {
            imageUrl = itemBean.pic.preurl + "/146_147" + itemBean.pic.path;
        } else {
            imageUrl = "";
        }

        int width = 73;
        int height = 73;

        // The request asks for a 73 by 73 image with corner radius 4, showing the same drawable
        // while loading and on error.
        ImageRequest imageRequest = new ImageRequest.Builder(holder.ivFragmentHopeListGameBanner,
            ImageUrlUtils.getImageUrl(imageUrl)).placeholder(R.drawable.bg_default_146_147)
            .error(R.drawable.bg_default_146_147)
            .size(width, height)
            .radius(4).build();
        ImageLoader.getInstance().load(fragment, imageRequest);
        holder.tvFragmentHopeListGameName.setText(StringFormatter.getInstance().format(itemBean.title));
        holder.tvFragmentHopeListGameEnglishName.setText(
            StringFormatter.getInstance().format(itemBean.title_alt));
        // A new tag adapter is built on every bind, and each tag string is inflated into its own
        // TextView from the tag item layout.
        TagAdapter<String> adapter = new TagAdapter<String>(itemBean.tags) {

            @Override
            public View getView(BaseGameTagLayout parent, int position, Object o) {
                TextView textView = createTagView(parent, position, (String) o);
                return textView;
            }

            private TextView createTagView(BaseGameTagLayout parent, int position, String object) {
                TextView textView = (TextView) View
                    .inflate(parent.getContext(), R.layout.item_game_top_list_tag, null);
                textView.setText(object);
                return textView;
            }
        };
        holder.gtlFragmentHopeListGameTags.setAdapter(adapter);
        // Ranks are shown one-based, so position 0 shows 1. Positions 0 to 2 keep the default
        // number background; from position 3, shown as 4, the gray one replaces it.
        holder.tvFragmentHopeListGamePosition.setText((String.valueOf(position + 1)));
        // The default background is set before the check so that a recycled holder that last
        // showed a gray rank does not keep it for a top-three row.
        holder.tvFragmentHopeListGamePosition
            .setBackgroundResource(R.drawable.bg_game_top_list_number);
        if (position > 2) {
            holder.tvFragmentHopeListGamePosition
                .setBackgroundResource(R.drawable.bg_game_top_list_number_gray);
        }
        // The lambda captures this bind's bean and position. Setting the listener on every bind
        // replaces the one left from the previous item on a recycled holder.
        holder.tvFragmentHopeListGameAddCalendar.setOnClickListener((v) -> {
            onAddCalendarClick(itemBean, position, v);
        });
        // Both calendar views are reset to the not-added state first, because holders are reused
        // and may still show a previous item's state. Only a set flag then flips them.
        holder.tvFragmentHopeListGameAddCalendar.setVisibility(View.VISIBLE);
        holder.tvFragmentHopeListGameHaveAdd.setVisibility(View.GONE);
        if (itemBean.ishaveAddCalendar) {
            holder.tvFragmentHopeListGameAddCalendar.setVisibility(View.GONE);
            holder.tvFragmentHopeListGameHaveAdd.setVisibility(View.VISIBLE);
        }
        // The divider is made visible first and then hidden only for the first row, for the same
        // recycling reason.
        holder.vFragmentHopeListGameLine.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.vFragmentHopeListGameLine.setVisibility(View.GONE);
        }

        holder.tvFragmentHopeListTime.setText(DateFormatter.getInstance().formatTime(itemBean.date));
        Logger.log("期待的时间",
            itemBean.title + DateFormatter.getInstance().format(itemBean.date * 1000, "yyyy年MM月dd日"));
        holder.rlFragmentHopeListGame.setOnClickListener((v) -> {
            onItemClick(itemBean, position, v);
        });
    }

    public void setOnItemClickListener(OnHopeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, not copied, so flags set by markAddedToCalendar land on the
     * same objects the caller holds.
     */
    public void setItems(List<HopeListBean.ResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_fragment_hope_list_game_line)
        View vFragmentHopeListGameLine;
        @BindView(R.id.iv_fragment_hope_list_game_banner)
        ImageView ivFragmentHopeListGameBanner;
        @BindView(R.id.tv_fragment_hope_list_game_position)
        TextView tvFragmentHopeListGamePosition;
        @BindView(R.id.tv_fragment_hope_list_game_name)
        TextView tvFragmentHopeListGameName;
        @BindView(R.id.tv_fragment_hope_list_game_english_name)
        TextView tvFragmentHopeListGameEnglishName;
        @BindView(R.id.gtl_fragment_hope_list_game_tags)
        GameTagLayout gtlFragmentHopeListGameTags;
        @BindView(R.id.tv_fragment_hope_list_game_add_calendar)
        TextView tvFragmentHopeListGameAddCalendar;
        @BindView(R.id.tv_fragment_hope_list_game_have_add)
        TextView tvFragmentHopeListGameHaveAdd;
        @BindView(R.id.rl_fragment_hope_list_game)
        RelativeLayout rlFragmentHopeListGame;
        @BindView(R.id.tv_fragment_hope_list_time)
        TextView tvFragmentHopeListTime;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by HopeListFragment. Both callbacks receive the bean and the adapter position
     * captured when the row was bound.
     */
    public interface OnHopeItemClickListener {

        void onItemClick(HopeListBean.ResultBean itemBean, int position);

        void onAddCalendarClick(HopeListBean.ResultBean itemBean, int position);
    }
}
