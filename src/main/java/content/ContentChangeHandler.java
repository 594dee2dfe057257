/*
 * A single no-argument callback: no change details are passed, so the implementer decides what to
 * reload.
 */
package content;

/**
 * Told when the content behind a cursor has changed.
 */
public interface ContentChangeHandler {
    void onContentChanged();
}
