package com.obvadex.zkad.mix.media;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Silences other players while a reward video streams, through audio focus.
 */
public class MusicHelper {
    /**
     * Asks other players to pause for a while.
     */
    public static void pauseMusic(Activity activity) {
        request(activity, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Asks other players to stop.
     */
    public static void stopMusic(Activity activity) {
        request(activity, AudioManager.AUDIOFOCUS_GAIN);
    }

    private static void request(Activity activity, int focus) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, focus);
        }
    }
}
