package de.telranix.pasw.sharedplugins.common;

import com.google.common.base.Predicate;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginServiceFactory;

import groovy.util.GroovyScriptEngine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.IOUtils;
import org.openide.util.Exceptions;

/**
 * Handles the logic for loading .groovy files as services.
 * This class needs to be subclassed in the actual module that tries to provide these services.
 * A subclass needs to return a module class loader (subclass of ClassLoader). 
 *
 */
public abstract class AbstractGroovyFactory implements ISharedPluginServiceFactory {

    /**
     * Classes to load mapped to their interface/ superclass with service.
     */
    private final HashMultimap<Class, String> m_RegisteredClasses = HashMultimap.create();

    /**
     * Registers a .groovy class to be loaded for the given type.
     * 
     * @param c The type that should trigger this loader
     * @param name fully qualified name of the class to load, e.g. com.acme.my.Xyz
     * @throws IllegalStateException if the name contains no package information
     */
    public void register(Class c, String name) {
        // Only a name with no dot at all is rejected, because findClass turns dots into folders
        // and a bare name would point at the loader root.
        if(!name.contains(".")) {
            throw new IllegalStateException("This loader needs absolute names.");
        }
        m_RegisteredClasses.put(c, name);
    }
    
    /**
     * Checks whether the class is supported for loading around.
     * 
     * @param c the requested type
     * @return true if at least one class has been registered for the type
     */
    public boolean isClassSupported(Class c) {
      // The key set of a HashMultimap holds only types with at least one name. Matching is by
      // identity, so a subtype of a registered type is not supported.
      return Iterables.find(m_RegisteredClasses.keySet(), new Predicate<Class>() {
          @Override
          public boolean apply(Class input) {
              return input == c;
          }
      }, null) != null;
    }
    
    /**
     * Finds the requested .groovy class.
     * 
     * @param name fully qualified name of the class without extension, e.g. com.acme.lo.My
     * @return stream of the .groovy file or null if it could not be found
     */
    public InputStream findClass(String name) {
        // For example, "com.acme.lo.My" is looked up as "com/acme/lo/My.groovy".
        return getModuleClassLoader().getResourceAsStream(String.format("%s.groovy", name.replace('.','/')));
    }
    
    /**
     * Provides the class loader of the author module for .groovy file loading.
     * 
     * @return classLoader
     */
    public abstract ClassLoader getModuleClassLoader();
    
    @Override
    public <T> Collection<? extends T> create(Class<T> c) throws PluginException {
        ArrayList<T> ret = new ArrayList<>();
        ClassLoader classLoader = getModuleClassLoader();
        try {
            // A type that was never registered yields an empty list. Registering the same name
            // twice for a type loads it once.
            for(String fqn : m_RegisteredClasses.get(c)) {
                // A fresh engine per name gives each parsed class its own Groovy loader with the
                // module loader as parent.
                GroovyScriptEngine groovyScriptEngine = new GroovyScriptEngine("",classLoader);
                InputStream classSrcInputStream = findClass(fqn);
                if(null==classSrcInputStream) {
                    throw new IOException("Could not read " + fqn + " from " + classLoader);
                }
                String groovySource;
                try {
                    groovySource = convertInputStreamToString(classSrcInputStream);
                } finally {
                    classSrcInputStream.close();
                }
                Class parseClass = groovyScriptEngine.getGroovyClassLoader().parseClass(groovySource);
                ret.add((T) parseClass.getConstructor().newInstance());
            }
        } catch (Exception ex) {
            // The first failing name aborts the whole call, and instances already created are
            // dropped.
            Exceptions.printStackTrace(ex);
            throw new PluginException("Could not load plugin", ex);
        }
        return ret;
    }

    private String convertInputStreamToString(InputStream findClass) throws IOException {
        // Sources are read as UTF-8.
        return IOUtils.toString(findClass, "utf-8");
    }
}
