/*
 * Opens IOsSingleCheckedBottomDialog over a bare activity, fills it with two options after showing
 * it, and clicks the second option. The recorded calls show that the click first dismisses the
 * dialog and only then reports the picked option with its index. Listeners set after showing still
 * fire.
 */
package com.obvadex.tgbus.common.views.iosdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IOsSingleCheckedBottomDialogTest {
  @Test public void shownWithALayoutIdItReportsThePickedOptionAfterDismissing() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    IOsSingleCheckedBottomDialog dialog = new IOsSingleCheckedBottomDialog(activity);
    List<String> calls = new ArrayList<>();
    // As UserSettingActivity does: shown with its layout id, then filled.
    dialog.showAtLocation(0x7f0b0001);
    assertTrue(dialog.isShowing());
    dialog.setData(new ArrayList<>(Arrays.asList("相册", "拍照")));
    dialog.setOnDismissListener(() -> calls.add("dismissed"));
    dialog.setOnItemClickListener((content, index) -> calls.add(index + ":" + content));

    // The content view's first child holds one view per option, so child 1 is the second option.
    ViewGroup options = (ViewGroup) ((ViewGroup) dialog.getContentView()).getChildAt(0);
    options.getChildAt(1).performClick();

    assertFalse(dialog.isShowing());
    assertEquals("[dismissed, 1:拍照]", calls.toString());
  }
}
