/*
 * Single-method contract that returns an untyped Object value to its caller.
 */
package app.shared;

public interface ValueProvider {
    Object getValue();
}
