package app.base;

/**
 * Marks the activity that hosts the app's fragments (MainActivity).
 */
public interface ActivityHost {
}
