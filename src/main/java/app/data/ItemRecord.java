package app.data;

import java.util.List;


/**
 * Holds a header, a list of items, a status and a title.
 */
public final class ItemRecord {

    public final ItemHeader header;
    /**
     * A raw List; the element type is not checked here.
     */
    public final List items;
    public final ItemStatus status;
    public final String title;

    /**
     * The list is stored as passed, not copied, so later changes by the caller show through items.
     */
    public ItemRecord(ItemHeader header,
                      List items,
                      ItemStatus status,
                      String title) {
        this.header = header;
        this.items = items;
        this.status = status;
        this.title = title;
    }
}
