/*
 * Checks that GameTagLayout rebuilds its children from each adapter it is given. A second adapter
 * replaces the first one's views instead of adding to them, the views follow adapter order, and an
 * adapter built from a null list leaves the layout empty. The helper adapter labels each TextView
 * with its position and item, which makes the order visible.
 */
package com.obvadex.tgbus.common.views.tag;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTagLayoutTest {
  private static TagAdapter<String> adapter(String... tags) {
    // A null array is passed on as a null list, not an empty one, which is the case the last
    // assertion covers.
    return new TagAdapter<String>(tags == null ? null : Arrays.asList(tags)) {
      @Override public View getView(BaseGameTagLayout parent, int position, Object o) {
        TextView view = new TextView(parent.getContext());
        view.setText(position + ":" + o);
        return view;
      }
    };
  }

  @Test public void eachAdapterReplacesTheTagsWithOneViewPerItemInOrder() {
    GameTagLayout layout = new GameTagLayout(RuntimeEnvironment.getApplication());
    layout.setAdapter(adapter("RPG", "动作", "开放世界"));
    layout.setAdapter(adapter("射击", "多人"));

    assertEquals(2, layout.getChildCount());
    assertEquals("0:射击", ((TextView) layout.getChildAt(0)).getText().toString());
    assertEquals("1:多人", ((TextView) layout.getChildAt(1)).getText().toString());

    layout.setAdapter(adapter((String[]) null));
    assertEquals("a game without tags shows none", 0, layout.getChildCount());
  }
}
