/*
 * Supplies the pages of an image gallery to a ViewPager. setGalleryItems replaces the list and
 * asks for a refresh. instantiateItem inflates one page per position with its picture, formatted
 * title and click handler, and destroyItem removes that page from the container. Each page's view
 * doubles as its key object, which isViewFromObject relies on. A tap passes the bean and its index
 * to the listener, if one is set.
 */
package com.obvadex.tgbus.home.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.home.beans.GalleryBean;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    private Context context;

    private List<GalleryBean> galleryItems;

    private GalleryItemClickListener listener;

    GalleryPagerAdapter(Context context) {
        this.context = context;
    }

    private void onItemViewClicked(int index, View view) {
        if (listener != null) {
            listener.onItemClick(galleryItems.get(index), index);
        }
    }

    public void setOnItemClickListener(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    public void setGalleryItems(List<GalleryBean> galleryItems) {
        this.galleryItems = galleryItems;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(galleryItems)) {
            return 0;
        }
        return galleryItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default keeps pages that are already built in place after notifyDataSetChanged, so
        // only pages instantiated later show new items.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keeps the index inside the list; while getCount equals the list size this equals
        // position, e.g. position 2 of 5 gives 2. The click lambda below captures this value, so
        // each page reports its own index.
        int realIndex = position % galleryItems.size();
        // Inflated without a parent; the view is attached to the container further down, before it
        // is returned as the page key.
        View viewItem = View.inflate(context, R.layout.item_home_top_gallary_view, null);
        ImageView ivItemHomeTopGallery = viewItem.findViewById(R.id.iv_recommmend_list_gallery);
        TextView tvItemHomeTopGallery = viewItem.findViewById(R.id.tv_recommmend_list_galler_description);

        //处理图片
        ImageRequest request = new ImageRequest.Builder(ivItemHomeTopGallery,
                ImageUrlUtils.getImageUrl(galleryItems.get(realIndex).picUrl))
                .placeholder(R.drawable.bg_default_660_368)
                .error(R.drawable.bg_default_660_368)
                .size(330, 184)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(context, request);

        //处理文字
        tvItemHomeTopGallery.setText(StringFormatter.getInstance().format(galleryItems.get(realIndex).title));

        viewItem.setOnClickListener(v -> onItemViewClicked(realIndex, v));

        container.addView(viewItem);

        return viewItem;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface GalleryItemClickListener {
        void onItemClick(GalleryBean galleryBean, int index);
    }
}
