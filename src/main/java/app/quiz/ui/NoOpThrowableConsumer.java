/*
 * Shared stateless RxJava consumer that receives an error object and does nothing with it.
 */
package app.quiz.ui;

public final class NoOpThrowableConsumer implements io.reactivex.functions.Consumer {
    public static final NoOpThrowableConsumer INSTANCE = new NoOpThrowableConsumer();

    @Override
    public final void accept(Object error) {
        // The error is ignored.
    }
}
