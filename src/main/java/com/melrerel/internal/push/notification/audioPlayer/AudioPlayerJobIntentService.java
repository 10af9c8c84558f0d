/*
 * Plays one audio stream for a music-player notification as queued background work. Each enqueued
 * Intent carries an action and an audio Uri, which onHandleWork stores in static fields before
 * dispatching to play, pause, seek or release. One static MediaPlayer is shared by every job, so a
 * later PLAY resumes the same player instead of creating another. onCompletion rewinds the player
 * through prepareAsync and leaves onPrepared to decide whether to start again. PLAY, PAUSE and the
 * two seek actions usually end by broadcasting a button click that carries the push data.
 */
package com.melrerel.internal.push.notification.audioPlayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.core.app.JobIntentService;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.push.PushData;

import java.io.IOException;

public class AudioPlayerJobIntentService extends JobIntentService
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    final String TAG = "AudioPlayerService";
    Logger devLog;
    /**
     * Static so the player outlives each job instance; null means no player exists, and play
     * builds a new one in that case.
     */
    static MediaPlayer mediaPlayer;
    static Uri uri;
    static Context ctx;
    /**
     * Last handled action; onPrepared reads it to decide whether to start playback.
     */
    static String action;
    static PushData pushData;
    /**
     * Every enqueue uses the same job id, so all work for this service shares one JobIntentService
     * queue.
     */
    static final int JOB_ID = 1000;

    public AudioPlayerJobIntentService() {
        devLog = LoggerFactory.getDevLogger();
    }

    /**
     * The action, URI and push data travel in the Intent. onHandleWork copies them into the static
     * fields, so each job acts on the values it was enqueued with.
     */
    public static void enqueueWork(Context context, Intent work) {
        ctx = context;
        enqueueWork(context, AudioPlayerJobIntentService.class, JOB_ID, work);
    }


    @Override
    public void onHandleWork(Intent intent) {
        // Every job overwrites the shared static action, uri and pushData, even when the action
        // matches no case.
        action = intent.getAction();
        uri = intent.getData();
        pushData = intent.getParcelableExtra("push_message_data");
        // Unknown actions fall through the switch and are ignored.
        if (action != null) {
            switch (action) {
                case "com.melrerel.internal.push.notification.AudioPlayer.PLAY":
                    play();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.PAUSE":
                    pause();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION":
                    releaseMediaPlayer();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND":
                    canSeekBackward();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD":
                    canSeekForward();
                    break;
            }
        }

    }


    private void releaseMediaPlayer() {
        // Same class lock as onCompletion, so releasing and restarting the player cannot
        // interleave.
        synchronized (AudioPlayerJobIntentService.class) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Cleared so the next PLAY builds a fresh player instead of touching a released
                // one.
                mediaPlayer = null;
                devLog.d("Released media player");
            }
        }
    }

    private void play() {
        devLog.d("AudioService: ","PLAY");
        // An empty Uri string means there is nothing to play, and no broadcast is sent.
        if (uri.toString().equals("")) {
            return;
        }

        // For a new player, onPrepared is the only place playback starts. Later PLAYs just resume
        // the existing player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(this, uri);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepare();
                // The completion listener is set only after prepare succeeds.
                mediaPlayer.setOnCompletionListener(this);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed data source or prepare releases and clears the half-built player so the
                // next PLAY retries from scratch; no broadcast is sent.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        } else {
            mediaPlayer.start();
            devLog.d("Started media player");
        }
        // Reports the PLAY click with index 2; PAUSE uses the same index, REWIND 1 and FORWARD 3.
        new PushBroadcastSender(this).sendButtonClicked(pushData, "PLAY", 2, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void pause() {
        devLog.d("AudioService: ","PAUSE");
        // With no player, pause leaves playback alone but still broadcasts the PAUSE click.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            devLog.d("Paused media player");
        }
        new PushBroadcastSender(this).sendButtonClicked(pushData, "PAUSE", 2, null);
    }


    /**
     * These accessors need a non-null player; the seek handlers check for null before calling
     * them.
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public boolean canPause() {
        return mediaPlayer.isPlaying();
    }

    public void canSeekBackward() {
        if (mediaPlayer == null) {
            return;
        }
        // Rewinds 5000 ms only when more than 5000 ms have played. At 12000 ms it seeks to 7000;
        // at 3000 ms the position stays, but REWIND is still broadcast.
        if (getCurrentPosition() > 5000) {
            seekTo(getCurrentPosition() - 5000);
        }
        new PushBroadcastSender(this).sendButtonClicked(pushData, "REWIND", 1, null);
    }

    public void canSeekForward() {
        if (mediaPlayer == null) {
            return;
        }
        // Forwards 5000 ms only when the jump lands before the end. With duration 60000 and
        // position 50000 it seeks to 55000; at 56000 it stays put.
        if (getCurrentPosition() < getDuration() - 5000) {
            seekTo(getCurrentPosition() + 5000);
        }
        new PushBroadcastSender(this).sendButtonClicked(pushData, "FORWARD", 3, null);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        devLog.d("AudioService: ", action);
        // action is the static, last handled action. After onCompletion's prepareAsync, playback
        // restarts from the beginning only if that action was PLAY.
        if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.PLAY"))
            mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized (AudioPlayerJobIntentService.class) {
            // Ignores a callback from a player that has since been released or replaced.
            if (mediaPlayer != mp) {
                return;
            }
            // stop followed by prepareAsync returns the player to the start of the track, and
            // onPrepared then decides whether to replay.
            mediaPlayer.stop();
            mediaPlayer.prepareAsync();
        }
        devLog.d("AudioService:","Media player completed");


    }
}
