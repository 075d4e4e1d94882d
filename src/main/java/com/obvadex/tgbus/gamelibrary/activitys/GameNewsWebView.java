/*
 * Shows a web page in a WebView built in code and added to a FrameLayout from the layout. initData
 * takes the address from the saved-state bundle, configures the view, loads the page and then
 * attaches the view. When the page finishes loading, the view state is updated and network images
 * are allowed through. onDestroy clears cookies and the cache, then destroys the view.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;

public class GameNewsWebView extends BaseActivity {

  @BindView(R.id.fl_webview_group)
  FrameLayout flWebviewGroup;

  private String newsUrl;
  private WebView webView;

  @Override
  public void initData(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      newsUrl = savedInstanceState.getString("url");
    }
    if (webView == null) {
      // Built with this activity as its context rather than taken from the layout.
      webView = new WebView(GameNewsWebView.this);
    }
    hideActionBar();
    setupWebSettings();
    webView.loadUrl(newsUrl);
    flWebviewGroup.addView(webView);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void onPostInit() {
    super.onPostInit();
    showActionBar();
    setLeftIcon(R.drawable.icon_common_back);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_news_webview;
  }

  @Override
  public boolean useStateLayout() {
    return true;
  }

  @Override
  protected void onLeftClick() {
    super.onLeftClick();
    onBackPressed();
  }

  /**
   * webview配置和管理
   */
  private void setupWebSettings() {

    WebSettings settings = webView.getSettings();

    //设置自适应屏幕，两者合用
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setJavaScriptEnabled(true);
    settings.setDisplayZoomControls(false);

    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    // Network images stay blocked while the page loads and are unblocked in onPageFinished, so
    // they are fetched only after the page itself has loaded.
    settings.setBlockNetworkImage(true);
    settings.setLoadsImagesAutomatically(true);

    settings.setDomStorageEnabled(true);
    //设置编码格式
    settings.setDefaultTextEncodingName("UTF-8");
    // 设置文字的缩放百分比
    settings.setTextZoom(100);

    settings.setPluginState(WebSettings.PluginState.ON);

    //5.0以上开启混合模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // setMixedContentMode exists only from API 21, which is why the version check is there.
      // Compatibility mode lets some insecure content load inside a secure page.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Uses the settings captured from setupWebSettings. JavaScript is already on at this
        // point, so only the image unblock and the view state change have an effect.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        setViewState(1);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the default of false, so links open inside this WebView rather than in another
        // app.
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
    webView.setWebChromeClient(new WebChromeClient());
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      //清除Cookies
      CookieSyncManager.createInstance(this);
      // CookieManager is shared by the whole process, so this removes cookies for every WebView in
      // the app, not just this one.
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();

      // The clients are detached before the view is destroyed, so no callback, such as
      // onPageFinished calling setViewState, reaches the activity after it has been destroyed.
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      //关闭js
      webView.getSettings().setJavaScriptEnabled(false);
      webView.clearCache(true);
      webView.removeAllViews();
      webView.clearFormData();
      webView.onPause();
      webView.destroy();
      webView = null;

      // The bound field may already be null, so it is checked before the container is emptied.
      if (flWebviewGroup != null) {
        flWebviewGroup.removeAllViews();
      }
      System.gc();
    }
  }

}
