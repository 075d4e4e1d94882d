/*
 * Shows that the user id, name and avatar path set through the UserManager singleton are read back
 * by a freshly constructed UserManager, so the values live outside the instance. A logout on one
 * instance then ends the login for instances made later.
 */
package com.obvadex.tgbus.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user outlives the UserManager that stored it, until logout. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void userPersistsAcrossInstancesUntilLogout() {
        assertFalse(UserManager.getInstance().isLogin());
        // Before anything is stored, the user name reads as an empty string, not null.
        assertEquals("", UserManager.getInstance().getUserName());
        UserManager.getInstance().setUserId("10001");
        UserManager.getInstance().setUserName("ann");
        UserManager.getInstance().setAvatarPath("/sdcard/tgbus/1.jpg");

        UserManager later = new UserManager();
        assertTrue(later.isLogin());
        assertEquals("10001", later.getUserId());
        assertEquals("ann", later.getUserName());
        assertEquals("/sdcard/tgbus/1.jpg", later.getAvatarPath());

        later.logout();
        assertFalse(new UserManager().isLogin());
    }
}
