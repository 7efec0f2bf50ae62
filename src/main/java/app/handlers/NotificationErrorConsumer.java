package app.handlers;

/**
 * Single stateless instance, safe to share between subscriptions.
 */
public final class NotificationErrorConsumer implements j.a.o.b {

    public static final NotificationErrorConsumer INSTANCE = new NotificationErrorConsumer();

    @Override
    public final void accept(Object throwable) {
        // Errors are ignored
    }
}
