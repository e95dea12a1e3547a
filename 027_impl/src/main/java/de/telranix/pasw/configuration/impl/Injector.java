package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;

import org.openide.util.Lookup;

public class Injector {

    /**
     * Injects an IDataProvider into the passed object. If null is passed,
     * a minimal data provider is used.
     *
     * @param provOrig
     * @param obj
     */
    public static void inject(IDataProvider provOrig, Object obj) {

        // orElseGet runs the factory lookup only when no provider was passed.
        IDataProvider prov = Optional.ofNullable(provOrig).orElseGet(() -> minimumDataProvider());

        // set the dataprovider
        if (obj instanceof IDataProviderRequestor) {
            ((IDataProviderRequestor) obj).setDataProvider(prov);
        }

        // Runs after setDataProvider so the requestor already has its provider when data arrives.
        if (obj instanceof IDataRequestor) {
            prov.provide((IDataRequestor) obj);
        }
        // Runs last, so PostConstruct methods see both the provider and the provided data; obj
        // must not be null.
        callPostConstructor(obj);
    }

    /**
     * Returns a minimal data provider created by the registered IMinimalDataProviderFactory.
     * 
     * @return the minimumDataProvider 
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static IDataProvider minimumDataProvider() {

        // Requires an IMinimalDataProviderFactory to be registered in the default Lookup.
        IMinimalDataProviderFactory fac = Lookup.getDefault().lookup(IMinimalDataProviderFactory.class);
        return fac.create();
    }

    /**
     * Call the @PostConstruct if present.
     *
     * @param createdComp (the component created)
     */
    private static void callPostConstructor(Object createdComp) {
        callPostConstructorRecursive(createdComp, createdComp.getClass());
    }


    /**
     * Every class up to Object is tested for methods annotated with PostConstruct.
     * If present the method is called.
     *
     * @param createdComp
     * @param clazz
     */
    @SuppressWarnings("rawtypes")
    private static void callPostConstructorRecursive(Object createdComp, Class clazz) {
        // Covers declared methods of this class only; inherited ones are reached by recursion,
        // with subclass methods running before superclass ones.
        Method[] declaredMethods = clazz.getDeclaredMethods();
        for (Method declaredMethod : declaredMethods) {
            if (declaredMethod.isAnnotationPresent(PostConstruct.class)) {
                try {
                    // Only works for methods without parameters; every failure is logged and the
                    // remaining methods still run.
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(createdComp);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(Injector.class.getName()).log(Level.SEVERE, "Could not call PostConstruct on " + createdComp.getClass().getName(), ex);
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(Injector.class.getName()).log(Level.SEVERE, "Could not call PostConstruct on " + createdComp.getClass().getName(), ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(Injector.class.getName()).log(Level.SEVERE, "Could not call PostConstruct on " + createdComp.getClass().getName(), ex);
                }
            }
        }
        // Recursion stops at Object, whose superclass is null.
        Class superclass = clazz.getSuperclass();
        if(superclass != null) {
            callPostConstructorRecursive(createdComp, superclass);
        }
    }

    
}
