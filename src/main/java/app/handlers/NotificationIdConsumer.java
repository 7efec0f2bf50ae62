package app.handlers;

public final class NotificationIdConsumer implements io.reactivex.functions.Consumer {

    /**
     * Single stateless instance; the emitted value is dropped.
     */
    public static final NotificationIdConsumer INSTANCE = new NotificationIdConsumer();

    @Override
    public final void accept(Object id) {
        // Nothing to do with the emitted value
    }
}
