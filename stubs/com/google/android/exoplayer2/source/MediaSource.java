// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.MediaSource): media a player prepares.
package com.google.android.exoplayer2.source;

/** Media a player can prepare. */
public interface MediaSource {
}
