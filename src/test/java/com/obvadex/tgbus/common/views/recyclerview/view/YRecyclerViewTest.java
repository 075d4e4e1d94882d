/*
 * Exercises YRecyclerView's pull-to-refresh and load-more triggers on twenty rows of 100 pixels
 * laid out in 480 by 500, so about five rows fit and the content scrolls by 1500 pixels. setUp
 * counts the onRefresh and onLoadMore calls. layout re-measures after scrolls, scrollToEnd
 * overshoots to the bottom, and pull sends only a down event and an up event. The tests check that
 * each trigger fires once until reSetStatus, that the two block each other, and that the
 * no-more-data flag and the enable flags stop them.
 */
package com.obvadex.tgbus.common.views.recyclerview.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YRecyclerViewTest {
  private YRecyclerView list;
  private int refreshes, loads;

  @Before public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new YRecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View row = new View(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return new RecyclerView.ViewHolder(row) { };
      }
      @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
      @Override public int getItemCount() { return 20; }
    });
    list.setRefreshAndLoadMoreListener(new YRecyclerView.OnRefreshAndLoadMoreListener() {
      @Override public void onRefresh() { refreshes++; }
      @Override public void onLoadMore() { loads++; }
    });
    activity.setContentView(list);
    layout();
  }

  private void layout() {
    // Exact specs fix the size at 480 by 500 whatever the activity window is, so the scroll range
    // stays at 2000 minus 500.
    list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 500);
  }

  private void scrollToEnd() {
    // 5000 is far more than the 1500-pixel scroll range, so this lands on the last item; the list
    // is then laid out again.
    list.scrollBy(0, 5000);
    layout();
  }

  private void pull(float distance) {
    long t = SystemClock.uptimeMillis();
    // The finger moves from y 10 to 10 + distance with no move events in between, so only the up
    // event carries the distance.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
  }

  @Test public void reachingTheLastItemLoadsMoreOnceUntilTheStatusIsReset() {
    list.scrollBy(0, 300);
    assertEquals("not at the end yet", 0, loads);
    scrollToEnd();
    // Backing off 10 pixels and reaching the end again would start a second load if the first were
    // not still marked in progress.
    list.scrollBy(0, -10);
    scrollToEnd();
    assertEquals("one request while the first is in progress", 1, loads);

    list.reSetStatus();
    list.scrollBy(0, -200);
    scrollToEnd();
    assertEquals(2, loads);

    list.setNoMoreData(true);
    list.scrollBy(0, -200);
    scrollToEnd();
    assertEquals("no more data stops it", 2, loads);

    list.reSetStatus();
    list.setLoadMoreEnabled(false);
    list.scrollBy(0, -200);
    scrollToEnd();
    assertEquals("turned off", 2, loads);
  }

  @Test public void pullingDownAtTheTopRefreshesAndHoldsLoadMoreUntilReset() {
    pull(20);
    assertEquals("a short pull does nothing", 0, refreshes);
    // A 400-pixel pull is long enough to refresh where the 20-pixel pull above was not.
    pull(400);
    assertEquals(1, refreshes);
    pull(400);
    assertEquals("no second refresh while one is in progress", 1, refreshes);
    scrollToEnd();
    assertEquals("no load-more during a refresh", 0, loads);

    list.reSetStatus();
    list.scrollBy(0, -5000);
    // showRefreshHead starts a refresh from code and is counted like a pull.
    list.showRefreshHead();
    assertEquals(2, refreshes);

    list.reSetStatus();
    list.setRefreshEnabled(false);
    pull(400);
    assertEquals("turned off", 2, refreshes);
  }

  @Test public void aPullBelowTheTopOnlyScrolls() {
    // After scrolling 300 pixels the list is not at its top, so the same 400-pixel pull that
    // refreshes at the top only scrolls.
    list.scrollBy(0, 300);
    pull(400);
    assertEquals(0, refreshes);
  }
}
