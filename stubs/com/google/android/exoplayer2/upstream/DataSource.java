// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.DataSource): a source of media data.
package com.google.android.exoplayer2.upstream;

/** A source of media data, made by a Factory. */
public interface DataSource {
    /** Makes the data source a media source reads from. */
    interface Factory {
        /**
         * Only the factory method is declared; ExoPlayer's DataSource also declares open, read,
         * getUri and close.
         */
        DataSource createDataSource();
    }
}
