/*
 * Wraps a project lookup and, when a class-typed lookup returns a registered project service, logs
 * a severe error with a caller stack trace if the requested type is not one of that service's
 * declared service types. The constructor reads the project's layer registrations once. It maps
 * every class and interface of each implementation to the declared service names. lookup(Class)
 * and lookupAll delegate first and then check each result against that map. The template and
 * result forms delegate with no check. Results are returned unchanged, so the check only reports
 * and never blocks a lookup.
 */
package de.telranix.pasw.project.base;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * Lookup proxy that logs requests for project services by a type that is not
 * registered as their service type.
 */
class AssertProjectServiceProviderAccessLookupProxy extends Lookup {

    private final Lookup m_Lookup;
    /**
     * Keys are class or interface names of registered implementations, and values are the service
     * names from their registrations. One key can gather entries from several registrations, for
     * example a superclass that several implementations share.
     */
    private final ArrayListMultimap<String, String> m_ImplToServiceClass;
    /**
     * A requested type named here is never checked, whatever instance the lookup returns.
     */
    final Set<String> TYPE_BLACKLIST = Sets.newHashSet(
            "de.telranix.pasw.database.IDBDeviceManager"
    );

    public AssertProjectServiceProviderAccessLookupProxy(Lookup lookup) {
        m_Lookup = lookup;
        // read all mappings 
        FileObject[] allProjServices = FileUtil.getConfigFile("Projects/de-telranix-pasw-project-GridVisProject/Lookup").getChildren();
        m_ImplToServiceClass = ArrayListMultimap.create();
        // Example: a registration with class a.FooImpl, which extends a.Base and implements
        // a.IFoo, and with service "a.IFoo,a.IBar" puts a.IFoo and a.IBar under each of a.FooImpl,
        // a.IFoo, a.Base and java.lang.Object.
        for (FileObject fileObject : allProjServices) {
            Object accessClasses = fileObject.getAttribute("service");
            Object concreteProjServiceImplementer = fileObject.getAttribute("class");
            // A registration is skipped unless both attributes are strings.
            if (concreteProjServiceImplementer instanceof String && accessClasses instanceof String) {
                findAllClassesAndInterfaces((String) concreteProjServiceImplementer)
                        .forEach(possibleAccessClass -> Stream.of(((String) accessClasses).split(",")).forEach(accessClass -> m_ImplToServiceClass.put(possibleAccessClass, accessClass)));
            }

        }
    }

    @Override
    public <T> T lookup(Class<T> type) {
        T ret = m_Lookup.lookup(type);
        checkClass(type, ret);
        return ret;
    }

    @Override
    public <T> Result<T> lookup(Lookup.Template<T> tmplt) {
        return m_Lookup.lookup(tmplt);
    }

    @Override
    public <T> Result<T> lookupResult(Class<T> clazz) {
        return m_Lookup.lookupResult(clazz);
    }

    @Override
    public <T> Item<T> lookupItem(Lookup.Template<T> template) {
        return m_Lookup.lookupItem(template);
    }

    @Override
    public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
        // The results are copied so that each returned instance can be checked against the
        // requested type before the copy is handed back.
        ArrayList arrayList = new ArrayList<>(m_Lookup.lookupAll(clazz));
        for (Object object : arrayList) {
            checkClass(clazz, object);
        }
        return arrayList;
    }

    private void checkClass(Class type, Object inst) {
        String requestedClass = type.getName();
        if (inst == null) {
            return;
        }
        // The map is keyed by the runtime class of the returned instance, not by the requested
        // type.
        String implClass = inst.getClass().getName();
        if (TYPE_BLACKLIST.contains(requestedClass)) {
            return;
        }
        boolean weAreReturningAKnownProjectImplClass = m_ImplToServiceClass.containsKey(implClass);
        // ArrayListMultimap.get yields an empty list, not null, for an unknown key, so this line
        // does not fail for unregistered classes.
        boolean theRequestedClassIsInAllowedAccessSet = m_ImplToServiceClass.get(implClass).contains(requestedClass);
        // Example: requesting a.Base returns an a.FooImpl instance. a.FooImpl is a key, but a.Base
        // is not among its values a.IFoo and a.IBar, so the error is logged.
        if (weAreReturningAKnownProjectImplClass && !theRequestedClassIsInAllowedAccessSet) {
            String collect = m_ImplToServiceClass.get(implClass).stream().collect(Collectors.joining(","));
            Logger.getLogger(AssertProjectServiceProviderAccessLookupProxy.class.getName()).log(Level.SEVERE,
                    "Illegal access to project lookup.\n"
                    + "Only the type from @ProjectServiceProvider(service=XY.class) can be used."
                    + "This class may work, but only after a correct call. That creates a race condition.\n"
                    + "Return type: " + implClass
                    + "\nYour illegal request: " + requestedClass
                    + "\nAllowed requests: " + collect,
                    new Exception("Stacktrace of caller"));
        }
    }

    /**
     * Collects the name of the loaded class and each of its superclasses up to java.lang.Object,
     * plus the interfaces each one declares directly. A name that denotes an interface is itself
     * added as an interface on the first pass. If the class loader from the default lookup cannot
     * load the class, a warning is logged and an empty set is returned.
     */
    private HashSet<String> findAllClassesAndInterfaces(String concreteProjServiceImplementer) {
        HashSet<String> hashSet = new HashSet<>();
        ClassLoader gblCl = Lookup.getDefault().lookup(ClassLoader.class);
        try {
            Class<?> cfgItemClassRunner = gblCl.loadClass(concreteProjServiceImplementer);
            /**
             * Loop through super classes and super interfaces.
             */
            boolean isFirstInterface = cfgItemClassRunner.isInterface();
            JComponent createdComp = null;

            while (cfgItemClassRunner != null) {

                Class<?>[] interfaces = isFirstInterface
                        ? new Class<?>[]{cfgItemClassRunner} : cfgItemClassRunner.getInterfaces();
                isFirstInterface = false;
                for (Class itfClass : interfaces) {
                    Class interfaceRunner = itfClass;
                    // Class.getSuperclass returns null for an interface, so this loop adds each
                    // directly declared interface once and then ends.
                    while (interfaceRunner != null) {
                        assert (interfaceRunner.isInterface());
                        hashSet.add(interfaceRunner.getName());
                        interfaceRunner = interfaceRunner.getSuperclass();
                    }
                }

                hashSet.add(cfgItemClassRunner.getName());

                /**
                 * Next super class
                 */
                cfgItemClassRunner = cfgItemClassRunner.getSuperclass();
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(AssertProjectServiceProviderAccessLookupProxy.class.getName()).log(Level.WARNING, "Class must be accessible by root class loader in order for the test to work.", ex);
        }
        return hashSet;
    }

}
