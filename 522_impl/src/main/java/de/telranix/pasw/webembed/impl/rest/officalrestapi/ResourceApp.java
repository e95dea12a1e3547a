/*
 * Builds the JAX-RS application's class set by scanning with Reflections for types annotated with
 * Path or Provider, filtered by class file name, and then adds the Jersey Jackson feature and an
 * exception handler loaded by name. The singleton set holds one JAXBContextResolver and a Jackson
 * wrapper built from that resolver's mapper. Each failure is logged as a warning and the sets are
 * returned with whatever was added.
 */
package de.telranix.pasw.webembed.impl.rest.officalrestapi;

import com.google.common.base.Predicate;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Path;
import javax.ws.rs.core.Application;
import javax.ws.rs.ext.Provider;

import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;

public class ResourceApp extends Application {

    @Override
  public Set<Class<?>> getClasses() {
        HashSet<Class<?>> hashSet = new HashSet<>();
        scan("de.telranix.pasw.server.wars.rest", hashSet);
        try {
            // Both classes are loaded by name in one try block, so if the first is missing the
            // second is not attempted either.
            hashSet.add(ResourceApp.class.getClassLoader().loadClass("org.glassfish.jersey.jackson.JacksonFeature"));
            hashSet.add(ResourceApp.class.getClassLoader().loadClass("de.telranix.pasw.webembed.impl.rest.officalrestapi.LoggingDefaultExceptionHandler"));
        } catch (ClassNotFoundException ex) {
      Logger.getLogger(ResourceApp.class.getName()).log(Level.WARNING, "Could not add required features", ex);
        }
        return hashSet;
    }

    public void scan(String path, HashSet<Class<?>> hashSet) {
        Reflections reflections = new Reflections(new ConfigurationBuilder()
                                    .setUrls(ClasspathHelper.forPackage(path))
                                    .filterInputsBy(getClassFilter()));
        // Only classes whose file names passed getClassFilter are returned here.
        hashSet.addAll(reflections.getTypesAnnotatedWith(Path.class));
        hashSet.addAll(reflections.getTypesAnnotatedWith(Provider.class));
    }

    private Predicate<String> getClassFilter() {
        // Returns false to exclude a name and true to keep it; "a/b/JAXBContextResolver.class"
        // ends with "JAXBContextResolver.class", giving false, so that resolver is not registered
        // as a class and only the getSingletons instance is used.
        Predicate<String> isBadClass = t -> {
            for(String badClass : new String[] {
                "FindEnumJaxbBugs",
                "JAXBContextResolver",
                "BadContainerException" ,
                "ExceptionLogger",
                "JsonWithPaddingInterceptor"}) {
                // Suffix matching also excludes any class whose name merely ends with a listed
                // name, such as "MyExceptionLogger.class".
                if(t.endsWith(badClass+".class")) {
                    return false;
                }
            }
            return true;
        };
        Predicate<String> isBadClassLogging = t -> {
            boolean ret = isBadClass.apply(t);
      Logger.getLogger(ResourceApp.class.getName()).log(Level.FINE, "Class {0} loading {1}", new Object[]{t, ret});
            return ret;
        };
        return isBadClassLogging;
    }



    @Override
    public Set<Object> getSingletons() {
        HashSet<Object> hs = new HashSet<>();
        try {
            JAXBContextResolver jaxbContextResolver = new JAXBContextResolver();
            hs.add(jaxbContextResolver);
            // The wrapper gets the exact mapper instance the resolver returns, so both use one
            // configuration.
            hs.add(new Jackson<Object>(jaxbContextResolver.getContext(Object.class)));
        } catch (Exception ex) {
      Logger.getLogger(ResourceApp.class.getName()).log(Level.WARNING, "Could not add required features (jaxb)", ex);
        }
        return hs;
    }
}
