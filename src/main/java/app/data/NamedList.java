package app.data;

import java.util.List;


/**
 * A lightweight wrapper that groups a list of items
 * under a name.
 */
public final class NamedList {

    public final String name;
    public final List values;

    /**
     * Both references are kept as passed; values is not copied, so changes made by the caller stay
     * visible.
     */
    public NamedList(String name, List values) {
        this.name = name;
        this.values = values;
    }
}
