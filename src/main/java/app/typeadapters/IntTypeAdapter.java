package app.typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/**
 * Gson's enum factory (kind 5) or Class factory (kind 6).
 */
public final class IntTypeAdapter implements TypeAdapterFactory {
    public final int kind;

    public IntTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return (kind == 5 ? TypeAdapters.ENUM_FACTORY : TypeAdapters.CLASS_FACTORY).create(gson, typeToken);
    }
}
