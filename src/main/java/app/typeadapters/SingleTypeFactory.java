package app.typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/**
 * Factory of one adapter for one type: kind 0 for exactly that type, kind 1 for it and its
 * subtypes.
 */
public final class SingleTypeFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory factory;

    public SingleTypeFactory(Class type, TypeAdapter typeAdapter, int kind) {
        this.factory = kind == 0 ? TypeAdapters.newFactory(type, typeAdapter) : TypeAdapters.newTypeHierarchyFactory(type, typeAdapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return factory.create(gson, typeToken);
    }
}
