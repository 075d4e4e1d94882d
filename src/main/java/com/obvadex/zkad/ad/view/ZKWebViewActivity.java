/*
 * Shows a full-screen in-app browser for an ad link passed in the launching Intent, with a black
 * title bar, a thin progress strip and a WebView stacked vertically. onCreate builds the views
 * first, then initWebView reads the URL, applies settings, registers a JavaScript bridge and
 * installs the page, download and chrome callbacks. Non-web links are handed to the system,
 * downloads go to NewAdDownLoadService, and pages can ask whether an app is installed or launch
 * it. The getters let the anonymous callbacks reach the views, which onDestroy releases.
 */
package com.obvadex.zkad.ad.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.service.NewAdDownLoadService;

import java.util.ArrayList;
import java.util.List;

/**
 * The window feature is requested before super.onCreate and setContentView, since Android rejects
 * it once content exists; buildLayout must run before initWebView because initWebView uses the
 * webView field that buildLayout creates.
 */
@SuppressLint({"SetJavaScriptEnabled","NewApi"})@SuppressWarnings({"deprecation","unchecked"})public class ZKWebViewActivity extends Activity{public String url="";public WebView webView;public ProgressBar progressBar;public Activity activity;public LinearLayout rootLayout;public RelativeLayout titleBar;public ImageView backButton,closeButton;public TextView titleView;public ArrayList<String> downloadPaths;public WebSettings webSettings;@Override public void onCreate(Bundle savedInstanceState){requestWindowFeature(Window.FEATURE_NO_TITLE);super.onCreate(savedInstanceState);ZkLogUtils.d(true,"执行ZKWebViewActivity");activity=ZKWebViewActivity.this;buildLayout();setContentView(rootLayout);initWebView();
		}
	// The URL comes from the "obvaDexUrl" extra and stays "" when there is no Intent; the whole
	// setup sits in one catch of Throwable, so a failure part way only prints a stack trace and
	// leaves the remaining callbacks unset.
	public void initWebView(){try{Intent intent=activity.getIntent();if(intent!=null){url=intent.getStringExtra("obvaDexUrl");}ZkLogUtils.d(true,"WebView initView: url:"+url);

// configureWebSettings fills the webSettings field that the progress callback later reads; the
// bridge is exposed to page scripts as the global object "android", so a page calls
// android.CheckInstall(name) or android.AwallOpen(name).
configureWebSettings();if(Build.VERSION.SDK_INT>=21){webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);}webView.addJavascriptInterface(new AwallJsInterface(),"android");webView.loadUrl(url);//设置webview的监听事件
			// An SSL error cancels the load, so a page with a bad certificate is not shown.
			webView.setWebViewClient(new WebViewClient(){@Override public void onPageStarted(WebView webView,String url,Bitmap bitmap){super.onPageStarted(webView,url,bitmap);ZkLogUtils.d(true,"onPageStarted");
					}@Override public void onPageFinished(WebView webView,String url){super.onPageFinished(webView,url);ZkLogUtils.d(true,"onPageFinished");
					}@SuppressWarnings("all")@Override public void onReceivedSslError(WebView webView,SslErrorHandler sslErrorHandler,SslError sslError){sslErrorHandler.cancel();
					}@Override public boolean shouldOverrideUrlLoading(WebView view,String newurl){if(newurl.startsWith("http:")||newurl.startsWith("https:")){
							// http and https links return false so the WebView loads them itself;
							// any other scheme, such as a "tel:" link, is sent to the system as an
							// Intent carrying only the URI and returns true so the WebView does
							// not try it, and a missing handler is caught and only logged.
							ZkLogUtils.d(true,"shouldOverrideUrlLoading: url:"+newurl);}else{try{Intent intent=new Intent();intent.setData(Uri.parse(newurl));intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);getActivity().startActivity(intent);}catch(Throwable e){e.printStackTrace();}return true;
}return false;}});webView.setDownloadListener(new DownloadListener(){@Override public void onDownloadStart(final String url,String userAgent,String contentDisposition,String mimetype,long contentLength){runOnUiThread(new Runnable(){@Override public void run(){//下载逻辑
						// The file name is the text after the last slash, so ".../files/app.apk"
						// gives "app.apk"; with no slash lastIndexOf returns -1 and the whole URL
						// becomes the name.
						ZkLogUtils.d(true,StringUtils.newBuilder("onDownloadStart: ====>").append(url).toString());int index=url.lastIndexOf("/");String DownLoadFileName=url.substring(index+1);ZkLogUtils.d(true,"DownLoadFileName"+DownLoadFileName);//文件实体bean
								// The name's hashCode goes into the bean beside the name, and
								// after the service starts the WebView steps back one page when it
								// has history.
								FileBean fileBean=new FileBean(url,DownLoadFileName,DownLoadFileName,DownLoadFileName.hashCode(),getDownloadPaths(),DownLoadFileName);NewAdDownLoadService.startZkService(getActivity(),fileBean);if(getWebView().canGoBack()){getWebView().goBack();}}});}});//重写方法
			// The chrome client drives the progress strip and the title, and handles file chooser
			// requests.
			webView.setWebChromeClient(new WebChromeClient(){
					// Alerts keep the default WebView behaviour.
					@Override public boolean onJsAlert(WebView view,String url,String message,JsResult result){return super.onJsAlert(view,url,message,result);}//重写网页加载百分比事件
					// At 100 the strip is hidden and network images, blocked in
					// configureWebSettings, are let through; below 100 the strip is shown again if
					// hidden and set to the value, which fits its maximum of 100.
					@Override public void onProgressChanged(WebView view,int newProgress){super.onProgressChanged(view,newProgress);if(newProgress==100){getProgressBar().setVisibility(android.view.View.GONE);getWebSettings().setBlockNetworkImage(false);}else{if(getProgressBar().getVisibility()==android.view.View.GONE)getProgressBar().setVisibility(android.view.View.VISIBLE);getProgressBar().setProgress(newProgress);}}@Override public void onReceivedTitle(WebView view,String title){super.onReceivedTitle(view,title);// 将网页的Title当成Activity的Pagetitle
							// Titles shorter than ten characters are shown whole; longer ones keep
							// the first ten plus "...", so a 14-character title shows 10
							// characters and the dots; an empty title shows "obvadex". The file
							// chooser collects accept types joined by ";" and returns false.
							// buildLayout converts every size from dp to pixels once through
							// AdDialogHelper.
							if(getTitleView()!=null){if(!title.equals("")){if(title.length()<10){getTitleView().setText(title);}else{getTitleView().setText(title.substring(0,10)+"...");}}else{getTitleView().setText("obvadex");}}}@Override public boolean onShowFileChooser(WebView webView,final ValueCallback<Uri[]>filePathCallback,FileChooserParams fileChooserParams){String acceptType="";String[]acceptTypes=new String[0];if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){acceptTypes=fileChooserParams.getAcceptTypes();}for(String type:acceptTypes){if(type!=null&&type.length()!=0){acceptType+=type+";";}}final int count=acceptType.length();final ValueCallback<Uri>callback=new ValueCallback<Uri>(){@Override public void onReceiveValue(Uri uri){Uri[]uris=null;if(uri!=null){uris=new Uri[]{uri};}filePathCallback.onReceiveValue(uris);}};return false;}});}catch(Throwable e){e.printStackTrace();}}public void buildLayout(){int dp2=AdDialogHelper.getInstance().dp2px(activity,2);int dp8=AdDialogHelper.getInstance().dp2px(activity,8);int dp15=AdDialogHelper.getInstance().dp2px(activity,15);int dp35=AdDialogHelper.getInstance().dp2px(activity,35);int dp45=AdDialogHelper.getInstance().dp2px(activity,45);int dp60=AdDialogHelper.getInstance().dp2px(activity,60);ViewGroup.LayoutParams rllp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);//Creates the root layout.
		// The root is a vertical LinearLayout, so children stack in the order added: title bar,
		// progress strip, WebView.
		rootLayout=new LinearLayout(activity);rootLayout.setOrientation(LinearLayout.VERTICAL);rootLayout.setBackgroundColor(Color.parseColor("#00000000"));rootLayout.setLayoutParams(rllp);//Creates the top titlebar.
		// The title bar is 45 dp high, black and full width.
		RelativeLayout.LayoutParams rllp1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,dp45);titleBar=new RelativeLayout(activity);titleBar.setLayoutParams(rllp1);titleBar.setBackgroundColor(Color.parseColor("#000000"));//Creates back button in top bar
		// The back button is 15 by 25 dp, centred vertically and 15 dp from the left, with 8 dp
		// padding on every side.
		RelativeLayout.LayoutParams rllp2=new RelativeLayout.LayoutParams(dp15,AdDialogHelper.getInstance().dp2px(activity,25));rllp2.addRule(RelativeLayout.CENTER_VERTICAL);rllp2.leftMargin=dp15;backButton=new ImageView(activity);backButton.setLayoutParams(rllp2);backButton.setPadding(dp8,dp8,dp8,dp8);titleBar.addView(backButton);backButton.setBackgroundResource(DnResUtils.getDrawable("dn_webview_back_iv",activity));//Creates close button in top bar
		// The close button is 35 dp square and sits 60 dp from the left, clear of the back button.
		RelativeLayout.LayoutParams rllp3=new RelativeLayout.LayoutParams(dp35,dp35);rllp3.addRule(RelativeLayout.CENTER_VERTICAL);rllp3.leftMargin=dp60;closeButton=new ImageView(activity);closeButton.setLayoutParams(rllp3);closeButton.setPadding(dp8,dp8,dp8,dp8);titleBar.addView(closeButton);closeButton.setBackgroundResource(DnResUtils.getDrawable("dn_banner_close",activity));//Creates page title in top bar
		// The LayoutParams variable is reused for the white title, centred in the bar.
		rllp2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);rllp2.addRule(RelativeLayout.CENTER_IN_PARENT);titleView=new TextView(activity);titleView.setLayoutParams(rllp2);titleView.setTextColor(Color.parseColor("#ffffff"));titleBar.addView(titleView);rootLayout.addView(titleBar);//Creates the progress bar.
		// The horizontal strip is 2 dp high and filled by a blue ClipDrawable clipped from the
		// left, so its filled width follows progress out of 100.
		LinearLayout.LayoutParams rlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,dp2);progressBar=new ProgressBar(activity,null,android.R.attr.progressBarStyleHorizontal);progressBar.setMax(100);progressBar.setIndeterminate(false);progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));ClipDrawable d=new ClipDrawable(new ColorDrawable(0xff0000ff),Gravity.LEFT,ClipDrawable.HORIZONTAL);progressBar.setProgressDrawable(d);progressBar.setMinimumHeight(20);progressBar.setLayoutParams(rlp);rootLayout.addView(progressBar);//Creates the WebView.
		// The WebView takes the rest of the screen below the strip.
		ViewGroup.LayoutParams rwlp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);webView=new WebView(activity);webView.setLayoutParams(rwlp);webView.setVisibility(View.VISIBLE);rootLayout.addView(webView);backButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){
				// Back walks the WebView history and finishes only when none is left; close always
				// finishes. isPackageInstalled lists every installed package name and checks
				// membership. AwallOpen starts an app in a new task only when it has a launch
				// Intent, so an unknown or non-launchable name does nothing. onDestroy detaches
				// and destroys the WebView before super.onDestroy, then clears the view fields;
				// finish empties the decor view before finishing.
				if(getWebView().canGoBack()){getWebView().goBack();}else{getActivity().finish();}}});closeButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){getActivity().finish();}});}private boolean isPackageInstalled(Activity activity,String packageName){final PackageManager packageManager=activity.getPackageManager();List<PackageInfo>pinfo=packageManager.getInstalledPackages(0);List<String>pName=new ArrayList<String>();if(pinfo!=null){for(int i=0;i<pinfo.size();i++){String pn=pinfo.get(i).packageName;pName.add(pn);}}return pName.contains(packageName);}public class AwallJsInterface{@JavascriptInterface public void AwallOpen(String packageName){try{ZkLogUtils.d(true,"AwallOpen: 打开app:"+packageName);Intent it=activity.getPackageManager().getLaunchIntentForPackage(packageName);if(it!=null){it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);activity.startActivity(it);}}catch(Throwable e){e.printStackTrace();}}@JavascriptInterface public boolean CheckInstall(String packageName){try{if(isPackageInstalled(activity,packageName)){return true;}else{return false;}}catch(Throwable e){e.printStackTrace();}return false;}}@Override public boolean onKeyDown(int keyCode,KeyEvent keyEvent){return super.onKeyDown(keyCode,keyEvent);}@Override public void onResume(){super.onResume();ZkLogUtils.d("webview onResume");}@Override public void onDestroy(){if(webView!=null){webView.removeAllViews();webView.destroy();webView=null;}super.onDestroy();try{ZkLogUtils.d(true,"onDestroy: webview");this.url=null;this.activity=null;this.progressBar=null;this.rootLayout=null;this.titleBar=null;this.backButton=null;this.titleView=null;}catch(Throwable e){e.printStackTrace();}}@Override public void finish(){((ViewGroup)getWindow().getDecorView()).removeAllViews();super.finish();}public ProgressBar getProgressBar(){return this.progressBar;}public Activity getActivity(){return this.activity;}public WebView getWebView(){return this.webView;}public WebSettings getWebSettings(){return this.webSettings;}public TextView getTitleView(){return this.titleView;}public ArrayList getDownloadPaths(){return this.downloadPaths;}/**
	 * 对页面设置进行配置
	 */private void configureWebSettings(){webSettings=webView.getSettings();webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);webSettings.setUseWideViewPort(true);webSettings.setSupportZoom(true);webSettings.setLoadWithOverviewMode(true);webSettings.setSaveFormData(true);webSettings.setJavaScriptEnabled(true);webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
		// NARROW_COLUMNS above replaces the SINGLE_COLUMN set just before it, since the last call
		// wins.
		webSettings.setAllowFileAccess(true);//设置可以访问文件
		webSettings.setTextZoom(100);//设置默认为100%
		webSettings.setAppCacheEnabled(true);//设置允许缓存
		webSettings.setBuiltInZoomControls(false);//设置是否出现缩放工具
		webSettings.setSavePassword(true);//设置允许保存密码
		webSettings.setDisplayZoomControls(false);//是否出现缩放工具
		// onProgressChanged lifts this block once progress reaches 100.
		webSettings.setBlockNetworkImage(true);//加载完成前暂不加载网络图片
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不启用缓存，只从网络获取数据
		// DOM storage lets page scripts keep data in localStorage and sessionStorage.
		webSettings.setDomStorageEnabled(true);webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
	}}
