/*
 * A static registry of Gson type adapters and factories for JDK and Gson types such as numbers,
 * strings, URLs, UUIDs, calendars, locales and JsonElement. All fields are built once in the
 * static initializer, which reads top to bottom. newSingleFactory pairs an adapter with one class,
 * and newDualFactory pairs an adapter with a primitive class and its boxed class. Adapter
 * instances differ only by the integer passed to BuiltInTypeAdapter or IntTypeAdapter, and that
 * integer's meaning lives in those classes. Several adapters are kept as public fields on their
 * own instead of being wrapped in a factory.
 */
package app.typeadapters;

import com.google.gson.BuiltInTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapters {
    /**
     * nullSafe wraps the adapter so Gson writes and reads JSON null itself and the wrapped adapter
     * never receives null.
     */
    public static final SingleTypeFactory CLASS_FACTORY = newSingleFactory(Class.class, new BuiltInTypeAdapter(11).nullSafe());
    public static final SingleTypeFactory BIT_SET_FACTORY = newSingleFactory(BitSet.class, new BuiltInTypeAdapter(21).nullSafe());
    public static final BuiltInTypeAdapter BOOLEAN_ADAPTER;
    public static final DualTypeFactory BOOLEAN_FACTORY;
    public static final DualTypeFactory BYTE_FACTORY;
    public static final DualTypeFactory SHORT_FACTORY;
    public static final DualTypeFactory INTEGER_FACTORY;
    public static final SingleTypeFactory ATOMIC_INTEGER_FACTORY;
    public static final SingleTypeFactory ATOMIC_BOOLEAN_FACTORY;
    public static final SingleTypeFactory ATOMIC_INTEGER_ARRAY_FACTORY;
    public static final BuiltInTypeAdapter LONG_ADAPTER;
    public static final SingleTypeFactory NUMBER_FACTORY;
    public static final DualTypeFactory CHARACTER_FACTORY;
    public static final BuiltInTypeAdapter STRING_ADAPTER;
    public static final BuiltInTypeAdapter BIG_DECIMAL_ADAPTER;
    public static final SingleTypeFactory STRING_FACTORY;
    public static final SingleTypeFactory STRING_BUILDER_FACTORY;
    public static final SingleTypeFactory STRING_BUFFER_FACTORY;
    public static final SingleTypeFactory URL_FACTORY;
    public static final SingleTypeFactory URI_FACTORY;
    public static final SingleTypeFactory INET_ADDRESS_FACTORY;
    public static final SingleTypeFactory UUID_FACTORY;
    public static final SingleTypeFactory CURRENCY_FACTORY;
    public static final IntTypeAdapter ENUM_FACTORY;
    public static final DualTypeFactory CALENDAR_FACTORY;
    public static final SingleTypeFactory LOCALE_FACTORY;
    public static final BuiltInTypeAdapter JSON_ELEMENT_ADAPTER;
    public static final SingleTypeFactory JSON_ELEMENT_FACTORY;
    public static final IntTypeAdapter CLASS_ADAPTER;

    static {
        // The factory uses booleanAdapter, while BOOLEAN_ADAPTER is a separate public instance
        // that no factory here uses.
        BuiltInTypeAdapter booleanAdapter = new BuiltInTypeAdapter(22);
        BOOLEAN_ADAPTER = new BuiltInTypeAdapter(23);
        // A dual factory lets one adapter serve both primitive boolean and Boolean fields.
        BOOLEAN_FACTORY = newDualFactory(Boolean.TYPE, Boolean.class, booleanAdapter);
        BuiltInTypeAdapter byteAdapter = new BuiltInTypeAdapter(24);
        BYTE_FACTORY = newDualFactory(Byte.TYPE, Byte.class, byteAdapter);
        BuiltInTypeAdapter shortAdapter = new BuiltInTypeAdapter(25);
        SHORT_FACTORY = newDualFactory(Short.TYPE, Short.class, shortAdapter);
        BuiltInTypeAdapter integerAdapter = new BuiltInTypeAdapter(26);
        INTEGER_FACTORY = newDualFactory(Integer.TYPE, Integer.class, integerAdapter);
        ATOMIC_INTEGER_FACTORY = newSingleFactory(AtomicInteger.class, new BuiltInTypeAdapter(27).nullSafe());
        ATOMIC_BOOLEAN_FACTORY = newSingleFactory(AtomicBoolean.class, new BuiltInTypeAdapter(28).nullSafe());
        ATOMIC_INTEGER_ARRAY_FACTORY = newSingleFactory(AtomicIntegerArray.class, new BuiltInTypeAdapter(1).nullSafe());
        // LONG_ADAPTER is exposed directly; no long factory is built in this class.
        LONG_ADAPTER = new BuiltInTypeAdapter(2);
        // NUMBER_FACTORY takes the instance itself, without the .nullSafe() call used for the atomic
        // types above.
        NUMBER_FACTORY = newSingleFactory(Number.class, new BuiltInTypeAdapter(5));
        final BuiltInTypeAdapter characterAdapter = new BuiltInTypeAdapter(6);
        CHARACTER_FACTORY = newDualFactory(Character.TYPE, Character.class, characterAdapter);
        // STRING_FACTORY gets this local instance, distinct from the public STRING_ADAPTER created
        // next.
        final BuiltInTypeAdapter stringTypeAdapter = new BuiltInTypeAdapter(7);
        STRING_ADAPTER = new BuiltInTypeAdapter(8);
        BIG_DECIMAL_ADAPTER = new BuiltInTypeAdapter(9);
        STRING_FACTORY = newSingleFactory(String.class, stringTypeAdapter);
        STRING_BUILDER_FACTORY = newSingleFactory(StringBuilder.class, new BuiltInTypeAdapter(10));
        STRING_BUFFER_FACTORY = newSingleFactory(StringBuffer.class, new BuiltInTypeAdapter(12));
        URL_FACTORY = newSingleFactory(URL.class, new BuiltInTypeAdapter(13));
        URI_FACTORY = newSingleFactory(URI.class, new BuiltInTypeAdapter(14));
        Class<InetAddress> inetAddressClass = InetAddress.class;
        BuiltInTypeAdapter inetAddressAdapter = new BuiltInTypeAdapter(15);
        // This factory is built directly with a final argument of 1, whereas newSingleFactory
        // always passes 0.
        INET_ADDRESS_FACTORY = new SingleTypeFactory(inetAddressClass, inetAddressAdapter, 1);
        UUID_FACTORY = newSingleFactory(UUID.class, new BuiltInTypeAdapter(16));
        CURRENCY_FACTORY = newSingleFactory(Currency.class, new BuiltInTypeAdapter(17).nullSafe());
        // ENUM_FACTORY and CLASS_ADAPTER are IntTypeAdapter instances, not factories of the kinds
        // built by the helpers below.
        ENUM_FACTORY = new IntTypeAdapter(5);
        Class<Calendar> calendarClass = Calendar.class;
        Class<GregorianCalendar> gregorianCalendarClass = GregorianCalendar.class;
        BuiltInTypeAdapter calendarAdapter = new BuiltInTypeAdapter(18);
        // Calendar and GregorianCalendar share one adapter, and the final argument is 1 instead of
        // the 0 used by newDualFactory.
        CALENDAR_FACTORY = new DualTypeFactory(calendarClass, gregorianCalendarClass, calendarAdapter, 1);
        LOCALE_FACTORY = newSingleFactory(Locale.class, new BuiltInTypeAdapter(19));
        JSON_ELEMENT_ADAPTER = new BuiltInTypeAdapter(20);
        // The factory reuses the public JSON_ELEMENT_ADAPTER instance, so both fields refer to the
        // same adapter.
        JSON_ELEMENT_FACTORY = new SingleTypeFactory(JsonElement.class, JSON_ELEMENT_ADAPTER, 1);
        CLASS_ADAPTER = new IntTypeAdapter(6);
    }

    /**
     * Always passes 0 as the factory's final argument; the factories built directly above with 1
     * bypass this helper.
     */
    public static SingleTypeFactory newSingleFactory(final Class type, final TypeAdapter typeAdapter) {
        return new SingleTypeFactory(type, typeAdapter, 0);
    }

    /**
     * type is the primitive class and boxedType its wrapper, for example Integer.TYPE and
     * Integer.class; the one adapter given as prim serves both.
     */
    public static DualTypeFactory newDualFactory(final Class type, final Class boxedType, final TypeAdapter prim) {
        return new DualTypeFactory(type, boxedType, prim, 0);
    }
}
