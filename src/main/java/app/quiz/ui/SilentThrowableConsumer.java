package app.quiz.ui;

/**
 * Shared consumer that discards errors.
 */
public final class SilentThrowableConsumer implements j.a.o.b {
    public static final SilentThrowableConsumer INSTANCE = new SilentThrowableConsumer();

    @Override
    public final void accept(Object obj) {
        // The error is ignored.
    }
}
