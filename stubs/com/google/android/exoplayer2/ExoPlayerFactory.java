// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ExoPlayerFactory).
package com.google.android.exoplayer2;

import android.content.Context;

/** Makes players. */
public final class ExoPlayerFactory {
    /**
     * Returns a MediaPlayer-backed player with no renderers or track selector, unlike ExoPlayer's
     * factory.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
