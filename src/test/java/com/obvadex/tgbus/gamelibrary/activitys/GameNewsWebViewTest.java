package com.obvadex.tgbus.gamelibrary.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.obvadex.tgbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the in-app web page loads the "url" it is given, shows it when loaded, and wipes cookies on close. */
@RunWith(RobolectricTestRunner.class)
public class GameNewsWebViewTest {

    @Test
    public void loadsTheUrlShowsItWhenFinishedAndClearsCookiesOnDestroy() {
        String url = "http://127.0.0.1:1/news/7.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameNewsWebView.class).putExtra("url", url);
        ActivityController<GameNewsWebView> controller = Robolectric.buildActivity(GameNewsWebView.class, intent).setup();
        GameNewsWebView activity = controller.get();
        WebView webView = (WebView) ((FrameLayout) activity.findViewById(R.id.fl_webview_group)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(1, ((ViewAnimator) activity.findViewById(R.id.activity_base)).getDisplayedChild());

        CookieManager.getInstance().setCookie(url, "a=1");
        controller.destroy();
        assertFalse(CookieManager.getInstance().hasCookies());
    }
}
