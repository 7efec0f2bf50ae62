/*
 * Stateless error consumer, shared through INSTANCE, that accepts any Throwable and takes no
 * action on it.
 */
package app.handlers;

import com.pelvatro.BulkAudioDownload;

import io.reactivex.functions.Consumer;

public final class ThrowableIgnoringConsumer implements Consumer<Throwable> {
    public static final ThrowableIgnoringConsumer INSTANCE = new ThrowableIgnoringConsumer();

    @Override
    public final void accept(Throwable throwable) {
        int count = BulkAudioDownload.downloadCount;
    }
}
