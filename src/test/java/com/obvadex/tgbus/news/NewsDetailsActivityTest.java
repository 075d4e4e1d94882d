/*
 * Opens article screens by id and checks what they show and do. It covers a review's body, score
 * card and related-games popup. It also covers the like and collect toggles: a quick second tap
 * must count only once, and a logged-out tap must go to login instead. Finally it checks the
 * JavaScript bridges that open the image viewer, a web page or a search. The open helper waits
 * until the title is filled, so every check starts after the article has loaded.
 */
package com.obvadex.tgbus.news;

import static com.obvadex.tgbus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.activitys.GameNewsWebView;
import com.obvadex.tgbus.gamelibrary.views.ShowBigImgs;
import com.obvadex.tgbus.login.activitys.LoginActivity;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;
import com.obvadex.tgbus.search.activitys.SearchActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The news article on the content server stand-in, its like/collect rules, bridges and image viewer. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();


    private NewsDetailsActivity open(int id) throws InterruptedException {
        // The device's id, which a device has and Robolectric leaves unset (the screen reads it).
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        // The article id travels in the "Id" extra.
        NewsDetailsActivity news = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent().putExtra("Id", id)).setup().get();
        // A non-empty title is taken as the sign that the article came back and was bound.
        until(() -> ((TextView) news.findViewById(R.id.tv_news_titile)).getText().length() > 0);
        return news;
    }

    private static String text(NewsDetailsActivity news, int id) {
        return ((TextView) news.findViewById(id)).getText().toString();
    }

    private static Object bridge(NewsDetailsActivity news, String name) {
        // The WebView is reached as the first child of its container, not through an id of its
        // own.
        WebView webView = (WebView) ((FrameLayout) news.findViewById(R.id.fm_webview_group)).getChildAt(0);
        // Returns the object registered with addJavascriptInterface under that name.
        return shadowOf(webView).getJavascriptInterface(name);
    }

    @Test
    public void reviewShowsItsBodyAndCardAndItsRelatedGamesPopup() throws Exception {
        NewsDetailsActivity news = open(109);
        assertEquals("PS4《樱花剑客》评测：值得一玩吗", text(news, R.id.tv_news_titile));
        WebView webView = (WebView) ((FrameLayout) news.findViewById(R.id.fm_webview_group)).getChildAt(0);
        // The body goes in through loadDataWithBaseURL, so the last loaded data holds the article
        // text.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("樱花剑客"));
        // The score card becomes visible after the title, so it is waited for.
        until(() -> news.findViewById(R.id.layout_evaluation).getVisibility() == View.VISIBLE);
        assertEquals("9.0分", text(news, R.id.tv_score));

        // The no-argument click handler opens the related-games popup, and idling the looper lets
        // it show.
        news.onViewClicked();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    @Test
    public void likeAndCollectToggleAndASecondTapWaitsForTheFirst() throws Exception {
        // A user id is set, so the taps below are made as a logged-in user.
        UserManager.getInstance().setUserId("7");
        NewsDetailsActivity news = open(101);
        String before = text(news, R.id.tv_button_like);
        View like = news.findViewById(R.id.ll_news_like_layout);
        // Taps go straight to the click handler: ButterKnife's @OnClick listener drops a tap that follows
        // another before the looper runs, which would hide the screen's own guard.
        news.onViewClicked(like);
        // The second tap comes while the first is still in flight and is expected to be ignored.
        news.onViewClicked(like);
        until(() -> !before.equals(text(news, R.id.tv_button_like)));
        ShadowLooper.idleMainLooper();
        // Real time passes, then the looper runs again, so a response to a second request would
        // have had time to change the label.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The label is a text prefix followed by the count. If it read 5 before, one counted like
        // makes 6.
        int liked = Integer.parseInt(before.replace("点赞", "")) + 1;
        assertEquals("点赞" + liked, text(news, R.id.tv_button_like));
        // A third tap unlikes, bringing the count back to where it started.
        news.onViewClicked(like);
        until(() -> ("点赞" + (liked - 1)).equals(text(news, R.id.tv_button_like)));

        news.onViewClicked(news.findViewById(R.id.ll_news_collect_layout));
        ImageView collect = news.findViewById(R.id.iv_collect_icon);
        // The collected state is read from the resource the icon's drawable was created from.
        until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.icon_news_collect);
        // A new screen for the same article also shows it collected, so the state was kept on the
        // server and not only on the first screen.
        ImageView reopened = open(101).findViewById(R.id.iv_collect_icon);
        assertEquals(R.drawable.icon_news_collect, shadowOf(reopened.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loggedOutLikeAndCollectGoToLoginAndSendNothingAndLaterTapsStillWork() throws Exception {
        UserManager.getInstance().logout();
        NewsDetailsActivity news = open(102);
        String before = text(news, R.id.tv_button_like);
        // Both buttons are tried in turn, and each must start the login screen.
        for (int id : new int[]{R.id.ll_news_like_layout, R.id.ll_news_collect_layout}) {
            news.onViewClicked(news.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        }
        // Real time passes and the looper runs, so any request that had been sent would have
        // changed the label.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before, text(news, R.id.tv_button_like));

        // Once logged in, the same screen must accept a like again, so the refused taps left
        // nothing blocking it.
        UserManager.getInstance().setUserId("8");
        news.onViewClicked(news.findViewById(R.id.ll_news_like_layout));
        until(() -> !before.equals(text(news, R.id.tv_button_like)));
    }

    @Test
    public void bridgesOpenTheViewerSearchAndWebPageAndTheViewerSavesTheImage() throws Exception {
        NewsDetailsActivity news = open(101);
        // The image bridge is given each image's index and url, as the page's script would report
        // them.
        NewsDetailsActivity.ImageListener images = (NewsDetailsActivity.ImageListener) bridge(news, "imagelistner");
        images.putImgIndex(0, "http://127.0.0.1:1/a.jpg");
        images.putImgIndex(1, "http://127.0.0.1:1/b.jpg");
        // Opening with b.jpg, the second registered image, makes the counter read 2/2.
        images.openImage(0, 0, 0, "http://127.0.0.1:1/b.jpg");
        Dialog viewer = ShadowDialog.getLatestDialog();
        TextView counter = viewer.findViewById(R.id.tv_dlg_newsdetail_count);
        assertEquals("2/2", counter.getText().toString());
        // After 600 ms of looper time, the counter is expected to be fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1f, counter.getAlpha(), 0.01f);
        // A second open while the viewer is showing must not create another dialog.
        images.openImage(0, 0, 0, "http://127.0.0.1:1/other.jpg");
        assertEquals(viewer, ShadowDialog.getLatestDialog());

        ShadowLooper.idleMainLooper();
        ViewPager pager = viewer.findViewById(R.id.vp_dlg_newsdetail);
        // Each page gets a small bitmap so saving has an image to write, since the registered urls
        // serve no images.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((ImageView) pager.getChildAt(i).findViewById(R.id.savaimg))
                    .setImageDrawable(new BitmapDrawable(news.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        }
        viewer.findViewById(R.id.tv_dlg_newsdetail_save).performClick();
        String[] saved = new File(ShowBigImgs.SAVE_IMAGE_PATH).list();
        // Exactly one file is expected in the save folder after a single save.
        assertEquals(1, saved.length);

        ((NewsDetailsActivity.ImageListener) bridge(news, "hreflistener")).jumpDetail("https://www.portal.example/a.html");
        // The href bridge opens the web page screen with the link in its "url" extra.
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(GameNewsWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.portal.example/a.html", page.getStringExtra("url"));
        ((NewsDetailsActivity.ImageListener) bridge(news, "textlistener")).jumpSearch("星海");
        // The text bridge opens search with the word in the "search" extra.
        Intent search = shadowOf(news).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("星海", search.getStringExtra("search"));
    }
}
