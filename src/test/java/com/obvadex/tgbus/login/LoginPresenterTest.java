/*
 * Logs in through the presenter with a nickname given to the view and reads back what the
 * presenter passed to the view's callbacks, as recorded by the server rule. It checks that
 * repeating a nickname returns the same user id and that an empty nickname ends in an error.
 */
package com.obvadex.tgbus.login;

import static org.junit.Assert.assertEquals;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.login.beans.LoginSuccessBean;
import com.obvadex.tgbus.login.contract.LoginPresenter;
import com.obvadex.tgbus.login.contract.LoginView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login with the view's nickname against the content server stand-in; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Each login builds a new presenter, so only the server's state carries over from one login to
     * the next.
     */
    private void login(String name) {
        new LoginPresenter(RuntimeEnvironment.getApplication(), server.view(LoginView.class, name), "login").login();
    }

    @Test
    public void theSameNicknameGetsTheSameUserIdAndAnEmptyOneIsRefused() throws Exception {
        login("ann");
        LoginSuccessBean ann = server.first("onLoginSuccess");
        login("bob");
        LoginSuccessBean bob = server.first("onLoginSuccess");
        login("ann");
        assertEquals(ann.result.userid, ((LoginSuccessBean) server.first("onLoginSuccess")).result.userid);
        // The test expects the second distinct nickname to get 10002.
        assertEquals("10002", bob.result.userid);

        login("");
        // An empty nickname is expected to end in onRequestError with code 3.
        assertEquals(3, (int) server.first("onRequestError"));
    }
}
