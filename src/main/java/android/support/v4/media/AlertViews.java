package android.support.v4.media;

/**
 * The home tab's alert panel views, filled by HomeFragment: a and b the panel, c the action
 * button, d the icon, e the close icon, f the text column, g the description, h the title.
 */
public final class AlertViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
}
