package de.telranix.pasw.sharedplugins.impl;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;

import java.util.Collection;
import java.util.Optional;

import org.openide.modules.Dependency;

/**
 * Describes data that is extracted from a ISharedPluginDescription BEFORE the
 * sharedPluginDescription itself is build.
 *
 */
public interface IPreloadedSharedPluginDescription {

    /**
     * A unique name of the modules
     *
     * @return
     */
    String getName();

    /**
     * The current state of this plugin
     *
     * @return
     */
    State getState();

    /**
     * The dependencies to load a shared plugin
     *
     * @return
     */
    Collection<Dependency> getDependencies();

    /**
     * 
     * @return the tokens this plugin provides (self)
     */
    Dependency getSelf();

    /**
     *
     * @return returns the classloader that was used.
     */
    ClassLoader getClassLoader();
    
     /*
     * Tries to update this plugin. This is built against some other preloaded plugins.
     * @param sharedClasspathDependencies
     * @param preloadedPlugins
     * @param counter at wich time in splugin generation is this build called
     */
    public void tryBuild(Collection<Dependency> sharedClasspathDependencies,Collection<IPreloadedSharedPluginDescription> preloadedPlugins,int counter);

    
     /*
     * @return the full build result, if present.
     */
    public Optional<ISharedPluginDescription> getLastBuildResult();
    
   /**
    * Marks preloaded plugin as failed.
    */
    public void markFailed();

    /**
     * Only SHOULD_RETRY is retried. Plugins still in that state once the manager's loop settles
     * are marked failed, and READY plugins are expected to hold a build result.
     */
    public static enum State{
        /**
         * Module is not yet ready to load. All Modules providing the requested
         * part have not yet reached a stable state.
         */
        SHOULD_RETRY,
        /**
         * The moudle(s) can not been loaded.
         */
        LOAD_FAILED,
        /**
         * The plugin is connected, successfully configured (if need be) and can
         * be used.
         */
        READY;
    }
}
