package app.ads;

import j.a.o.a;

/**
 * Shared stateless instance whose run does nothing, for places that need an action without effect.
 */
public final class NoOpAction implements a {
    @Override final public void run() {
        // Intentionally empty
    }
    public static final NoOpAction instance = new NoOpAction();
}
