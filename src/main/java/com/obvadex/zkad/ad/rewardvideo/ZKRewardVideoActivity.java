/*
 * Plays a cached rewarded video ad full-screen and reports its lifecycle to the listener stored
 * with it. Intent extras select the cache entry and video path; once the TextureView's surface
 * exists, playVideo prepares a MediaPlayer asynchronously. onPrepared starts playback, starts a
 * one-second Timer whose task posts ticks to CountdownHandler on the main thread, and reveals the
 * banner three seconds later. Completion and error both end in showEndState, which releases the
 * player and shows the close button. The flags firstPlay, finished, hasError and completed are
 * shared by all these callbacks and decide which steps still run.
 */
package com.obvadex.zkad.ad.rewardvideo;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.zkad.ad.view.AdImageView;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.global.ZKRewardVideoCachePool;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.mix.media.MusicHelper;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.listener.ErrorCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ZKRewardVideoActivity extends Activity {
    /**
     * Message code carried by each countdown tick; the handler ignores any other code.
     */
    public static final int MSG_COUNTDOWN = 1;
    public ZKAdBean adBean;
    public RewardVideoAdListener adListener;
    /**
     * Last buffering percentage reported by the player; it is only stored here.
     */
    public int bufferPercent;
    public Activity activity;
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            ZkLogUtils.d(true, "onSurfaceTextureAvailable");
            // Playback cannot start before this point because the player needs a Surface to render
            // into, so the surface callback, not onCreate, triggers playVideo.
            ZKRewardVideoActivity.this.surface = new Surface(surface);
            playVideo(ZKRewardVideoActivity.this.fileUrl);

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            ZkLogUtils.d(true, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            ZkLogUtils.d(true, "onSurfaceTextureDestroyed");
            try {
                if (mediaPlayer != null) {
                    // firstPlay turns false only after the first onPrepared, so a position is
                    // saved only once playback has really started; the next player's onPrepared
                    // seeks back to it.
                    if (!firstPlay) {
                        playPosition = mediaPlayer.getCurrentPosition();
                    }
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Returning true lets the TextureView release its SurfaceTexture right away; a
            // returning surface triggers onSurfaceTextureAvailable and a fresh player.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    public LinearLayout closeLayout;
    public TextView countdownText;
    public TextView bannerTitleText;
    public TextView bannerDesText;
    public TextView bannerButtonText;
    public RelativeLayout bannerLayout;
    public AdImageView backgroundImage;
    public String playType = "0";
    public ImageView voiceImage;
    public LinearLayout voiceLayout;
    public AdImageView bannerIcon;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    public TextureView textureView;
    public String fileUrl;
    public int width;
    public int height;
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            ZkLogUtils.d(true, "percent:" + i);
            bufferPercent = i;
        }
    };
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            ZkLogUtils.d(true, "视频播放完成:onCompletion");
            // completed grants the reward at most once, and hasError blocks the reward if a
            // playback error was already reported.
            if (!hasError && !completed) {
                completed = true;
                adListener.onRewardVerify(true);
                adListener.onVideoComplete();
                try {
                    // A failure in tracker reporting is caught so the end screen below is still
                    // shown.
                    TrackingReporter.report("4", "VIDEOEND", (ArrayList) adBean.getVideo_end_trackers());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            showEndState();
        }
    };
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            ZkLogUtils.d(true, "onError 视频播放错误,错误原因what=" + what + "extra=" + extra);
            if (playType.equals("1")) {
                MusicHelper.pauseMusic(activity);
            }
            // onError can run twice, once from the player and once from playVideo's catch block,
            // so hasError keeps the listener from getting a second error.
            if (!hasError) {
                hasError = true;
                adListener.onAdError(ErrorCode.AdErrorCode.REWARDVIDEOPLAYERROR, ErrorCode.AdErrorMsg.REWARDVIDEOPLAYERROR);
            }
            showEndState();
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion and grant the reward.
            return true;
        }
    };
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            ZkLogUtils.d(true, "onPrepared");
            if (mediaPlayer != null) {
                // On a re-preparation after the surface was recreated, playback resumes at the
                // saved position instead of the start.
                if (!firstPlay) {
                    mediaPlayer.seekTo(playPosition);
                }
                mediaPlayer.start();
            }
            if (playType.equals("1")) {
                MusicHelper.pauseMusic(activity);
            }
            backgroundImage.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            // The timer is started here only for the first preparation; later resumes rebuild and
            // schedule it in onResume instead.
            if (firstPlay && timer != null && timerTask != null) {
                timer.schedule(timerTask, 0, 1000);
            }
            firstPlay = false;

            ZkLogUtils.d(true, "isFirst");
            showBannerDelayed();
        }
    };
    public boolean completed = false;
    public boolean hasError = false;
    public Timer timer;
    public TimerTask timerTask;
    public boolean muted = false;
    public int cacheKey;
    public boolean firstPlay = true;
    public int playPosition;
    public int countdown = 10;
    public TranslateAnimation bounceAnimation;
    /**
     * Holds the value shown by the last tick. Example: a tick shows 7, sets pauseTime to 7 and
     * countdown to 6; onPause copies 7 back, so after resume the first tick shows 7 again.
     */
    public int pauseTime;
    public boolean finished = false;
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the UI thread, where the views may be touched.
     */
    public Handler countdownHandler = new CountdownHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(DnResUtils.getLayout("dn_ad_reward_video", this));
        // If setup throws, for example during the cache lookup, the error reaches the listener
        // only when adListener was already assigned, and the activity closes.
        try {
            initViews();
            initTimer();
        } catch (Throwable e) {
            e.printStackTrace();
            if (adListener != null) {
                adListener.onAdError(ErrorCode.AdErrorCode.REWARDVIDEOPLAYERROR, ErrorCode.AdErrorMsg.REWARDVIDEOPLAYERROR);
            }
            ZKRewardVideoActivity.this.finish();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Drops the cache entry so its ad data and listener are not kept after the activity ends.
        ZKRewardVideoCachePool.getInstance().removeCache(cacheKey);
        stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the ad can only be left through the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZkLogUtils.d(true, "激励视频 onPause");
        // Once finished or failed there is nothing to pause; otherwise the countdown rolls back to
        // the last shown value and the timer is cancelled.
        if (!finished && !hasError) {
            countdown = pauseTime;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            stopTimer();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZkLogUtils.d(true, "激励视频 onResume");
        // Before the first preparation onPrepared starts playback and the timer itself, so this
        // branch applies only to later resumes.
        if (!firstPlay && !finished && !hasError) {
            ZkLogUtils.d(true, "重新初始化倒计时以及继续播放");
            // The player may be null here if the surface was destroyed; a new one is then built by
            // the surface callback and seeks to playPosition.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            // A fresh Timer is needed because stopTimer cancelled the old one, and a cancelled
            // Timer cannot take new tasks.
            initTimer();
            if (timer != null) {
                timer.schedule(timerTask, 0, 1000);
            }
        }

    }

    private void initAnimation() {
        // Moves the banner from one full height of its own below its place up to its place, over
        // 1000 ms.
        bounceAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        bounceAnimation.setRepeatMode(Animation.REVERSE);
        bounceAnimation.setDuration(1000);
    }

    private void showEndState() {
        // finished makes onPause, onResume and the voice button do nothing from here on.
        finished = true;
        countdown = 0;
        closeLayout.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        bannerLayout.setVisibility(View.VISIBLE);
        stopTimer();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Both fields are nulled so onPrepared's null check and initTimer see that no timer is
     * running.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    private void showBannerDelayed() {
        // Runs 3000 ms after preparation; if an error was reported in the meantime, the banner,
        // exposure callback and impression trackers are skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasError) {

                    bannerLayout.startAnimation(bounceAnimation);
                    bannerLayout.setVisibility(View.VISIBLE);
                    adListener.onAdExposed();
                    TrackingReporter.report("1", "RewardVideoExposure", (ArrayList) adBean.getImp_trackers());

                }
            }
        }, 3000);
    }

    private void initViews() {
        activity = this;
        playType = getIntent().getStringExtra("playType");
        fileUrl = getIntent().getStringExtra("fileUrl");
        // cacheKey is 0 when the extra is missing.
        cacheKey = getIntent().getIntExtra("keyHashCode", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        ZkLogUtils.d(true, StringUtils.newBuilder("playPath:").append(fileUrl).toString());
        ZkLogUtils.d(true, "keyHashCode:" + cacheKey);
        ZKRewardVideoCachePool.ZKRewardVideo zkRewardVideo = ZKRewardVideoCachePool.getInstance().get(cacheKey);
        adBean = zkRewardVideo.dataBean;
        adListener = zkRewardVideo.rewardVideoAdListener;
        // The countdown starts at the video duration from the ad data and drops by one for each
        // 1000 ms tick.
        countdown = adBean.getZkRewardBean().getVideoInfo().getDuration();
        textureView = findViewById(DnResUtils.getId("zk_rewardvideo_textureview", this));
        bannerLayout = findViewById(DnResUtils.getId("zk_rewardvideo_banner_rl", this));
        closeLayout = findViewById(DnResUtils.getId("zk_rewardvideo_close_ll", this));
        bannerIcon = findViewById(DnResUtils.getId("zk_rewardvideo_bannericon_iv", this));
        countdownText = findViewById(DnResUtils.getId("zk_rewardvideo_countdown_tv", this));
        bannerTitleText = findViewById(DnResUtils.getId("zk_rewardvideo_bannertitle_tv", this));
        bannerDesText = findViewById(DnResUtils.getId("zk_rewardvideo_bannerdes_tv", this));
        bannerButtonText = findViewById(DnResUtils.getId("zk_rewardvideo_banner_destv", this));
        backgroundImage = findViewById(DnResUtils.getId("zk_rewardvideo_bg_iv", this));
        voiceImage = findViewById(DnResUtils.getId("zk_rewardvide_openvoice_iv", this));
        voiceLayout = findViewById(DnResUtils.getId("zk_rewardvide_openvoice_ll", this));
        // A failure while filling in the banner is caught, so setup goes on without that content.
        try {
            bannerIcon.setImageURL(adBean.getZkRewardBean().getIcon_url(), true);
            backgroundImage.setImageURL(adBean.getZkRewardBean().getImage_url(), true);
            bannerTitleText.setText(adBean.getZkRewardBean().getTitle());
            bannerDesText.setText(adBean.getZkRewardBean().getDescription());
            bannerButtonText.setText(adBean.getZkRewardBean().getButton_text());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The player is released before finishing so no playback keeps running while
                    // the activity closes; onAdClose then follows the finish request.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                ZKRewardVideoActivity.this.finish();
                if (adListener != null) {
                    adListener.onAdClose();
                }

            }
        });
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A banner tap notifies the listener, shows the click dialog and reports the click
                // trackers, in that order.
                adListener.onAdClicked();
                AdDialogHelper.getInstance().showClickDialog(ZKRewardVideoActivity.this, adBean, new ClickAdDialogListener() {
                    @Override
                    public void sure() {
                        ZkLogUtils.d(true, "激励视频下载类广告点击了确定");
                    }

                    @Override
                    public void cancel() {
                        ZkLogUtils.d(true, "激励视频下载类广告点击了取消");
                    }
                });
                TrackingReporter.report("2", "RewardVideoClick", (ArrayList) adBean.getClick_trackers());
            }
        });

        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the end state the player is already released, so taps are ignored.
                if (!finished) {

                    if (mediaPlayer != null) {
                        // The player starts at volume 0, so the first tap turns the sound up and
                        // sets muted to true; muted is therefore true while sound is audible.
                        if (!muted) {
                            voiceImage.setBackgroundResource(DnResUtils.getDrawable("dn_rewardvideo_voice_iv", activity));
                            mediaPlayer.setVolume(1, 1);
                        } else {
                            voiceImage.setBackgroundResource(DnResUtils.getDrawable("dn_rewardvideo_novoice_iv", activity));
                            mediaPlayer.setVolume(0, 0);
                        }
                        muted = !muted;
                    }
                }

            }
        });
        // When playType is "1", music is stopped before the video plays, and the prepared and
        // error callbacks pause it as well.
        if (playType.equals("1")) {
            MusicHelper.stopMusic(activity);
        }

        // Registering this listener starts the chain: the surface becomes available, then
        // playVideo, then onPrepared.
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        initAnimation();
        // onAdShow fires at the end of setup, before the video is prepared.
        adListener.onAdShow();
    }

    private void playVideo(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Playback begins silent; only the voice button raises the volume.
            mediaPlayer.setVolume(0, 0);
            // prepareAsync keeps the UI thread free, and playback continues in preparedListener.
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            // A synchronous failure, such as a bad data source, goes through the same error path,
            // so the listener and end screen behave as for a playback error.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }

    }

    private void initTimer() {
        // Both branches build the same Timer and task; this one first cancels and discards an
        // earlier timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // TimerTask runs on the Timer's own background thread, so it only posts a
                    // message and leaves all view changes to the handler.
                    countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                }
            };

        } else {
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                }
            };
        }


    }

    // Ticks the on-screen countdown once per timer message.
    public static class CountdownHandler extends Handler {
        /**
         * A weak reference keeps queued tick messages from holding a closed activity in memory.
         */
        public WeakReference<ZKRewardVideoActivity> activityRef;

        public CountdownHandler(ZKRewardVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                ZKRewardVideoActivity activity = activityRef.get();
                if (activity != null) {
                    switch (msg.what) {
                        case MSG_COUNTDOWN:
                            // Example with countdown 2: ticks show 2, 1, then 0; at 0 the timer is
                            // cancelled and the countdown and voice views are hidden. countdown
                            // then drops to -1, but no further tick arrives.
                            activity.countdownText.setText(String.valueOf(activity.countdown));
                            if (activity.countdown <= 0) {
                                if (activity.timer != null) {
                                    activity.timer.cancel();
                                }
                                activity.countdownText.setVisibility(View.GONE);
                                activity.voiceLayout.setVisibility(View.GONE);

                            }
                            activity.pauseTime = activity.countdown;

                            activity.countdown--;
                            ZkLogUtils.d(true, "Hanlder 中pauseTime:" + activity.pauseTime);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
