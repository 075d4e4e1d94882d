/*
 * Binds the gallery row: finds the ViewPager and its LinearLayout in the item view, stores them on
 * the holder, and sends every touch on the pager to the holder's onTouch, which pauses or resumes
 * auto-scrolling. unbind reverses this and also detaches the touch listener from the view kept in
 * touchView.
 */
package com.obvadex.tgbus.home.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class RecommendFragmentListAdapter$MyGalleryViewHolder_ViewBinding implements Unbinder {
  private RecommendFragmentListAdapter.MyGalleryViewHolder target;

  /**
   * Kept only so unbind can remove the touch listener from the same pager view it was set on.
   */
  private View touchView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RecommendFragmentListAdapter$MyGalleryViewHolder_ViewBinding(
      final RecommendFragmentListAdapter.MyGalleryViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_recommend_gallery, "field 'vpRecommendGallery' and method 'onTouch'");
    target.vpRecommendGallery = Utils.castView(view, R.id.vp_recommend_gallery, "field 'vpRecommendGallery'", ViewPager.class);
    touchView = view;
    // The holder's onTouch returns false, so the event is left unconsumed and the ViewPager still
    // receives it and can be swiped.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(event);
      }
    });
    target.llRecommendGallery = Utils.findRequiredViewAsType(source, R.id.ll_recommend_gallery, "field 'llRecommendGallery'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecommendFragmentListAdapter.MyGalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpRecommendGallery = null;
    target.llRecommendGallery = null;

    // Removing the listener stops later touches from calling onTouch on a holder whose fields have
    // just been nulled.
    touchView.setOnTouchListener(null);
    touchView = null;
  }
}
