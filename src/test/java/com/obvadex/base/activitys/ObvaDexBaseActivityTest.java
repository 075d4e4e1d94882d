/*
 * Checks the base activity's state layout through a minimal subclass that opts into it and counts
 * retries. The test steps the layout through states 0 to 3 and watches which child the
 * ViewAnimator shows. It then clicks the error view's retry button and expects loading to return.
 */
package com.obvadex.base.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ViewAnimator;

import com.obvadex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The state layout: 0 loading, 1 content, 2 no data, 3 error with a retry that shows loading and retries. */
@RunWith(RobolectricTestRunner.class)
public class ObvaDexBaseActivityTest {

    /**
     * A subclass whose content is a stock one-line list item layout, so its text1 view shows the
     * page layout was placed inside the states.
     */
    public static class StatePage extends ObvaDexBaseActivity {
        int retries;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean useStateLayout() {
            return true;
        }

        @Override
        public void onRetry() {
            retries++;
        }
    }

    @Test
    public void statesSwitchAndRetryGoesBackToLoading() {
        StatePage page = Robolectric.buildActivity(StatePage.class).setup().get();
        ViewAnimator states = page.findViewById(R.id.activity_base);
        // Four children, one per state.
        assertEquals(4, states.getChildCount());
        assertEquals(0, states.getDisplayedChild());
        assertNotNull(page.findViewById(android.R.id.text1));

        page.setViewState(1);
        assertEquals(1, states.getDisplayedChild());
        page.setViewState(2);
        assertEquals(2, states.getDisplayedChild());
        // The no-data view's id does not resolve after state 2 is shown.
        assertNull(page.findViewById(R.id.vs_obvadex_temporary_nodata));

        // The retry button cannot be found until state 3 has been shown.
        assertNull(page.findViewById(R.id.bt_error_data_refresh));
        page.setViewState(3);
        assertEquals(3, states.getDisplayedChild());
        View retry = page.findViewById(R.id.bt_error_data_refresh);
        assertTrue(retry.isShown());

        retry.performClick();
        // The retry both switches back to state 0 and calls onRetry exactly once.
        assertEquals(0, states.getDisplayedChild());
        assertEquals(1, page.retries);
    }
}
