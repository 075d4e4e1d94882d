/*
 * Holds one process-wide MediaPlayer, created lazily by getPlayer. pause and start act only when a
 * player exists, and release frees it and clears the field so the next getPlayer creates a fresh
 * one.
 */
package com.obvadex.zkad.mix.media;

import android.media.MediaPlayer;

/**
 * <p>共享的媒体播放器</p>
 */
public final class SharedMediaPlayer {
    public static MediaPlayer mediaPlayer = null;

    /**
     * <p>获取播放器实例</p>
     */
    public static MediaPlayer getPlayer() {
        // The outer check skips the lock once a player exists; the inner one repeats the test
        // under the lock so racing threads create one player.
        if (null == mediaPlayer) {
            synchronized (SharedMediaPlayer.class) {
                if (null == mediaPlayer) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        }
        return mediaPlayer;
    }

    /**
     * <p>暂停播放</p>
     */
    public static void pause() {
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }

    /**
     * <p>开始播放</p>
     */
    public static void start() {
        if (null != mediaPlayer) {
            mediaPlayer.start();
        }
    }

    /**
     * <p>释放播放资源</p>
     */
    public static void release() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
