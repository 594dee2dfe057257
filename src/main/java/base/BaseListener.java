package base;

/**
 * Marks a screen's listener contract.
 */
public interface BaseListener {
}
