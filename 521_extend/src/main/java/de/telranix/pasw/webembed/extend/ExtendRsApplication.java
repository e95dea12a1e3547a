/*
 * Collects the JAX-RS classes to deploy into one shared set. It takes types annotated with Path,
 * Provider or everrest Filter from the core package and from each namespace named by IRestExtend
 * services found through Lookup. It also adds the classes that Groovy extension scripts hand back
 * through registerFromGroovy.
 */
package de.telranix.pasw.webembed.extend;

import de.telranix.pasw.server.common.WebAppDirectNpmGroovyRestExtend;
import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Application;
import jakarta.ws.rs.ext.Provider;

import org.codehaus.groovy.runtime.MethodClosure;
import org.everrest.core.Filter;
import org.openide.util.Lookup;
import org.reflections.Reflections;

public class ExtendRsApplication extends Application {

    private static final Logger LOGGER = Logger.getLogger(ExtendRsApplication.class.getName());

    /**
     * Shared by getClasses and registerFromGroovy; because it is a set, a class found by several
     * scans appears only once.
     */
    private final HashSet<Class<?>> classes = new HashSet<>();

    @Override
    public Set<Class<?>> getClasses() {
        scan("de.telranix.pasw.webembed.extend", classes); //core
        Collection<? extends IRestExtend> lookupAll = Lookup.getDefault().lookupAll(IRestExtend.class);
        for (IRestExtend iRestExtend : lookupAll) {
            Logger.getLogger(ExtendRsApplication.class.getName()).log(Level.FINE, "Scanning {0}", iRestExtend.getScanNamespace());
            scan(iRestExtend.getScanNamespace(), classes);
        }
        scanWebAppDirectNpmGroovyExtend();
        return classes;
    }

    /**
     * Builds a fresh Reflections index for the package prefix on each call and adds only the types
     * that carry one of the three annotations.
     */
    public void scan(String path, HashSet<Class<?>> found) {
        Reflections reflections = new Reflections(path);
        found.addAll(reflections.getTypesAnnotatedWith(Path.class));
        found.addAll(reflections.getTypesAnnotatedWith(Provider.class));
        found.addAll(reflections.getTypesAnnotatedWith(Filter.class));
    }
    
    public void registerFromGroovy(final Class c) {
       classes.add(c);
       LOGGER.log(Level.INFO, "Registered from groovy {0}", c.getName());
    }

    private void scanWebAppDirectNpmGroovyExtend() {
        WebAppDirectNpmGroovyRestExtend restExt = new WebAppDirectNpmGroovyRestExtend();
        for(File scriptFile : restExt.getAllGroovyExtFilesFromAllModules()) {
            // The closure binds this instance to registerFromGroovy by name, so scripts add to the
            // same classes set; renaming that method breaks the link.
            MethodClosure closure = new MethodClosure(this, "registerFromGroovy");
            restExt.executeScriptFileWithClosure(scriptFile, closure);
        }
    }

    @Override
    public Set<Object> getSingletons() {
        return new HashSet<>();
    }

}
