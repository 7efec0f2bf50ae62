/*
 * Shared stateless RxJava consumer that takes an error and drops it without logging or rethrowing.
 */
package app.quiz.ui;

public final class SilentThrowableConsumer implements io.reactivex.functions.Consumer {
    public static final SilentThrowableConsumer INSTANCE = new SilentThrowableConsumer();

    @Override
    public final void accept(Object error) {
        // The error is ignored.
    }
}
