/*
 * Copies objects in two ways. partialClone builds a fresh instance through
 * ReflectUtils.createByConstructor and then copies field values from the source. Each value passes
 * through the IValueCloner that ValueClonerFactory picks for it, and fields marked
 * CloneObjectsInContainer use the factory's second table. The copied fields are worked out once
 * per class, from the class chain checkClonable finds and the filters in getClonableFields. They
 * are kept in the static mFieldsMap, which cloneByIgnore reads back through getFields. cloneObject
 * instead calls the object's own clone() reflectively.
 */
package com.nd.android.coresdk.common.tools.cloneUtils;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.annotation.Clonable;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.CloneIgnore;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.CloneObjectsInContainer;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectCloner {
    /**
     * Per-class cache of copyable fields, shared by every caller and never cleared; being a
     * ConcurrentHashMap, it can be read outside the per-class locks.
     */
    private static Map<Class, List<Field>> mFieldsMap = new ConcurrentHashMap<>();

    public ObjectCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void partialClone(Object src, Object target) {
        // Nothing is copied unless both objects are non-null and have exactly the same runtime
        // class; a subclass instance as target is skipped.
        if (src == null
                || target == null
                || src.getClass() != target.getClass()) {
            return;
        }

        // Locking on the Class object makes concurrent clones of the same class build and read its
        // field list one at a time.
        synchronized (src.getClass()) {
            Class<?> srcClass = src.getClass();
            List<Field> fields = mFieldsMap.get(srcClass);
            if (fields == null) {

                LinkedList<Class> classLink = new LinkedList<>();
                checkClonable(srcClass, classLink);
                // An empty chain means no Clonable class was found, so the target keeps only what
                // its constructor set and nothing is cached.
                if (classLink.isEmpty()) {
                    return;
                }
                //获取成员数据
                List<Field> clonableFields = getClonableFields(classLink);
                mFieldsMap.put(srcClass, clonableFields);
            }
            cloneByIgnore(src, target);

        }

    }

    private static List<Field> getClonableFields(LinkedList<Class> classLink) {
        List<Field> clonableFields = new ArrayList<>();
        for (Class aClass : classLink) {
            // Fields come from every class in the chain; private ones are included, since
            // cloneField makes each accessible.
            Field[] declaredFields = aClass.getDeclaredFields();
            for (Field field : declaredFields) {
                int modifiers = field.getModifiers();
                // Final, static and transient fields and those marked CloneIgnore are left out.
                if (!Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers)
                        && !Modifier.isTransient(modifiers)
                        && field.getAnnotation(CloneIgnore.class) == null) {
                    clonableFields.add(field);
                }
            }
        }
        return clonableFields;
    }

    /**
     * 检查可被克隆的类
     *
     * @param cls       递归类
     * @param classLink 存放于linkList中
     */
    private static void checkClonable(Class<?> cls, LinkedList<Class> classLink) {
        // Reaching Object or null without meeting a Clonable class empties the whole list.
        // Example: C extends B extends A with only B annotated gives [C, B], so A's fields are not
        // copied; if nothing is annotated the list ends empty.
        if (cls == null || cls == Object.class) {
            classLink.clear();
            return;
        }
        Clonable clonable = cls.getAnnotation(Clonable.class);
        // The class is added before its annotation is tested, so the annotated class itself is
        // part of the chain.
        classLink.add(cls);
        if (clonable == null) {
            checkClonable(cls.getSuperclass(), classLink);
        }
    }

    public static <T> T partialClone(T src , Object... params) {
        T target = null;
        // A null src returns null without creating anything.
        if (src != null) {
            // params go to createByConstructor to build the target, and the target is returned
            // even when no field was copied.
            Object t = ReflectUtils.createByConstructor(src, params);
            target = (T) t;
            partialClone(src, target);
        }
        return target;
    }


    private static <T> void cloneByIgnore(@NonNull T src, @NonNull T target) {
        // The private partialClone fills mFieldsMap for this class before calling here, so this
        // reads the list made by getClonableFields.
        List<Field> fields = getFields(src.getClass());
        for (Field field : fields) {
            cloneField(src, target, field);
        }
    }

    private static <T> void cloneField(T src, T target, Field field) {
        field.setAccessible(true);
        try {
            Object srcValue = field.get(src);
            // A null source value is skipped, leaving the constructor's value in the target's
            // field instead of overwriting it with null.
            if (srcValue != null) {
                CloneObjectsInContainer newObjects = field.getAnnotation(CloneObjectsInContainer.class);
                // isNew is true only when the field carries CloneObjectsInContainer, which selects
                // the factory's second cloner table.
                boolean isNew = newObjects == null ? false : true;
                IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(srcValue, isNew);
                if (cloner != null) {
                    Object copyValue = cloner.clone(srcValue);
                    field.set(target, copyValue);
                }
            }

        } catch (IllegalAccessException e) {
            // A failed read or write is printed and only this field is skipped; the loop in
            // cloneByIgnore goes on.
            e.printStackTrace();
        }
    }

    /**
     * 获取可克隆的字段
     */
    private static List<Field> getFields(Class clazz) {
        List<Field> fields = mFieldsMap.get(clazz);
        // On a cache miss, only this class's own non-final fields are listed and stored;
        // superclasses are not walked.
        if (fields == null) {
            fields = new ArrayList<>();
            Field[] allFields = clazz.getDeclaredFields();
            for (Field field : allFields) {
                int modifier = field.getModifiers();
                if (!Modifier.isFinal(modifier)) {
                    fields.add(field);
                }
            }
            mFieldsMap.put(clazz, fields);
        }
        return fields;
    }


    //自行处理
    public static <T> T cloneObject(T obj) throws CloneNotSupportedException {
        // Null gives null. An object that does not implement Cloneable, or that declares no
        // clone() below Object, gets CloneNotSupportedException.
        if (obj == null) {
            return null;
        }

        if (!(obj instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }

        Method m = getCloneMethod(obj);
        if (m == null) {
            throw new CloneNotSupportedException();
        }

        return doClone(obj, m);
    }

    /**
     * find the declared clone() method to call
     *
     * @param obj : checking object
     */
    private static <T> Method getCloneMethod(T obj) {
        Class<?> clazz = obj.getClass();
        // The search starts at the runtime class and stops before Object, so a class that only
        // inherits Object.clone yields null even if it implements Cloneable.
        while (clazz != Object.class) {
            try {
                // getDeclaredMethod finds a clone() of any access level in this class, which is
                // why doClone calls setAccessible.
                return clazz.getDeclaredMethod("clone");
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    private static <T> T doClone(T obj, Method m) throws CloneNotSupportedException {
        try {
            m.setAccessible(true);
            return (T) m.invoke(obj);
        } catch (InvocationTargetException ex) {
            // A CloneNotSupportedException thrown inside clone() is unwrapped and rethrown as is;
            // any other cause is wrapped in an Error.
            Throwable cause = ex.getCause();
            if (cause instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) cause;
            } else {
                throw new Error("Unexpected exception", cause);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalAccessError(ex.getMessage());
        }
    }

}
