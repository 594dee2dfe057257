/*
 * Holds the alert panel's views as untyped public fields that other code sets and reads; the class
 * has no behaviour.
 */
package android.support.v4.media;

/**
 * The home tab's alert panel views, filled by HomeFragment; root and container both hold the
 * panel.
 */
public final class AlertViews {
    public Object root;
    public Object container;
    public Object actionButton;
    public Object icon;
    public Object closeIcon;
    public Object textColumn;
    public Object description;
    public Object title;
}
