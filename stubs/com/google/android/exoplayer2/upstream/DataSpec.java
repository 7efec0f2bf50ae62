// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.DataSpec): which data to open.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** The uri of the data to open. */
public final class DataSpec {
    public final Uri uri;

    /**
     * Only the uri is held; ExoPlayer's DataSpec also carries position, length, key and flags.
     */
    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
