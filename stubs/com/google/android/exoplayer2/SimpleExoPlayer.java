// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.SimpleExoPlayer): plays a raw resource through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * A player over android.media.MediaPlayer. prepare takes an ExtractorMediaSource of a
 * rawresource:///<id> uri, in a LoopingMediaSource to loop; playWhenReady starts or pauses it.
 */
public class SimpleExoPlayer {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Accepts only an ExtractorMediaSource, alone or inside one LoopingMediaSource, whose uri ends
     * in a resource id. Any other source throws ClassCastException, whereas ExoPlayer prepares any
     * MediaSource.
     */
    public void prepare(MediaSource mediaSource) {
        boolean looping = mediaSource instanceof LoopingMediaSource;
        if (looping) mediaSource = ((LoopingMediaSource) mediaSource).childSource;
        // The source's data source factory is never used: the id is read from the uri's last path
        // segment, and a non-numeric segment throws NumberFormatException.
        int rawId = Integer.parseInt(((ExtractorMediaSource) mediaSource).uri.getLastPathSegment());
        release();
        // create returns null when the resource cannot be played.
        mediaPlayer = MediaPlayer.create(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId));
        // Media is opened at once, and a failure leaves the player silent with no media. ExoPlayer
        // instead prepares asynchronously and reports errors to its listeners.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
            if (playWhenReady) mediaPlayer.start();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null) return;
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void seekTo(long positionMs) {
        // The position is cast to int milliseconds for MediaPlayer.
        if (mediaPlayer != null) mediaPlayer.seekTo((int) positionMs);
    }

    public void stop() {
        stop(false);
    }

    /** Stops playback; reset also drops the prepared media. */
    public void stop(boolean reset) {
        if (mediaPlayer == null) return;
        mediaPlayer.stop();
        if (reset) release();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
