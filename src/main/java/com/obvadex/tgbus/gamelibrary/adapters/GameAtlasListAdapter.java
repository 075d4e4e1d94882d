/*
 * Shows a game's screenshots as rounded 669x416 images in a RecyclerView. The caller passes a
 * Context to the constructor, then feeds screenshot beans through appendScreenshots, which keeps
 * or extends one list and redraws every item. onCreateViewHolder and onBindViewHolder only hand
 * off to createAtlasHolder and bindAtlasHolder. Each bound image asks the shared ImageLoader for
 * its picture and reports taps by position to an optional ItemClickListener.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;

import java.util.List;

public class GameAtlasListAdapter extends RecyclerView.Adapter {
  private List<GameDetilsListBean.ResultBean.ScreenshotsBean> screenshots;
  private Context context;
  private ItemClickListener itemClickListener;

  public GameAtlasListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Does nothing when no listener is set, and only the position is passed on, not the view.
   */
  private void notifyItemClick(int position, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createAtlasHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindAtlasHolder((AtlasViewHolder) holder, position);
  }

  @Override public int getItemCount() {
    // A null or empty list gives 0 items, so binding never runs before the first append.
    return ListUtils.isEmpty(screenshots) ? 0 : screenshots.size();
  }

  public AtlasViewHolder createAtlasHolder(ViewGroup parent, int viewType) {
    // With a null root, the layout_ attributes on the item's root view are not applied, and
    // RecyclerView gives it default params when it adds the view.
    View view = View.inflate(parent.getContext(), R.layout.item_game_atlas_image, null);
    return new AtlasViewHolder(view);
  }

  public void bindAtlasHolder(AtlasViewHolder holder, final int position) {
    // ImageUrlUtils turns the screenshot's src into the URL to load. The same default drawable is
    // shown while loading and on failure, and the image is requested at 669x416 with corner radius
    // 4.
    ImageRequest imageRequest = new ImageRequest.Builder(holder.atlasImage,
        ImageUrlUtils.getImageUrl(screenshots.get(position).src)).placeholder(R.drawable.bg_default_669_416)
        .error(R.drawable.bg_default_669_416)
        .size(669, 416)
        .radius(4)
        .build();
    ImageLoader.getInstance().load(context, imageRequest);
    // Only the first item gets the dp_15 left inset, which offsets the start of the strip; a
    // recycled holder gets it back to 0.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageGroup.getLayoutParams();
    params.leftMargin = position == 0 ? (int) context.getResources().getDimension(R.dimen.dp_15) : 0;
    holder.imageGroup.setLayoutParams(params);
    // The lambda captures the position at bind time, so the listener gets the index the holder was
    // last bound to.
    holder.atlasImage.setOnClickListener(v -> notifyItemClick(position, v));
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * The first non-null list is kept by reference, so later appends add into that same list. A null
   * first argument leaves the adapter empty, and a null later argument makes addAll throw.
   */
  public void appendScreenshots(List<GameDetilsListBean.ResultBean.ScreenshotsBean> screenshots) {
    if (this.screenshots == null) {
      this.screenshots = screenshots;
    } else {
      this.screenshots.addAll(screenshots);
    }
    notifyDataSetChanged();
  }

  /**
   * Holds the image and the LinearLayout around it. Both are looked up once per inflated item.
   */
  class AtlasViewHolder extends RecyclerView.ViewHolder {
    private ImageView atlasImage;
    private LinearLayout imageGroup;

    public AtlasViewHolder(View itemView) {
      super(itemView);
      atlasImage = itemView.findViewById(R.id.itme_atlas_image);
      imageGroup = itemView.findViewById(R.id.game_atls_group);
    }
  }

  public interface ItemClickListener {
    void onItemClick(int position);
  }
}
