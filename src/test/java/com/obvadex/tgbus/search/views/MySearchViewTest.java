/*
 * Checks MySearchView's three user actions through a recording listener. The keyboard search
 * action and the search button each report the trimmed text with query true, and the clear button
 * empties the box, reports clear and hides itself.
 */
package com.obvadex.tgbus.search.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySearchViewTest {
  @Test public void theSearchKeyAndButtonSubmitTheTrimmedTextAndClearEmptiesTheBox() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    MySearchView searchView = new MySearchView(activity);
    activity.setContentView(searchView);
    List<String> calls = new ArrayList<>();
    searchView.setSearchViewListener(new MySearchView.SearchViewListener() {
      @Override public void onSearch(boolean query, String key) { calls.add(query + ":" + key); }
      @Override public void clearSearchContent() { calls.add("clear"); }
    });
    // The inner views are found by framework ids, so the view's layout must keep
    // android.R.id.edit, button1 and button2 for these lookups.
    EditText box = searchView.findViewById(android.R.id.edit);
    View clear = searchView.findViewById(android.R.id.button2);
    // The clear button starts hidden while the box is empty.
    assertEquals("nothing to clear yet", View.GONE, clear.getVisibility());

    searchView.setEditText("  塞尔达 ");
    // Fires the search action on the box as the keyboard would, and the surrounding spaces must be
    // gone from the reported key.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    searchView.setEditText("马里奥");
    searchView.findViewById(android.R.id.button1).performClick();
    // Text in the box makes the clear button visible.
    assertEquals(View.VISIBLE, clear.getVisibility());
    clear.performClick();

    // The log order proves that both submits came once each, before clear.
    assertEquals("[true:塞尔达, true:马里奥, clear]", calls.toString());
    assertEquals("", box.getText().toString());
    assertEquals(View.GONE, clear.getVisibility());
  }
}
