/*
 * Picks one of Gson's built-in adapters once, in the constructor, and passes every read and write
 * to it unchanged. The wrapper adds no behaviour of its own. The delegate is a raw TypeAdapter, so
 * the Object value is passed on without a check, and a value of the wrong type fails with a
 * ClassCastException inside the delegate's call.
 */
package com.google.gson;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One of Gson's built-in type adapters, chosen by kind (see app.typeadapters.TypeAdapters).
 */
public final class BuiltInTypeAdapter extends TypeAdapter<Object> {
    public final int kind;
    /**
     * Fixed for the object's lifetime; kind is kept beside it only for callers to read.
     */
    private final TypeAdapter delegate;

    public BuiltInTypeAdapter(int kind) {
        this.kind = kind;
        this.delegate = adapterFor(kind);
    }

    /**
     * Kinds 3 and 4 have no case. They fall to the default branch along with 0, negative kinds and
     * any kind above 27, and all of them get ATOMIC_BOOLEAN.
     */
    private static TypeAdapter adapterFor(int kind) {
        switch (kind) {
            case 1: return TypeAdapters.ATOMIC_INTEGER_ARRAY;
            case 2: return TypeAdapters.LONG;
            case 5: return TypeAdapters.LAZILY_PARSED_NUMBER;
            case 6: return TypeAdapters.CHARACTER;
            case 7: return TypeAdapters.STRING;
            case 8: return TypeAdapters.BIG_DECIMAL;
            case 9: return TypeAdapters.BIG_INTEGER;
            case 10: return TypeAdapters.STRING_BUILDER;
            case 11: return TypeAdapters.CLASS;
            case 12: return TypeAdapters.STRING_BUFFER;
            case 13: return TypeAdapters.URL;
            case 14: return TypeAdapters.URI;
            case 15: return TypeAdapters.INET_ADDRESS;
            case 16: return TypeAdapters.UUID;
            case 17: return TypeAdapters.CURRENCY;
            case 18: return TypeAdapters.CALENDAR;
            case 19: return TypeAdapters.LOCALE;
            case 20: return TypeAdapters.JSON_ELEMENT;
            case 21: return TypeAdapters.BIT_SET;
            case 22: return TypeAdapters.BOOLEAN;
            case 23: return TypeAdapters.BOOLEAN_AS_STRING;
            case 24: return TypeAdapters.BYTE;
            case 25: return TypeAdapters.SHORT;
            case 26: return TypeAdapters.INTEGER;
            case 27: return TypeAdapters.ATOMIC_INTEGER;
            default: return TypeAdapters.ATOMIC_BOOLEAN;
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Returns whatever the delegate reads, typed as Object; callers cast it to the type that
        // kind selected.
        return delegate.read(in);
    }
}
