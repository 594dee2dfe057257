package app.data;

/**
 * The status part of an ItemRecord.
 */
public final class ItemStatus {
}
