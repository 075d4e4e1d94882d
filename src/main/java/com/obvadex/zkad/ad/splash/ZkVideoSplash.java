/*
 * Shows a full-screen splash video ad inside a container supplied by the caller. Construction
 * finds the video in the file cache by its id, or else downloads it, and reports the result
 * through a PreLoadRSListener. show() is meant to run after that success: it fills the container
 * with a TextureView scaled to cover it, a skip control and a logo. When the texture becomes
 * available, a muted MediaPlayer is prepared, and preparing it starts a countdown driven by
 * messages on a main-looper Handler. That handler also sends the exposure report, and it ends the
 * ad on timeout, on skip, or after the click dialog closes.
 */
package com.obvadex.zkad.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKSplashVideoBean;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.listener.PreLoadRSListener;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.mix.download.VideoDownloader;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.FileCacheUtils;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频开屏
 */
public class ZkVideoSplash extends RelativeLayout {

    /**
     * View supplied by the request; when it is non-null the built-in skipButton is never created,
     * and countdown ticks only reveal the logo.
     */
    public View skipView; // 跳过样式
    public TextView skipButton; // 跳过按钮
    /**
     * Replaced in the constructor by the video duration and decremented once per tick; a value
     * below zero means the countdown has finished, which the click-dialog callbacks rely on.
     */
    public int countdownSeconds = 5; // 倒计时s
    /**
     * Created by the instance initializer on the main looper, so it already exists inside the
     * constructor; release() sets it to null.
     */
    public Handler handler;
    public Context context;
    public ZKAdBean adBean;
    public ZKSplashVideoBean splashVideo;
    public TextureView textureView;
    public ImageView logoView;
    public MediaPlayer mediaPlayer;
    public boolean videoCached = false;

    /**
     * Stays empty until a cache hit or a finished download sets it; playVideo reads it once the
     * texture becomes available.
     */
    public String videoPath = "";

    /**
     * Set on a video click only when action is 2 and download_tip is 1; while it is true, neither
     * the countdown end nor the built-in skip dismisses the ad.
     */
    public boolean landingOpened = false; // APP下载时，点击开屏，拉起的H5落地页
    public ViewGroup adContainer;
    /**
     * Copied from the bean in show() and compared with 2 in the click handler.
     */
    public int action;
    /**
     * Guards the dismissals made after a click, so onAdDismissed fires once across the tick path
     * and the two dialog callbacks.
     */
    public boolean clicked = false;
    /**
     * Becomes true on any click of the video and never goes back to false; it switches the
     * countdown end to the guarded dismissal.
     */
    public boolean countdownEnabled = false; // 点击开屏后是否倒计时，true,倒计时,fasle: 不倒计时,直接关闭
    /**
     * Set by show(); release() clears it.
     */
    public SplashAdListener adListener;
    /**
     * Receives load success or failure from the constructor and the downloader.
     */
    public PreLoadRSListener preLoadListener;
    public int downloadTip;
    public ZkAdRequest adRequest;
    /**
     * Wraps the TextureView's SurfaceTexture and is replaced every time the texture becomes
     * available.
     */
    public Surface surface;

    /**
     * Ties playback to the TextureView's lifetime: each time the texture becomes available a new
     * player is built, and the current player is released when the texture is destroyed.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    ZkLogUtils.d(true," splash onSurfaceTextureAvailable");
                    surface = new Surface(surfaceTexture);
                    // A fresh MediaPlayer is created here on every availability, for example after
                    // the view is detached and attached again.
                    playVideo(videoPath);
                }


                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    ZkLogUtils.d(true,"onSurfaceTextureDestroyed");
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself after
                    // this callback.
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                    ZkLogUtils.d(true,"splash onSurfaceTextureSizeChanged");
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            };

    /**
     * Playback and the countdown both start only after asynchronous preparation; startCountdown
     * ignores a repeat while a tick is still queued.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            ZkLogUtils.d(true,"onPrepared");
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            startCountdown();
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            ZkLogUtils.d(true,"Splash onError");
            // The player exists only after show() has attached the TextureView, so this listener
            // is the one show() received, unless release() has run since.
            adListener.onAdError(100001, "\u89c6\u9891\u64ad\u653e\u9519\u8bef");
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };


    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            ZkLogUtils.d(true,"Splash onCompletion");
        }
    };

    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            ZkLogUtils.d(true,"percent:" + percent);
        }
    };

    /**
     * The fourth parameter is the preload listener; the show-time listener comes later through
     * show(). Any Throwable during setup is reported as load failure 10005.
     */
    public ZkVideoSplash(Activity activity, ZKAdBean adBean, ZkAdRequest adRequest, PreLoadRSListener adListener) {
        super(activity);
        try {
            this.context = activity;
            // 上报的数据
            this.adBean = adBean;
            this.adRequest = adRequest;
            this.preLoadListener = adListener;
            // Container that show() measures and fills; the request also supplies the optional
            // custom skip view.
            this.adContainer = adRequest.getView();
            this.skipView = adRequest.getSkipView();
            //判断object是否可以为空
            if (adBean.getOpen_screen_video() != null) {
                this.splashVideo = adBean.getOpen_screen_video();
                ZkLogUtils.d(true,"\u5f00\u5c4f\u89c6\u9891\u7684url\u94fe\u63a5\u5730\u5740\uff1a" + splashVideo.getVideo().getUrl());
                // The countdown length is the video duration. With 5, ticks display 5, 4, 3, 2, 1,
                // 0, and the sixth tick, about 5.3 s after preparation, ends the ad.
                countdownSeconds = splashVideo.getVideo().getDuration();
                // 判断当前资源是否存在不存在，如果存在从本地获取，如果不存在，开始请求进行下载
                videoCached = FileCacheUtils.isVideoCached(splashVideo.getVideo().getId() + ".mp4");
                // 资源存在
                if (videoCached) {
                    ZkLogUtils.d(true,"\u5f00\u5c4f\u89c6\u9891 video\u6587\u4ef6\u5b58\u5728,\u9884\u52a0\u8f7d\u8d44\u6e90\u6210\u529f\uff01");
                    videoPath = new File(ZkGlobal.getInstance().videCachePath, splashVideo.getVideo().getId() + ".mp4").getAbsolutePath();
                    // Posted, so it comes after the constructor has returned and the caller has
                    // stored this splash.
                    handler.post(() -> preLoadListener.onLoadSuccess());
                } else {
                    ZkLogUtils.d(true,"\u5f00\u5c4f\u89c6\u9891 Video\u6587\u4ef6\u4e0d\u5b58\u5728");
                    // On a miss, the downloader fetches the url under the video id; onSuccess
                    // receives a file name relative to the video cache directory.
                    videoDownloader = new VideoDownloader(splashVideo.getVideo().getUrl(),
                            splashVideo.getVideo().getId(), new VideoDownloader.DownloadListener() {
                        @Override
                        public void onSuccess(String file) {
                            videoPath = new File(ZkGlobal.getInstance().videCachePath, file).getAbsolutePath();
                            ZkLogUtils.d(true,"\u9884\u52a0\u8f7d\u8d44\u6e90\u6210\u529f\uff0c\u8d44\u6e90\u5730\u5740\u4e3a:" + videoPath);
                            preLoadListener.onLoadSuccess();
                        }

                        @Override
                        public void onFail(String file) {
                            ZkLogUtils.d(true,"\u9884\u52a0\u8f7d\u8d44\u6e90\u5931\u8d25\uff0c\u8d44\u6e90\u5730\u5740\u4e3a:" + file);
                            // A failed download is reported with code 10012, and videoPath stays
                            // empty.
                            preLoadListener.onLoadFail(10012, "\u5f00\u5c4f\u8d44\u6e90\u83b7\u53d6\u51fa\u73b0\u9519\u8bef");
                        }

                    });
                    videoDownloader.execute();
                }
            } else {
                ZkLogUtils.d(true,"open_screen video is  null");
                // A missing video object and any exception caught below both report code 10005.
                preLoadListener.onLoadFail(10005, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u5f00\u5c4f\u6570\u636e\u4e3anull!");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            preLoadListener.onLoadFail(10005, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u5f00\u5c4f\u6570\u636e\u4e3anull!");
        }
    }


    /**
     * Assigned only on a cache miss.
     */
    public VideoDownloader videoDownloader;

    // 资源释放
    public void release() {
        // Clearing the queue cancels pending countdown ticks, skip messages and a not-yet-sent
        // exposure report. The player and views are left as they are; the player is released on
        // the dismissal paths and when its texture is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adBean != null) {
            adBean = null;
        }
        if (splashVideo != null) {
            splashVideo = null;
        }
        if (context != null) {
            context = null;
        }
        if (preLoadListener != null) {
            preLoadListener = null;
        }
        if (adListener != null) {
            adListener = null;
        }
    }


    /**
     * Needs a successful construction and a container that has already been measured, because the
     * video size is computed from its measured width and height. Exceptions are printed and
     * swallowed, so onAdShow is not called in that case.
     */
    public void show(final SplashAdListener listener) {
        this.adListener = listener;
        try {
            //添加前将广告容器移出所有View
            if (adContainer != null) {
                // Whatever the container held before is dropped, so the splash layout becomes its
                // only child.
                adContainer.removeAllViews();
            }
            action = adBean.getAction();
            downloadTip = adBean.getDownload_tip();
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout adLayout = new RelativeLayout(context);//整体布局
            adLayout.setBackgroundColor(Color.TRANSPARENT);
            adLayout.setLayoutParams(adLayoutParams);
            //视频布局
            ZkLogUtils.d(true,"splashVideo height:" + adContainer.getMeasuredHeight() + " splashVideo width:" + adContainer.getMeasuredWidth());

            // If the container has not been laid out yet, both values are 0, the scale below
            // becomes 0 and the video view gets zero size.
            int videoAdContainerWidth = adContainer.getMeasuredWidth(); // 容器宽度
            int videoAdContainerHeight = adContainer.getMeasuredHeight(); // 容器高度
            int videoWidth = splashVideo.getVideo().getWidth(); // 视频宽度
            // A missing size falls back to 720 x 1280 portrait, which also keeps the division
            // below away from an infinite factor.
            if (videoWidth == 0) {
                videoWidth = 720;
            }
            int videoHeight = splashVideo.getVideo().getHeight(); // 视频高度
            if (videoHeight == 0) {
                videoHeight = 1280;
            }
            float withdPercent = videoAdContainerWidth / (float) videoWidth; // 设计图的宽度比上视频的宽度 为系数
            ZkLogUtils.d(true,"withdPercent:" + withdPercent);
            float heightPercent = videoAdContainerHeight / (float) videoHeight; // 设计图的高度比上视频的高度 为系数
            ZkLogUtils.d(true,"heightPercent:" + heightPercent);
            float adPercent = withdPercent;
            // Taking the larger factor scales the video to cover the container. For a 1080 x 2160
            // container and a 720 x 1280 video, the factors are 1.5 and 1.6875; 1.6875 wins and
            // the video becomes 1215 x 2160.
            if (withdPercent <= heightPercent) { // 使用较大的系数，让视频铺满容器
                adPercent = heightPercent;
            }
            ZkLogUtils.d(true,"adPercent:" + adPercent);
            // The int cast truncates, so a dimension meant to match the container can come out one
            // pixel short.
            videoWidth = (int) (videoWidth * adPercent); // 视频的宽度，为容器的总和
            videoHeight = (int) (videoHeight * adPercent); // 视频的高度，为容器的总和
            ZkLogUtils.d(true,"videoWidth:" + videoWidth);
            ZkLogUtils.d(true,"videoHeight:" + videoHeight);
            // 超出容器的部分用负边距居中裁剪
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            // Each axis gets a negative margin when it overflows and a positive one when it falls
            // short, centering the view either way. In the 1215 x 2160 example, the height equals
            // the container and the width overflows, giving margins of -67, 0, -67, 0.
            if (videoHeight > videoAdContainerHeight) {
                ZkLogUtils.d(true,"videoHeight\u5927\u4e8evideoAdContainerHeight");
                if (videoWidth > videoAdContainerWidth) {
                    ZkLogUtils.d(true,"videoWidth \u5927\u4e8e videoAdContainerWidth");
                    int marginTB = (videoHeight - videoAdContainerHeight) / 2;
                    ZkLogUtils.d(true,"marginTB\uff1a" + marginTB);
                    int marginLR = (videoWidth - videoAdContainerWidth) / 2;
                    ZkLogUtils.d(true,"marginLR\uff1a" + marginLR);
                    videoParams.setMargins(-marginLR, -marginTB, -marginLR, -marginTB);
                } else {
                    ZkLogUtils.d(true,"videoWidth \u5c0f\u4e8e\u6216\u7b49\u4e8e videoAdContainerWidth");
                    int marginTB = (videoHeight - videoAdContainerHeight) / 2;
                    ZkLogUtils.d(true,"marginTB\uff1a" + marginTB);
                    int marginLR = (videoAdContainerWidth - videoWidth) / 2;
                    ZkLogUtils.d(true,"marginLR\uff1a" + marginLR);
                    videoParams.setMargins(marginLR, -marginTB, marginLR, -marginTB);
                }
            } else {
                ZkLogUtils.d(true,"videoHeight\u5c0f\u4e8e\u4e8evideoAdContainerHeight");
                if (videoWidth > videoAdContainerWidth) {
                    ZkLogUtils.d(true,"videoWidth \u5927\u4e8e videoAdContainerWidth");
                    int marginTB = (videoAdContainerHeight - videoHeight) / 2;
                    ZkLogUtils.d(true,"marginTB\uff1a" + marginTB);
                    int marginLR = (videoWidth - videoAdContainerWidth) / 2;
                    ZkLogUtils.d(true,"marginLR\uff1a" + marginLR);
                    videoParams.setMargins(-marginLR, marginTB, -marginLR, marginTB);
                } else {
                    ZkLogUtils.d(true,"videoWidth \u5c0f\u4e8e\u7b49\u4e8e videoAdContainerWidth");
                    int marginTB = (videoAdContainerHeight - videoHeight) / 2;
                    ZkLogUtils.d(true,"marginTB\uff1a" + marginTB);
                    int marginLR = (videoAdContainerWidth - videoWidth) / 2;
                    ZkLogUtils.d(true,"marginLR\uff1a" + marginLR);
                    videoParams.setMargins(marginLR, marginTB, marginLR, marginTB);
                }
            }
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(surfaceTextureListener);
            // Index 0 keeps the video beneath the skip button and logo added afterwards.
            adLayout.addView(textureView, 0, videoParams);
            textureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adListener.onAdClicked();
                    countdownEnabled = true;
                    // Only this combination marks a landing page as open, which holds back
                    // dismissal until the dialog reports back.
                    if (action == 2 && downloadTip == 1) {
                        landingOpened = true;
                    } else {
                        landingOpened = false;
                    }
                    // The cast is valid because the constructor takes an Activity; the dialog's
                    // two callbacks behave the same.
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean, new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            landingOpened = false;
                            if (adListener != null) {
                                // Dismisses here only if the countdown has already ended. A tick
                                // that ended while the landing page was open cleared the handler
                                // queue, so this callback is then the only remaining way to close
                                // the splash.
                                if (countdownSeconds < 0 && !clicked) {
                                    clicked = true;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    adListener.onAdDismissed();
                                }
                            }
                        }

                        // 倒计时已结束时，关闭弹窗后直接关闭开屏
                        @Override
                        public void sure() {
                            landingOpened = false;
                            if (adListener != null) {
                                if (countdownSeconds < 0 && !clicked) {
                                    clicked = true;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    adListener.onAdDismissed();
                                }
                            }
                        }
                    });
                    // Click trackers are reported with type "2", while exposure uses "1".
                    TrackingReporter.report("2", "SplashClick", (ArrayList<String>) adBean.getClick_trackers());
                }
            });
            if (skipView == null) {
                // 默认情况下
                RelativeLayout.LayoutParams btnTTParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Top and right offsets come from global settings, and the button is pinned to the
                // parent's end edge.
                btnTTParams.setMargins(0, ZkGlobal.getInstance().zkSplashSkipTop, ZkGlobal.getInstance().zkSplashSkipRight, 0);
                btnTTParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                skipButton = new TextView(context);
                skipButton.setLayoutParams(btnTTParams);
                skipButton.setWidth(AdDialogHelper.getInstance().dp2px(context, 60.0F));
                skipButton.setHeight(AdDialogHelper.getInstance().dp2px(context, 30.0F));
                skipButton.setTextColor(Color.WHITE);
                skipButton.setBackgroundResource(DnResUtils.getDrawable("dn_ad_splash_skip_bg", context));
                skipButton.setGravity(Gravity.CENTER);
                skipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skip goes through message 101, so it runs on the handler callback in
                        // order with the countdown ticks.
                        handler.sendEmptyMessage(101);
                    }
                });
                // Kept hidden until the first countdown tick makes it visible along with its
                // number.
                skipButton.setVisibility(View.INVISIBLE);
                adLayout.addView(skipButton);
            } else {
                // A custom skip view bypasses the handler messages: it cancels everything,
                // releases the player and calls onAdDismissed, not onSkip, even while a landing
                // page is open.
                skipView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        listener.onAdDismissed();
                    }
                });
            }
            // Raw pixel sizes, because LayoutParams width and height are in pixels.
            int logoWidth = 100;
            int logoHeight = 35;
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            logoParams.setMargins(0, 0, 0, 0); // 右下角显示
            logoParams.height = logoHeight;
            logoParams.width = logoWidth;
            logoView = new ImageView(context);
            logoView.setLayoutParams(logoParams);
            // Revealed by the first tick, in both the built-in and the custom skip mode.
            logoView.setVisibility(View.INVISIBLE);
            logoView.setBackgroundResource(DnResUtils.getDrawable("dn_zk_ad_logo", context));
            adLayout.addView(logoView);

            ViewGroup parent = (ViewGroup) adLayout.getParent();
            if (parent != null) {
                parent.removeView(adLayout);
            }
            adContainer.addView(adLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Fires as soon as the layout is attached, before the video is prepared; the exposure
            // report comes later through message 105.
            adListener.onAdShow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 此时需要进行播放相关操作
    private void playVideo(String path) {
        // Every player setting is applied before prepareAsync; an exception here is only printed,
        // so no player callback fires and the countdown never starts.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            // Crops to fill the surface, matching the cover scaling chosen for the TextureView.
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Both channels are set to zero, so the ad always plays muted.
            mediaPlayer.setVolume(0, 0); // 静音播放
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开始进行倒计时
    public void startCountdown() {
        try {
            // A surface made again (the app back in front) prepares the player again, while the
            // countdown already running goes on.
            if (handler.hasMessages(100)) {
                return;
            }
            // The exposure report goes out 100 ms after preparation, and the first tick follows at
            // 300 ms.
            handler.sendEmptyMessageDelayed(105, 100);
            handler.sendEmptyMessageDelayed(100, 300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles three message codes: 100 is a countdown tick, 101 is a built-in skip, and 105 is the
     * exposure report.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 100) { // 倒计时状态
                // The two branches differ only in updating and revealing the built-in skip button.
                if (skipView == null) {
                    skipButton.setClickable(true);
                    // The text shows the value before it is decremented, so the final tick
                    // displays 0.
                    skipButton.setText("\u8df3\u8fc7 " + countdownSeconds);
                    skipButton.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.VISIBLE);
                    countdownSeconds--;
                    if (countdownSeconds < 0) {
                        // 倒计时结束
                        if (!countdownEnabled) {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            adListener.onAdDismissed();
                        } else {
                            if (!landingOpened) {
                                if (!clicked) {
                                    clicked = true;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    adListener.onAdDismissed();
                                }
                            }
                        }
                        // Clears all queued messages, including a pending skip, so nothing runs
                        // after the countdown ends.
                        handler.removeCallbacksAndMessages(null);
                    } else { // 循环倒计时
                        // Re-queues itself one second later; that queued tick is what
                        // startCountdown checks for.
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                } else {
                    logoView.setVisibility(View.VISIBLE);
                    countdownSeconds--;
                    if (countdownSeconds < 0) {
                        // 倒计时结束
                        if (!countdownEnabled) {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            adListener.onAdDismissed();
                        } else {
                            if (!landingOpened) {
                                if (!clicked) {
                                    clicked = true;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    adListener.onAdDismissed();
                                }
                            }
                        }
                        handler.removeCallbacksAndMessages(null);
                    } else { // 循环倒计时
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
            } else if (message.what == 101) { // 点击跳过按钮 需要判断是否继续倒计时状态
                if (adListener != null) {
                    // A skip while a landing page is open does nothing visible, but the queue is
                    // still cleared below, which stops the countdown.
                    if (!landingOpened) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // The built-in skip reports onSkip rather than onAdDismissed.
                        adListener.onSkip();
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            } else if (message.what == 105) {
                // 开屏监测上报
                adListener.onAdExposed();
                // 曝光事件上报使用
                TrackingReporter.report("1", "SplashExposure", (ArrayList<String>) adBean.getImp_trackers());
            }
            // Every message is reported as handled, including codes not listed above.
            return true;
        }
    };

    {
        // Runs after the fields above, including callback, are set and before the constructor
        // body, so the constructor can post through the handler.
        handler = new Handler(Looper.getMainLooper(), callback);
    }
}
