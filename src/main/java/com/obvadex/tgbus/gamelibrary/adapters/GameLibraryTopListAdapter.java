/*
 * Feeds a RecyclerView with at most four hot-selling entries of a top list. The first row uses a
 * wide image card, and the remaining rows use a compact layout with a thumbnail, rank badge and
 * tag chips. setItems stores the list and refreshes every row. getItemCount caps the count,
 * getItemViewType picks the layout by position, onCreateViewHolder inflates it, and
 * onBindViewHolder hands off to the matching bind method. Clicks on either row kind reach one
 * shared OnItemClickListener, which is told that some row was tapped but not which one.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.views.tag.BaseGameTagLayout;
import com.obvadex.tgbus.common.views.tag.GameTagLayout;
import com.obvadex.tgbus.common.views.tag.TagAdapter;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

import java.util.List;

public class GameLibraryTopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These type codes are returned by getItemViewType and matched in onCreateViewHolder, so the
     * two must stay distinct.
     */
    private final int viewTypeImage = 1;
    private final int viewTypeText = 2;
    /**
     * The list is held as given. When ListUtils reports it empty, the adapter shows no rows.
     */
    private List<GameTopListBean.ResultBean.HotSellBean> items;
    /**
     * This may be null, so both click handlers check it before calling.
     */
    private OnItemClickListener itemClickListener;

    public GameLibraryTopListAdapter() {

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item change is computed.
     */
    public void setItems(List<GameTopListBean.ResultBean.HotSellBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returning 0 here means onBindViewHolder is never called to index into an empty list.
        if (ListUtils.isEmpty(items)) {
            return 0;
        }
        // show at most the first four entries
        return Math.min(items.size(), 4);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the image layout. With four items, positions 1 to 3 use the text
        // layout.
        if (position == 0) {
            return viewTypeImage;
        } else {
            return viewTypeText;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, which never exceeds items.size(), so this get
        // stays in range.
        GameTopListBean.ResultBean.HotSellBean bean = items.get(position);
        // The holder's class follows from the view type, so each row reaches the bind method for
        // its layout.
        if (holder instanceof MyImageHolder) {
            bindImageHolder(((MyImageHolder) holder), bean, position);
        } else if (holder instanceof MyTextHolder) {
            bindTextHolder(((MyTextHolder) holder), bean, position);
        }
    }

    private void bindImageHolder(MyImageHolder holder, GameTopListBean.ResultBean.HotSellBean bean, int position) {
        String logoUrl = "";
        // Example: a path of "/x.jpg" becomes preurl followed by "/560_214/x.jpg". With no pic,
        // logoUrl keeps its initial value.
        if (bean.pic != null) {
            logoUrl = bean.pic.preurl + "/560_214" + bean.pic.path;
        }

        // The same default drawable serves as placeholder and error image. The requested 280 by
        // 107 is half of 560 by 214, with corners rounded at radius 4.
        ImageRequest request = new ImageRequest.Builder(holder.ivGameLibraryListGameTopListBg, ImageUrlUtils.getImageUrl(logoUrl))
                .placeholder(R.drawable.bg_default_560_214)
                .error(R.drawable.bg_default_560_214)
                .size(280, 107).radius(4).rounded(true).build();
        ImageLoader.getInstance().load(TgBusApplication.getAppContext(), request);
        holder.tvGameLibraryListGameTopListTitle.setText(StringFormatter.getInstance().format(bean.title));
        holder.tvGameLibraryListGameTopListEnglishTitle.setText(StringFormatter.getInstance().format(bean.title_alt));

        // A tap on the card notifies the listener without passing the position or the bean.
        holder.cvGameLibraryListGameTopList.setOnClickListener(this::handleImageClick);

        // The rank is one-based, so position 0 shows "1".
        holder.ivGameLibraryListGameTopListNum.setText(String.valueOf(position + 1));
        holder.ivGameLibraryListGameTopListNum.setBackgroundResource(R.drawable.bg_game_top_list_number);
    }

    private void handleImageClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick();
        }
    }

    private void bindTextHolder(MyTextHolder holder, GameTopListBean.ResultBean.HotSellBean bean, int position) {
        String logoUrl = "";
        if (bean.pic != null) {
            // This uses the same URL scheme as the image row, but inserts "/146_147" between
            // preurl and path.
            logoUrl = bean.pic.preurl + "/146_147" + bean.pic.path;
        }

        ImageRequest request = new ImageRequest.Builder(holder.ivGameLibraryListTextGameTopListBg, ImageUrlUtils.getImageUrl(logoUrl))
                .placeholder(R.drawable.bg_default_146_147)
                .error(R.drawable.bg_default_146_147)
                .size(73, 73).radius(4).rounded(true).build();
        ImageLoader.getInstance().load(TgBusApplication.getAppContext(), request);

        holder.tvGameLibraryListTextGameTopListTitle.setText(StringFormatter.getInstance().format(bean.title));
        holder.tvGameLibraryListTextGameTopEnglishTitle.setText(StringFormatter.getInstance().format(bean.title_alt));

        // A new TagAdapter is built on every bind, so a recycled holder shows only this bean's
        // tags.
        TagAdapter tagAdapter = new TagAdapter(bean.tags) {
            @Override
            public View getView(BaseGameTagLayout gameTagLayout, int position, Object mData) {
                // Each tag element is cast to String, so bean.tags must hold strings or this
                // throws ClassCastException.
                return createTagView(gameTagLayout, position, ((String) mData));
            }

            private View createTagView(BaseGameTagLayout gameTagLayout, int position, String tagInfo) {
                // The inflated layout's root is cast to TextView, so item_game_top_list_tag must
                // have a TextView as its root.
                View textView = View.inflate(gameTagLayout.getContext(), R.layout.item_game_top_list_tag, null);
                ((TextView) textView).setText(tagInfo);
                return textView;
            }
        };
        holder.gtlGameLibraryListTags.setAdapter(tagAdapter);

        holder.tvGameLibraryListTextGameTopListNum.setText(String.valueOf(position + 1));
        // The normal badge is set first so that a recycled holder that last showed the gray badge
        // gets reset.
        holder.tvGameLibraryListTextGameTopListNum.setBackgroundResource(R.drawable.bg_game_top_list_number);
        // Since at most four rows exist, only position 3 turns gray: it shows "4" on the gray
        // badge, while positions 1 and 2 keep the normal one.
        if (position > 2) {
            holder.tvGameLibraryListTextGameTopListNum.setBackgroundResource(R.drawable.bg_game_top_list_number_gray);
        }


        // A tap anywhere on the row container triggers the same argument-less callback as the
        // image card.
        holder.rlGameLibraryListTextGameTopList.setOnClickListener(this::handleTextClick);
    }

    private void handleTextClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null if viewType matches neither code. getItemViewType returns only these two
        // codes.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeImage) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_game_library_game_top_list_image, null);
            viewHolder = new MyImageHolder(itemView);
        } else if (viewType == viewTypeText) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_game_library_game_top_list_text, null);
            viewHolder = new MyTextHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Both row kinds call this with no arguments, so the receiver cannot tell which entry was
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * This holder is for the wide first row. ButterKnife.bind fills its fields through the
     * generated binding, and every listed view must exist in the image layout.
     */
    class MyImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_game_library_list_game_top_list_bg)
        ImageView ivGameLibraryListGameTopListBg;
        @BindView(R.id.tv_game_library_list_game_top_list_title)
        TextView tvGameLibraryListGameTopListTitle;
        @BindView(R.id.tv_game_library_list_game_top_list_english_title)
        TextView tvGameLibraryListGameTopListEnglishTitle;
        @BindView(R.id.cv_game_library_list_game_top_list)
        CardView cvGameLibraryListGameTopList;
        @BindView(R.id.iv_game_library_list_game_top_list_num)
        TextView ivGameLibraryListGameTopListNum;

        MyImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder is for positions 1 onward. Its six bound views must all exist in the text
     * layout, or bind throws while the holder is being created.
     */
    class MyTextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_game_library_list_text_game_top_list_bg)
        ImageView ivGameLibraryListTextGameTopListBg;
        @BindView(R.id.tv_game_library_list_text_game_top_list_num)
        TextView tvGameLibraryListTextGameTopListNum;
        @BindView(R.id.tv_game_library_list_text_game_top_list_title)
        TextView tvGameLibraryListTextGameTopListTitle;
        @BindView(R.id.tv_game_library_list_text_game_top_english_title)
        TextView tvGameLibraryListTextGameTopEnglishTitle;
        @BindView(R.id.gtl_game_library_list_tags)
        GameTagLayout gtlGameLibraryListTags;
        @BindView(R.id.rl_game_library_list_text_game_top_list)
        LinearLayout rlGameLibraryListTextGameTopList;

        MyTextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
