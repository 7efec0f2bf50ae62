/*
 * Error consumer for RxJava subscriptions that discards every Throwable passed to it, exposed as a
 * single static instance.
 */
package app.ads;

import io.reactivex.functions.Consumer;

public final class SilentErrorHandler implements Consumer {
    @Override final public void accept(Object it) {
        final Throwable err = (Throwable) it;
        // Intentionally ignores the error
    }

    public static final SilentErrorHandler instance = new SilentErrorHandler();
}
