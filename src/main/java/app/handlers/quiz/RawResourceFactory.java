/*
 * Adapts one prepared RawResourceDataSource to ExoPlayer's DataSource.Factory interface.
 */
package app.handlers.quiz;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

/**
 * Hands the player the already opened raw-resource source of the background music.
 */
public final class RawResourceFactory implements DataSource.Factory {
    public final RawResourceDataSource dataSource;

    public RawResourceFactory(RawResourceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final DataSource createDataSource() {
        // Every call returns the same instance rather than a new source, so the player always
        // shares this one object.
        return dataSource;
    }
}
