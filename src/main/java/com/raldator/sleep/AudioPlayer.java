/*
 * Plays audio from a URI through one MediaPlayer at a time: play releases any earlier player,
 * builds a fresh one bound to the constructor's prepared listener and prepares it asynchronously,
 * and stop releases it.
 */
package com.raldator.sleep;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one sound at a time; the listener starts it once prepared.
 */
public class AudioPlayer {
    /**
     * Null until the first play and again after stop; isPlaying reads null as not playing.
     */
    public MediaPlayer mediaPlayer;
    private final MediaPlayer.OnPreparedListener listener;

    public AudioPlayer(MediaPlayer.OnPreparedListener listener) {
        this.listener = listener;
    }

    public void play(Context context, String url) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(listener);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad source is only logged, and the unprepared player stays in mediaPlayer until
            // the next play or stop releases it.
            Log.e("AudioPlayer", "play " + url, e);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
