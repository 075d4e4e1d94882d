/*
 * Checks that FlowViewGroup places margined children left to right and wraps one onto a new row
 * once its outer width would pass the measured limit. Each row is as high as its tallest child's
 * outer height, and the group's size is the widest row by the sum of the rows.
 */
package com.obvadex.tgbus.gamelibrary.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.MarginLayoutParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowViewGroupTest {
  /**
   * Builds a child with a fixed layout size and four equal margins, so its outer width is width
   * plus twice the margin: 100 with margin 5 gives 110.
   */
  private static View tag(int width, int height, int margin) {
    View v = new View(RuntimeEnvironment.getApplication());
    MarginLayoutParams p = new MarginLayoutParams(width, height);
    p.setMargins(margin, margin, margin, margin);
    v.setLayoutParams(p);
    return v;
  }

  @Test public void tagsWrapToANewRowWhenTheNextOneWouldPassTheWidth() {
    FlowViewGroup flow = new FlowViewGroup(RuntimeEnvironment.getApplication());
    View a = tag(100, 20, 5), b = tag(120, 30, 5), c = tag(80, 20, 5);
    flow.addView(a);
    flow.addView(b);
    flow.addView(c);

    // AT_MOST 300 caps the width, and the UNSPECIFIED height lets the group report the full height
    // of its rows.
    flow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());

    // a (110) + b (130) fit in 300; c (90) would make 330, so it starts row two under b's 40-high row
    assertEquals(240, flow.getMeasuredWidth());
    assertEquals(40 + 30, flow.getMeasuredHeight());
    // b starts after a's outer width of 110, plus its own left margin of 5.
    assertEquals(115, b.getLeft());
    assertEquals(5, c.getLeft());
    // c's top is row one's height, b's 30 plus 10 of margin, plus c's own top margin of 5.
    assertEquals(45, c.getTop());
  }
}
