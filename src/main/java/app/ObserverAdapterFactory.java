/*
 * Turns any observer object into a StateChangeObserver. Objects that already implement the change
 * or full observer interfaces are returned or wrapped directly. Other objects are classified per
 * class by getCallbackType, which is cached in callbackTypes. Type 2 means generated adapter
 * constructors were found for the class or gathered from its observer supertypes and stored in
 * adapterConstructors; adapt then builds one adapter or a composite. Type 1 falls back to a
 * reflective observer.
 */
package app;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObserverAdapterFactory {
    /**
     * Caches the classification per class: 1 for reflective handling, 2 for generated adapters.
     */
    private static Map<Class<?>, Integer> callbackTypes = new HashMap();
    /**
     * Filled only for classes classified as 2, so adapt can read it after getCallbackType returns
     * 2.
     */
    private static Map<Class<?>, List<Constructor<? extends AdapterSupport.GeneratedAdapter>>> adapterConstructors = new HashMap();

    // 1: reflective callbacks, 2: generated adapters
    private static int getCallbackType(Class<?> cls) {
        Integer num = (Integer) callbackTypes.get(cls);
        if (num != null) {
            return num.intValue();
        }
        int i;
        // A class with no canonical name, such as an anonymous class, skips every lookup and ends
        // as type 1.
        if (cls.getCanonicalName() != null) {
            Constructor<? extends AdapterSupport.GeneratedAdapter> constructor = findAdapterConstructor(cls);
            if (constructor != null) {
                adapterConstructors.put(cls, Collections.singletonList(constructor));
                callbackTypes.put(cls, Integer.valueOf(2));
                return 2;
            }
            // Shared cache of whether a class declares OnStateEvent methods; the scan below runs
            // only on a miss.
            Boolean bool = (Boolean) CallbackInfoCache.instance.annotatedMethodsCache.get(cls);
            boolean hasAnnotatedMethods;
            if (bool == null) {
                Method[] methods = CallbackInfoCache.declaredMethodsOf(cls);
                int length = methods.length;
                int j = 0;
                while (true) {
                    if (j >= length) {
                        CallbackInfoCache.instance.annotatedMethodsCache.put(cls, Boolean.FALSE);
                        hasAnnotatedMethods = false;
                        break;
                    }
                    // The first annotated method ends the scan and builds the reflective info from
                    // all declared methods.
                    if (methods[j].getAnnotation(OnStateEvent.class) != null) {
                        CallbackInfoCache.instance.createInfo(cls, methods);
                        hasAnnotatedMethods = true;
                        break;
                    }
                    j++;
                }
            } else {
                hasAnnotatedMethods = bool.booleanValue();
            }
            // Supertypes are inspected only when the class has no annotated methods itself;
            // annotated classes end as type 1.
            if (!hasAnnotatedMethods) {
                Class superclass = cls.getSuperclass();
                List list = null;
                if (superclass != null && StateObserver.class.isAssignableFrom(superclass)) {
                    // If any observer supertype needs reflection, the whole class is treated as
                    // reflective.
                    if (getCallbackType(superclass) == 1) {
                        i = 1;
                        callbackTypes.put(cls, Integer.valueOf(i));
                        return i;
                    }
                    // Copies the superclass's list so adding interface constructors does not
                    // change the superclass's own cached entry.
                    list = new ArrayList(adapterConstructors.get(superclass));
                }
                for (Class iface : cls.getInterfaces()) {
                    if (iface != null && StateObserver.class.isAssignableFrom(iface)) {
                        if (getCallbackType(iface) == 1) {
                            i = 1;
                            callbackTypes.put(cls, Integer.valueOf(i));
                            return i;
                        }
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.addAll(adapterConstructors.get(iface));
                    }
                }
                // A null list means no observer supertypes were found, so control falls through to
                // type 1.
                if (list != null) {
                    adapterConstructors.put(cls, list);
                    callbackTypes.put(cls, Integer.valueOf(2));
                    return 2;
                }
            }
        }
        i = 1;
        callbackTypes.put(cls, Integer.valueOf(i));
        return i;
    }

    // Looks up a generated "<Name>_LifecycleAdapter" class taking the observed class as its only constructor argument
    private static Constructor<? extends AdapterSupport.GeneratedAdapter> findAdapterConstructor(Class<?> cls) {
        try {
            Package pkg = cls.getPackage();
            String canonicalName = cls.getCanonicalName();
            String packageName;
            if (pkg != null) {
                packageName = pkg.getName();
            } else {
                packageName = "";
            }
            String simpleName = !packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName;
            String adapterName = new StringBuilder().append(simpleName.replace(".", "_")).append("_LifecycleAdapter").toString();
            Constructor declaredConstructor = Class.forName(!packageName.isEmpty()
                    ? new StringBuilder().append(packageName).append(".").append(adapterName).toString() : adapterName).getDeclaredConstructor(cls);
            // Makes a non-public generated constructor callable through reflection.
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            return declaredConstructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps every reflective construction failure in an unchecked RuntimeException.
     */
    private static AdapterSupport.GeneratedAdapter createAdapter(Constructor<? extends AdapterSupport.GeneratedAdapter> constructor, Object obj) {
        try {
            return (AdapterSupport.GeneratedAdapter) constructor.newInstance(new Object[]{obj});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }

    static StateChangeObserver adapt(Object obj) {
        boolean isChangeObserver = obj instanceof StateChangeObserver;
        boolean isFullObserver = obj instanceof FullStateObserver;
        // An object with both roles gets one adapter carrying both references, so each event
        // reaches both interfaces.
        if (isChangeObserver && isFullObserver) {
            return new androidx.lifecycle.FullLifecycleObserverAdapter((FullStateObserver) obj, (StateChangeObserver) obj);
        }
        if (isFullObserver) {
            return new androidx.lifecycle.FullLifecycleObserverAdapter((FullStateObserver) obj, null);
        }
        if (isChangeObserver) {
            return (StateChangeObserver) obj;
        }
        Class cls = obj.getClass();
        if (getCallbackType(cls) != 2) {
            return new androidx.lifecycle.ReflectiveGenericLifecycleObserver(obj);
        }
        List list = (List) adapterConstructors.get(cls);
        // A single constructor avoids the composite wrapper; several constructors are each
        // instantiated on the same object.
        if (list.size() == 1) {
            return new androidx.lifecycle.SingleGeneratedAdapterObserver(createAdapter((Constructor) list.get(0), obj));
        }
        AdapterSupport.GeneratedAdapter[] adapters = new AdapterSupport.GeneratedAdapter[list.size()];
        for (int i = 0; i < list.size(); i++) {
            adapters[i] = createAdapter((Constructor) list.get(i), obj);
        }
        return new androidx.lifecycle.CompositeGeneratedAdaptersObserver(adapters);
    }
}
