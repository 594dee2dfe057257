package app.data;

/**
 * The header part of an ItemRecord.
 */
public final class ItemHeader {
}
