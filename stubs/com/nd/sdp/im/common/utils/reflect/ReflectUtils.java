// Stand-in for the maker's IM common library: reflection helpers. Constructors may be private;
// a creation that fails gives null.
package com.nd.sdp.im.common.utils.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * The class given as the first type argument to the nearest generic superclass of cls, e.g.
     * FileList for {@code class GetFileListDao extends SimpleDao<FileList>}; null when none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getTypicalClass(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        return null;
    }

    /** A new instance of the typical class (see getTypicalClass) of cls. */
    public static Object createTypicalInstance(Class<?> cls) {
        return createNoArgumentInstanceFromClass(getTypicalClass(cls));
    }

    /** A new, empty instance of the object's own class (e.g. an ArrayList for an ArrayList). */
    @SuppressWarnings("unchecked")
    public static <T> T createNoArgumentInstance(T object) {
        return object == null ? null : (T) createNoArgumentInstanceFromClass(object.getClass());
    }

    public static <T> T createNoArgumentInstanceFromClass(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A new instance of the object's class, made by the constructor that takes these arguments. */
    @SuppressWarnings("unchecked")
    public static <T> T createByConstructor(T object, Object[] params) {
        if (object == null) {
            return null;
        }
        Object[] args = params == null ? new Object[0] : params;
        for (Constructor<?> constructor : object.getClass().getDeclaredConstructors()) {
            if (accepts(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(args);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(primitive, 1), 0).getClass();
    }
}
