/*
 * Static helpers that wrap Java Class objects in class and type references and pass description
 * calls on to ReflectionProvider. A provider is picked once, when the class initialises: the full
 * Kotlin reflection implementation if it can be loaded, otherwise a plain ReflectionProvider.
 */
package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ReflectionSupport {
    private static final ReflectionProvider factory;

    // Uses the full reflection implementation when it is on the classpath, otherwise the default provider.
    static {
        ReflectionProvider provider;
        try {
            // Any of the caught failures (class missing, not instantiable, not accessible, or of
            // the wrong type) leaves provider null.
            provider = (ReflectionProvider) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException exception) {
            provider = null;
        }
        if (provider == null) {
            provider = new ReflectionProvider();
        }
        factory = provider;
    }

    public static String describe(ClassKey receiver) {
        return ReflectionProvider.describe(receiver);
    }

    /**
     * Builds a type reference with no type arguments; function and mutableFunction pass false to
     * TypeRef's last argument, and only mutableFunction passes true.
     */
    public static CallableHolder function(Class jClass) {
        ClassRef classRef = new ClassRef(jClass);
        List<TypeArgument> list = Collections.emptyList();
        return new TypeRef(classRef, list, false);
    }

    public static CallableHolder function(Class jClass, TypeArgument arg0) {
        ClassRef classRef = new ClassRef(jClass);
        // The single type argument goes into an immutable one-element list.
        List list = Collections.singletonList(arg0);
        return new TypeRef(classRef, list, false);
    }

    public static CallableHolder function(Class jClass, TypeArgument arg0, TypeArgument arg1) {
        ClassRef classRef = new ClassRef(jClass);
        // Arrays.asList gives a fixed-size list that keeps the two arguments in the order passed.
        List list = Arrays.asList(arg0, arg1);
        return new TypeRef(classRef, list, false);
    }

    /**
     * Differs from the two-argument function only in passing true as TypeRef's last argument.
     */
    public static CallableHolder mutableFunction(Class jClass, TypeArgument arg0, TypeArgument arg1) {
        ClassRef classRef = new ClassRef(jClass);
        List list = Arrays.asList(arg0, arg1);
        return new TypeRef(classRef, list, true);
    }

    public static ClassHolder classHolder(Class jClass) {
        return new ClassRef(jClass);
    }

    public static NameHolder nameHolder(Class jClass) {
        return new NamedClassReference(jClass, "");
    }

    public static String describe(CallType callType) {
        return ReflectionProvider.describe(callType);
    }

    /**
     * These three methods return the receiver unchanged; they only widen its static type to the
     * holder interface.
     */
    public static SequenceHolder asSequenceHolder(SequenceRef receiver) {
        return receiver;
    }

    public static ValueHolder asValueHolder(ValueRef receiver) {
        return receiver;
    }

    public static SeriesHolder asSeriesHolder(SeriesRef receiver) {
        return receiver;
    }
}
