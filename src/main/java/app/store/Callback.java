/*
 * Single-method listener for announcing a change, with no arguments or result.
 */
package app.store;

public interface Callback {
    void notifyChanged();
}
