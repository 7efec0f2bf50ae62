// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.LoopingMediaSource): media played in a loop.
package com.google.android.exoplayer2.source;

/** Plays the child media over and over. */
public final class LoopingMediaSource implements MediaSource {
    public final MediaSource childSource;

    /**
     * No loop count can be given, and SimpleExoPlayer unwraps only one level here, so a nested
     * LoopingMediaSource fails there.
     */
    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
