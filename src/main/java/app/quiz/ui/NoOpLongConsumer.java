/*
 * Shared stateless RxJava consumer that accepts each emitted value and discards it.
 */
package app.quiz.ui;

public final class NoOpLongConsumer implements io.reactivex.functions.Consumer {
    public static final NoOpLongConsumer INSTANCE = new NoOpLongConsumer();

    @Override
    public final void accept(Object value) {
        // The emitted value is ignored.
    }
}
