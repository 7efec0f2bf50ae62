/*
 * Shared RxJava Consumer for an error callback; it accepts any throwable and does nothing with it.
 */
package app.handlers;

public final class NotificationErrorConsumer implements io.reactivex.functions.Consumer {

    public static final NotificationErrorConsumer INSTANCE = new NotificationErrorConsumer();

    @Override
    public final void accept(Object throwable) {
        // Errors are ignored
    }
}
