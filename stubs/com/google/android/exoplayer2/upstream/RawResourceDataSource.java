// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.RawResourceDataSource): a raw resource as media data.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/** Reads a raw resource named by a rawresource:///<id> uri. */
public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";
    public final Context context;
    public Uri uri;

    /**
     * No read or close is declared here, unlike ExoPlayer's data source, so the resource's bytes
     * are never read through this class.
     */
    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    /** Opens the resource the spec names (length unknown: -1); another scheme or a missing resource throws. */
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        if (!RAW_RESOURCE_SCHEME.equals(dataSpec.uri.getScheme())) {
            throw new RawResourceDataSourceException("URI must use scheme " + RAW_RESOURCE_SCHEME);
        }
        uri = dataSpec.uri;
        try {
            // Only checks that the id names a resource. A non-numeric segment throws
            // NumberFormatException and an unknown id throws Resources.NotFoundException, and both
            // are wrapped in RawResourceDataSourceException. No file descriptor is opened, as it
            // would be in ExoPlayer.
            context.getResources().getResourceName(Integer.parseInt(uri.getLastPathSegment()));
            // The result is always -1 here, whereas ExoPlayer returns the resource's length when
            // it is known.
            return -1;
        } catch (RuntimeException e) {
            throw new RawResourceDataSourceException(e.toString());
        }
    }

    public Uri getUri() {
        return uri;
    }

    /** A raw resource could not be opened. */
    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }
}
