/*
 * A started, never-bound service that streams audio through one MediaPlayer. onStartCommand
 * branches on the static playing flag. play creates the player and reads the address, then
 * prepares it in the background, so onPrepared starts the sound once it is ready. A second start,
 * a setup exception or a player error each call stopSelf, and onDestroy then clears the flag and
 * releases the player.
 */
package com.torravel.transmilenio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Plays the TransMilenio radio station. Each start with action ACTION_PLAY toggles it: the first
 * starts the stream (its address is "emisora.url" in settings.properties on the class path), the
 * next stops it and ends the service. isPlaying is true from the start request until the stream
 * stops or fails.
 */
public class EmisoraService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PLAY = "com.torravel.transmilenio.PLAY";
    private static final String SETTINGS = "settings.properties";

    /**
     * Static, so isPlaying answers without a service instance; only play sets it and only
     * onDestroy clears it.
     */
    private static boolean playing = false;
    private MediaPlayer mediaPlayer;

    public static boolean isPlaying() {
        return playing;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts without this action, or with a null intent, change nothing.
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            if (playing) {
                stopSelf();
            } else {
                play();
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service, so
        // playback does not come back on its own.
        return START_NOT_STICKY;
    }

    private void play() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(getStreamUrl());
            mediaPlayer.prepareAsync();
            // Set before the stream is ready, so a second start during buffering already stops it.
            playing = true;
        } catch (IOException | RuntimeException e) {
            Log.w("emisora", e);
            stopSelf();
        }
    }

    private String getStreamUrl() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = EmisoraService.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            // A missing resource becomes an IOException, so play handles it like a read failure.
            if (in == null) {
                throw new IOException(SETTINGS + " not found");
            }
            settings.load(in);
        }
        return settings.getProperty("emisora.url");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopSelf();
        // Returning true marks the error as handled, so MediaPlayer does not go on to report a
        // completion.
        return true;
    }

    @Override
    public void onDestroy() {
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
