/*
 * Builds and runs a full-screen splash ad from an ad bean. The constructor lays out an image, an
 * optional default skip label and a logo inside the caller's container, then starts preloading the
 * image and reports load success or failure to a PreLoadRSListener. setAdListener must be called
 * next: it wires the click and skip handlers, attaches the layout and schedules the main-thread
 * handler, which fires the show and exposure callbacks and then ticks a countdown once per second
 * until dismissal. The flags clicked, awaitingDialog and dismissed are shared by the countdown,
 * the click dialog callbacks and the skip path, so that dismissal after a click waits for the
 * dialog. release stops pending messages and drops references.
 */
package com.obvadex.zkad.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.zkad.ad.view.AdImageView;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKSplashBean;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.listener.HttpDownLoadImageListener;
import com.obvadex.zkad.listener.PreLoadRSListener;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.listener.ErrorCode;

import java.util.ArrayList;

/**
 * 直客开屏广告
 */
public class ZkSplashView extends RelativeLayout {

    /**
     * Seconds left. The first tick shows 5, and dismissal happens on the tick that takes the value
     * from 0 to -1, so there are six ticks, ending about 5.3 s after setAdListener.
     */
    public int countdown = 5;
    public Context context;
    public ViewGroup container;
    public PreLoadRSListener preLoadListener;
    public SplashAdListener adListener;
    public View skipView;
    public int action;
    public ZKAdBean adBean;
    public ZKSplashBean splashBean;
    public RelativeLayout rootLayout;
    public AdImageView adImage;
    public TextView skipText;
    public ImageView logoImage;
    public int downloadTip;
    /**
     * Set by an image click. Once true, the countdown end dismisses only when no dialog is pending
     * and no dismissal has already been sent.
     */
    public boolean clicked = false;
    /**
     * True only while a click dialog for an action 2 ad with download_tip 1 is open. The dialog
     * callbacks clear it and, if the countdown has already run out, send the dismissal themselves.
     */
    public boolean awaitingDialog = false;
    /**
     * Set only when the image preload succeeds.
     */
    public boolean preloadSuccess = false;
    /**
     * Guards against a second onAdDismissed on the clicked path; the unclicked countdown path does
     * not set it.
     */
    public boolean dismissed = false;

    public ZkSplashView(Activity context, ZKAdBean zkAdBean, ZkAdRequest zkAdRequest, PreLoadRSListener preLoadListener) {
        super(context);
        this.context = context;
        adBean = zkAdBean;
        container = zkAdRequest.getView();
        this.preLoadListener = preLoadListener;
        skipView = zkAdRequest.getSkipView();
        setupViews();
    }


    /**
     * Runs on the main looper, so message handling, the click listeners and the shared flags all
     * stay on the UI thread. Message 100 is a countdown tick, 101 a tap on the default skip label,
     * and 102 the one-time show and exposure event.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    /**
                     * 倒计时：每秒更新一次，倒计时结束后关闭广告；
                     * 未传入跳过按钮时同时显示默认跳过按钮的剩余秒数
                     */
                    if (skipView == null) {
                        skipText.setClickable(true);
                        // The label shows the value before it is decremented, so it reads 5 down
                        // to 0.
                        skipText.setText(StringUtils.newBuilder("跳过  ").append(countdown).toString());
                        skipText.setVisibility(View.VISIBLE);
                        logoImage.setVisibility(View.VISIBLE);
                        countdown--;
                        if (countdown < 0) {
                            // Without a click the dismissal is sent directly. With a click it is
                            // held back while the dialog is open, and the dialog callback sends it
                            // later because countdown is then negative.
                            if (!clicked) {
                                adListener.onAdDismissed();
                            } else {
                                if (!awaitingDialog && !dismissed) {
                                    dismissed = true;
                                    adListener.onAdDismissed();
                                }
                            }
                            // Clearing every message ends the countdown, so no further tick can
                            // fire a second dismissal.
                            removeCallbacksAndMessages(null);
                        } else {
                            handler.sendEmptyMessageDelayed(100, 1000);
                        }
                    } else {
                        // With a developer skip view no label is updated, but the timing and
                        // dismissal rules match the branch above.
                        logoImage.setVisibility(View.VISIBLE);
                        countdown--;
                        if (countdown < 0) {
                            if (!clicked) {
                                adListener.onAdDismissed();
                            } else {
                                if (!awaitingDialog && !dismissed) {
                                    dismissed = true;
                                    adListener.onAdDismissed();
                                }
                            }
                            removeCallbacksAndMessages(null);
                        } else {
                            handler.sendEmptyMessageDelayed(100, 1000);
                        }
                    }
                    break;
                case 101:
                    if (adListener != null) {
                        // While a click dialog is pending, the skip only stops the countdown and
                        // onSkip is not sent.
                        if (!awaitingDialog) {
                            adListener.onSkip();
                        }
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 102:
                    adListener.onAdShow();
                    adListener.onAdExposed();
                    ZkLogUtils.d("ZK onAdShow");
                    ZkLogUtils.d("ZK onAdExposed");
                    // Impression trackers are reported with type 1; the list is cast to ArrayList
                    // for the reporter.
                    TrackingReporter.report("1", "SplashExposure", (ArrayList<String>) adBean.getImp_trackers());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the view tree and starts the image preload. It runs from the constructor, before any
     * ad listener exists, so it reports only through preLoadListener. Any exception, including one
     * from the layout code, ends in onLoadFail with a resource error.
     */
    public void setupViews() {
        try {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (container != null) {
                // Clears whatever the caller left in the container, so the splash layout becomes
                // its only child once attached.
                container.removeAllViews();
            }
            action = adBean.getAction();
            downloadTip = adBean.getDownload_tip();
            splashBean = adBean.getZkSplashBean();
            /**根布局**/
            LayoutParams layoutParams = new LayoutParams(width, width);
            rootLayout = new RelativeLayout(context);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setLayoutParams(layoutParams);
            /**广告背景图片布局**/
            LayoutParams rlp = new LayoutParams(width, width);
            adImage = new AdImageView(context);
            rlp.setMargins(0, 0, 0, 0);
            adImage.setLayoutParams(rlp);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            rootLayout.addView(adImage, new LayoutParams(width, width));
            /**开屏跳过按钮**/
            if (skipView == null) {
                LayoutParams skiplp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Top and right margins come from global settings, and ALIGN_PARENT_END puts the
                // label at the trailing corner.
                skiplp.setMargins(0, ZkGlobal.getInstance().zkSplashSkipTop, ZkGlobal.getInstance().zkSplashSkipRight, 0);
                skiplp.addRule(ALIGN_PARENT_END);
                skipText = new TextView(context);
                skipText.setLayoutParams(skiplp);
                skipText.setWidth(AdDialogHelper.getInstance().dp2px(context, 60.0F));
                skipText.setHeight(AdDialogHelper.getInstance().dp2px(context, 30.0F));
                skipText.setTextColor(Color.WHITE);
                skipText.setBackgroundResource(DnResUtils.getDrawable("dn_ad_splash_skip_bg", context));
                skipText.setGravity(Gravity.CENTER);
                // Stays invisible until the first countdown tick makes it visible and clickable.
                skipText.setVisibility(INVISIBLE);
                rootLayout.addView(skipText);
            }
            /**开屏广告logo**/
            LayoutParams adLogoLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            adLogoLP.addRule(ALIGN_PARENT_RIGHT);
            adLogoLP.addRule(ALIGN_PARENT_BOTTOM);
            int startTop = container.getMeasuredHeight();
            adLogoLP.setMargins(0, 0, 0, 0);
            // The logo size is set in raw pixels, 100 by 35, pinned to the bottom right; it also
            // waits for the first tick to become visible.
            adLogoLP.height = 35;
            adLogoLP.width = 100;
            logoImage = new ImageView(context);
            logoImage.setLayoutParams(adLogoLP);
            logoImage.setVisibility(View.INVISIBLE);
            logoImage.setBackgroundResource(DnResUtils.getDrawable("dn_zk_ad_logo", context));
            rootLayout.addView(logoImage);
            /**开屏背景图片加载**/
            ZkLogUtils.d("splash :height*width:" + container.getMeasuredHeight() + "*" + container.getMeasuredWidth());
            String imageUrl = splashBean.getImage_url();
            if (!TextUtils.isEmpty(imageUrl)) {
                ZkLogUtils.d(true, "showAd: url:" + imageUrl);
                // A failed preload is not fatal. The image is then loaded with the second argument
                // false and the preload still reports success, so only an empty URL or an
                // exception leads to onLoadFail.
                TrackingReporter.preloadImage(imageUrl, new HttpDownLoadImageListener() {
                    @Override
                    public void onSuccess() {
                        ZkLogUtils.d(true, "直客预加载资源成功！");
                        preloadSuccess = true;
                        adImage.setImageURL(imageUrl, true);
                        preLoadListener.onLoadSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        ZkLogUtils.d(true, "预加载资源失败，采用在线加载方式:" + s);
                        adImage.setImageURL(imageUrl, false);
                        preLoadListener.onLoadSuccess();
                    }
                });
            } else {
                ZkLogUtils.d(true, "直客开屏中背景图片的地址为空！");
                preLoadListener.onLoadFail(ErrorCode.AdErrorCode.RESOURCEERROR, ErrorCode.AdErrorMsg.SPLASHERRORINFO);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            preLoadListener.onLoadFail(ErrorCode.AdErrorCode.RESOURCEERROR, ErrorCode.AdErrorMsg.SPLASHERRORINFO);
        }
    }

    /**
     * Starts the ad. Call it after the constructor and on the main thread, since it touches views.
     * It installs the listeners, attaches rootLayout to the container, and schedules exposure at
     * 100 ms and the first countdown tick at 300 ms.
     */
    public void setAdListener(SplashAdListener zkSplashAdListener) {
        adListener = zkSplashAdListener;
        try {
            adImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every click reports onAdClicked, opens the click dialog and sends the click
                    // trackers with type 2. A repeat click repeats all three.
                    adListener.onAdClicked();
                    clicked = true;
                    // Only an action 2 ad with download_tip 1 holds back the dismissal. For any
                    // other combination the countdown end dismisses as soon as it is reached.
                    if (action == 2 && downloadTip == 1) {
                        awaitingDialog = true;
                    } else {
                        awaitingDialog = false;
                    }
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean, new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            // Both dialog outcomes behave the same: they release the hold and, if
                            // the countdown ran out while the dialog was open, send the dismissal
                            // that was skipped.
                            awaitingDialog = false;
                            if (adListener != null) {
                                if (countdown < 0) {
                                    dismissed = true;
                                    adListener.onAdDismissed();
                                }
                            }
                        }

                        @Override
                        public void sure() {
                            awaitingDialog = false;
                            if (adListener != null) {
                                if (countdown < 0) {
                                    dismissed = true;
                                    adListener.onAdDismissed();
                                }
                            }
                        }
                    });
                    TrackingReporter.report("2", "SplashClick", (ArrayList<String>) adBean.getClick_trackers());
                }
            });
            /**
             * 未传入跳过按钮时使用默认跳过按钮，否则使用开发者传入的跳过按钮
             */
            if (skipView == null) {
                skipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (skipView == null) {
                            // Posting 101 keeps the skip on the handler thread, where the
                            // awaitingDialog check runs.
                            handler.sendEmptyMessage(101);
                        }
                    }
                });

            } else {
                skipView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A developer skip view dismisses directly, bypassing message 101 and the
                        // dialog guard. It also stops the countdown.
                        if (handler != null) {
                            handler.removeMessages(100);
                        }
                        adListener.onAdDismissed();
                    }
                });

            }
            // The layout is attached here rather than in setupViews, so the ad appears only after
            // the listener is set and the handler messages that follow can use adListener.
            container.addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            handler.sendEmptyMessageDelayed(100, 300);
            handler.sendEmptyMessageDelayed(102, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels all pending ticks and events, then nulls the handler and the references. The
     * developer skip listener checks handler for null, so it still dismisses after release.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adBean != null) {
            adBean = null;
        }
        if (splashBean != null) {
            splashBean = null;
        }
        if (context != null) {
            context = null;
        }
    }


}
