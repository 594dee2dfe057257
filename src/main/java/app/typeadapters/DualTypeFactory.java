package app.typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/**
 * Factory of one adapter for two types: kind 0 a primitive and its boxed type, kind 1 a type and
 * one subtype.
 */
public final class DualTypeFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory factory;

    public DualTypeFactory(Class type, Class otherType, TypeAdapter typeAdapter, int kind) {
        this.factory = kind == 0 ? TypeAdapters.newFactory(type, otherType, typeAdapter)
                : TypeAdapters.newFactoryForMultipleTypes(type, otherType, typeAdapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return factory.create(gson, typeToken);
    }
}
