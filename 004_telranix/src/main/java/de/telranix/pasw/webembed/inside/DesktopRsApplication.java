/*
 * Tells the JAX-RS runtime which classes to deploy. getClasses scans two packages with Reflections
 * for @Path resources and @Provider classes, then drops the online recorder classes; getSingletons
 * adds none.
 */
package de.telranix.pasw.webembed.inside;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.Path;
import javax.ws.rs.core.Application;
import javax.ws.rs.ext.Provider;

import org.reflections.Reflections;

/**
 * To define the applications
 */
public class DesktopRsApplication extends Application {

    @Override
    public Set<Class<?>> getClasses() {
        HashSet<Class<?>> hashSet = new HashSet<>();
        // all my services
        scan("de.telranix.pasw.energy.wars.rest", hashSet);
        // all providers, also for the inside variant
        scan("de.telranix.pasw.webembed.inside", hashSet);
        // no recorder 
        hashSet.removeIf(c -> c.getName().startsWith("de.telranix.pasw.energy.wars.rest.onlinerecorder."));
        return hashSet;
    }

    /**
     * Adds into the caller's set, so a class found by both scans appears only once.
     */
    public void scan(String path, HashSet<Class<?>> hashSet) {
        Reflections reflections = new Reflections(path);
        hashSet.addAll(reflections.getTypesAnnotatedWith(Path.class));
        hashSet.addAll(reflections.getTypesAnnotatedWith(Provider.class));
    }

    @Override
    public Set<Object> getSingletons() {
        HashSet<Object> hashSet = new HashSet<>();
        // additional singletons
        return hashSet;
    }

}
