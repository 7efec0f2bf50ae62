/*
 * RxJava Action that does nothing, shared through a single static instance.
 */
package app.ads;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {
    @Override final public void run() {
        // Intentionally empty
    }
    public static final NoOpAction instance = new NoOpAction();
}
