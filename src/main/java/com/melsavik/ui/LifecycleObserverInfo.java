/*
 * Decides, per observer class, whether lifecycle callbacks are dispatched reflectively (type 1) or
 * through adapter constructors (type 2). The answer is cached in infoCache, and any adapter data
 * goes in handlerCache. getObserverType first looks for a class named after the observer with the
 * suffix _LifecycleAdapter that has a constructor taking the observer. Failing that, it asks
 * ClassInfoCache whether the class declares methods with LifecycleEventAnnotation. A class without
 * such methods is resolved by recursing into its LifecycleListener superclass and interfaces and
 * merging their cached handler collections. checkConstructor instantiates an adapter for a given
 * observer.
 */
package com.melsavik.ui;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleObserverInfo {
    /**
     * Maps each resolved class to its type. An entry is written only once a type is decided, so a
     * call that returns 0 leaves no entry.
     */
    public static final HashMap<Class, Integer> infoCache = new HashMap<Class, Integer>();
    /**
     * For type 2 classes, holds either the wrapped adapter constructor or a merged list of
     * inherited handler entries. Merging reads each entry back as a Collection.
     */
    public static final HashMap<Class, Object> handlerCache = new HashMap<Class, Object>();

    // Always ends in a ClassCastException once the instance has been created.
    public static void checkConstructor(Constructor constructor, Object observer) {
        try {
            constructor.newInstance(observer).getClass();
            throw new ClassCastException();
        }
        catch(IllegalAccessException e) {
            // Reflection failures are rethrown unchecked. An exception thrown by the constructor
            // itself arrives wrapped in InvocationTargetException.
            throw new RuntimeException(e);
        }
        catch(InstantiationException e) {
            throw new RuntimeException(e);
        }
        catch(InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    // Returns 1 for reflective callbacks, 2 when generated adapters are used, 0 on a broken adapter.
    public static int getObserverType(Class clazz) {
        HashMap<Class, Integer> infoCache = LifecycleObserverInfo.infoCache;
        Integer cached = infoCache.get(clazz);
        if(cached != null) {
            return cached.intValue();
        }

        String canonicalName = clazz.getCanonicalName();
        int type = 1;
        // getCanonicalName is null for anonymous and local classes, so those skip every lookup and
        // stay type 1.
        if(canonicalName != null) {
            List list = null;
            AccessibleObject adapterConstructor;
            try {
                Package classPackage = clazz.getPackage();
                String className = clazz.getCanonicalName();
                String packageName;
                if(classPackage != null) {
                    packageName = classPackage.getName();
                }
                else {
                    packageName = "";
                }

                packageName.getClass();
                // Strips the package name plus its dot. For com.example.Outer.Inner in package
                // com.example, substring(12) leaves Outer.Inner. In the default package the name
                // is empty, so nothing is stripped.
                if(packageName.length() != 0) {
                    className.getClass();
                    className = className.substring(packageName.length() + 1);
                }

                className.getClass();
                String adapterName = StringUtils.replace(className, ".", "_").concat("_LifecycleAdapter");
                // The adapter is looked up in the observer's own package, with no leading dot for
                // the default package.
                String adapterClassName = packageName.length() != 0 ? packageName + "." + adapterName : adapterName;

                // Only a declared constructor whose single parameter is the observer class counts.
                // setAccessible allows a non-public one to be used.
                adapterConstructor = Class.forName(adapterClassName).getDeclaredConstructor(clazz);
                if(!adapterConstructor.isAccessible()) {
                    adapterConstructor.setAccessible(true);
                }
            }
            catch(ClassNotFoundException e) {
                // No adapter class exists, so control falls through to the reflective scan below.
                adapterConstructor = null;
            }
            catch(NoSuchMethodException e) {
                // If throwRuntime returns, 0 is returned without caching, so a later call repeats
                // the whole lookup.
                ErrorLogger.throwRuntime(e);
                return 0;
            }

            HashMap<Class, Object> handlerCache = LifecycleObserverInfo.handlerCache;
            if(adapterConstructor != null) {
                handlerCache.put(clazz, Util.wrapSingleton(adapterConstructor));
                type = 2;
            }
            else {
                ClassInfoCache classInfoCache = ClassInfoCache.instance;
                HashMap hasLifecycleMethodsCache = classInfoCache.hasLifecycleMethodsCache;
                // ClassInfoCache remembers per class whether annotated methods exist; a cached
                // FALSE skips the method scan.
                Boolean cachedResult = (Boolean) hasLifecycleMethodsCache.get(clazz);
                boolean hasLifecycleMethods;
                if(cachedResult == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = clazz.getDeclaredMethods();
                    }
                    catch(NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }

                    int methodCount = declaredMethods.length;
                    int methodIndex = 0;
                    while(true) {
                        if(methodIndex >= methodCount) {
                            hasLifecycleMethodsCache.put(clazz, Boolean.FALSE);
                            hasLifecycleMethods = false;
                            break;
                        }

                        // The first annotated method ends the scan, and createInfo then receives
                        // the full method array. Only the negative result is stored in the cache
                        // here.
                        if((LifecycleEventAnnotation) declaredMethods[methodIndex].getAnnotation(LifecycleEventAnnotation.class) != null) {
                            classInfoCache.createInfo(clazz, declaredMethods);
                            // A class with its own annotated methods keeps type 1.
                            hasLifecycleMethods = true;
                            break;
                        }

                        ++methodIndex;
                    }
                }
                else {
                    hasLifecycleMethods = cachedResult;
                }

                if(!hasLifecycleMethods) {
                    Class superclass = clazz.getSuperclass();
                    if(superclass != null && LifecycleListener.class.isAssignableFrom(superclass)) {
                        superclass.getClass();
                        // A reflective ancestor makes this class reflective too; the recursion
                        // resolves and caches the ancestor first. The getClass() calls act as null
                        // checks that throw NullPointerException when the ancestor has no handler
                        // entry.
                        if(LifecycleObserverInfo.getObserverType(superclass) == 1) {
                            infoCache.put(clazz, Integer.valueOf(type));
                            return type;
                        }

                        Object superHandlers = handlerCache.get(superclass);
                        superHandlers.getClass();
                        // Copies the superclass's handlers so that adding interface handlers
                        // leaves the superclass's cached collection unchanged.
                        list = new ArrayList((Collection) superHandlers);
                    }

                    Class[] interfaces = clazz.getInterfaces();
                    interfaces.getClass();
                    int interfaceCount = interfaces.length;
                    for(int index = 0; index < interfaceCount; ++index) {
                        Class implemented = interfaces[index];
                        if(implemented != null && LifecycleListener.class.isAssignableFrom(implemented)) {
                            implemented.getClass();
                            if(LifecycleObserverInfo.getObserverType(implemented) == 1) {
                                infoCache.put(clazz, Integer.valueOf(type));
                                return type;
                            }

                            if(list == null) {
                                list = new ArrayList();
                            }

                            Object interfaceHandlers = handlerCache.get(implemented);
                            interfaceHandlers.getClass();
                            list.addAll((Collection) interfaceHandlers);
                        }
                    }

                    // list stays null when no qualifying superclass or interface exists, and the
                    // class stays type 1. For example, a class whose only LifecycleListener
                    // interface resolves to type 2 takes that interface's handlers and becomes
                    // type 2.
                    if(list != null) {
                        handlerCache.put(clazz, list);
                        type = 2;
                    }
                }
            }
        }

        infoCache.put(clazz, Integer.valueOf(type));
        return type;
    }
}
