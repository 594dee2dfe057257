package base;

/**
 * Marks a listener contract of the home screen.
 */
public interface HomeRepo {
}
