/*
 * Pager adapter with one page per entry of a URL list. instantiateItem inflates a page layout and
 * loads that URL's image into it, or shows a fixed fallback drawable for one special URL. Taps on
 * a page's frame go to the listener set with setTapListener. setPrimaryItem records the page view
 * that getPrimaryView returns.
 */
package com.obvadex.tgbus.news.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.base.image.ImageLoader;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.news.views.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

public class AtlasViewPagerAdapter
  extends PagerAdapter
{
  private Activity activity;

  /**
   * Null until the pager first calls setPrimaryItem; afterwards it is the current page's root
   * view.
   */
  private View primaryView;

  private AtlasViewPagerAdapter.OnPhotoViewTapListener tapListener = null;

  private List<String> imageUrlList;

  private List<ImageView> imageViewList = null;

  public AtlasViewPagerAdapter(Activity activity, List<String> lists)
  {
    this.activity = activity;
    this.imageUrlList = lists;
    if (this.imageViewList == null) {
      this.imageViewList = new ArrayList();
    }
    // -1 is MATCH_PARENT for both width and height; the same params object is shared by all four
    // image views.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
    params.gravity = Gravity.CENTER;
    for (int i = 0; i < 4; i++)
    {
      ImageView imageView = new ImageView(activity);
      imageView.setLayoutParams(params);
      this.imageViewList.add(imageView);
    }
  }

  /**
   * Calls the listener with no null check, so setTapListener must be called before any page can be
   * tapped.
   */
  private void notifyPhotoTap(View view)
  {
    this.tapListener.onPhotoViewTap(view);
  }

  public View getPrimaryView()
  {
    return this.primaryView;
  }

  public void setTapListener(AtlasViewPagerAdapter.OnPhotoViewTapListener listener)
  {
    this.tapListener = listener;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    View view = (View)object;
    if (view == null) {
      return;
    }
    // Marks the page frame with tag 1 and empties it before the page root leaves the container.
    FrameLayout layout = (FrameLayout)view.findViewById(R.id.ll_photoview);
    layout.setTag(1);
    layout.removeAllViews();
    container.removeView(view);
  }

  @Override
  public int getCount()
  {
    // The URL list must be non-null; its size is the page count.
    return this.imageUrlList.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View view = this.activity.getLayoutInflater().inflate(R.layout.item_vp_atlas, null);
    ImageView image = (ImageView)view.findViewById(R.id.savaimg);
    FrameLayout layout = (FrameLayout)view.findViewById(R.id.ll_photoview);
    // The frame, not the image, is what is reported to the tap listener.
    layout.setOnClickListener(imageView -> this.notifyPhotoTap(imageView));
    MyProgressBar progressBar = (MyProgressBar)view.findViewById(R.id.progress_item_atlas);
    String imageUrl = this.imageUrlList.get(position);
    // For a null or empty URL the progress bar stays visible and nothing is loaded.
    if (!TextUtils.isEmpty(imageUrl))
    {
      progressBar.setVisibility(View.GONE);
      // This exact URL selects the local fallback drawable at the dp_208 dimension's height
      // instead of a network load.
      if (TextUtils.equals(imageUrl, "file:///android_res/drawable/bg_newsdetails_loadfail.png"))
      {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = -1;
        params.height = (int)this.activity.getResources().getDimension(R.dimen.dp_208);
        image.setLayoutParams(params);
        image.setImageResource(R.drawable.bg_newsdetails_loadfail);
      }
      else
      {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = -1;
        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the loaded image sets the page
        // height.
        params.height = -2;
        image.setLayoutParams(params);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.load(this.activity, ImageLoader.createRequest(image, imageUrlList.get(position)));
      }
    }
    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page root view itself as the key, so identity comparison is
    // enough.
    return view == object;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    super.setPrimaryItem(container, position, object);
    this.primaryView = ((View)object);
  }

  public interface OnPhotoViewTapListener
  {
    void onPhotoViewTap(View view);
  }
}
