/*
 * Empty marker interface with no methods to implement.
 */
package app.store;

public interface Placeholder {
}
