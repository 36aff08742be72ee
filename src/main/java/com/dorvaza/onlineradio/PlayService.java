/*
 * Keeps one MediaPlayer for the service's life and exposes itself through a static instance that
 * BaseActivity reads. Each start reloads from Constants.itemRadio and prepares asynchronously, and
 * playback begins in the prepared callback. Every state change goes through setPlaying, which
 * updates Constants.isPlaying and then tells BaseActivity.
 */
package com.dorvaza.onlineradio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.dorvaza.item.ItemRadio;
import com.dorvaza.utils.Constants;

import java.io.IOException;

/**
 * Plays Constants.itemRadio each time it is started, and pauses or resumes through toggle().
 */
public class PlayService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    private static PlayService instance;
    private MediaPlayer mediaPlayer;
    private ItemRadio playing;

    public static PlayService getInstance() {
        return instance;
    }

    public ItemRadio getPlayingRadioStation() {
        return playing;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setPlaying(true);
        });
        // Returning true marks the error as handled, so the player does not go on to a completion
        // callback.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setPlaying(false);
            return true;
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playing = Constants.itemRadio;
        setPlaying(false);
        // reset returns the player to idle, which setDataSource requires even while something is
        // already playing.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(playing.getRadioUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    public void toggle() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        // Reads the player back, so a start that has no effect reports not playing.
        setPlaying(mediaPlayer.isPlaying());
    }

    private void setPlaying(boolean isPlaying) {
        Constants.isPlaying = isPlaying;
        BaseActivity.onPlayChanged();
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
