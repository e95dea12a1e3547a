/*
 * Holds a plugin's name, jars and needed dependencies before the plugin is built, and moves it
 * through three states. It starts at SHOULD_RETRY, and each tryBuild call in that state checks the
 * needed dependencies against the class-path dependencies and the other plugins' own dependencies.
 * If no other plugin supplies a dependency, or the one that does is READY, it builds a
 * SharedPluginDescription and becomes READY. A PluginLoadingException makes it LOAD_FAILED with an
 * error result. Otherwise it stays SHOULD_RETRY so a later round can try again.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import com.google.common.collect.Maps;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginLoadingException;
import de.telranix.pasw.sharedplugins.impl.IPreloadedSharedPluginDescription;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.modules.Dependency;

class PreloadedSharedPluginDescription implements IPreloadedSharedPluginDescription {

    private final String m_Name;
    /**
     * Describes this plugin as a module dependency named after the plugin, so other plugins' needs
     * can be matched against it.
     */
    private final Dependency m_Self;
    private final Set<Dependency> m_Deps;
    /**
     * Starting at SHOULD_RETRY makes the first tryBuild attempt a build.
     */
    private IPreloadedSharedPluginDescription.State m_State = IPreloadedSharedPluginDescription.State.SHOULD_RETRY;
    /**
     * Stays empty until handleRetry or markFailed stores either a built description or an error
     * description.
     */
    private Optional<ISharedPluginDescription> m_Plugin = Optional.empty();
    private final ArrayList<URL> m_FileJars;

    /**
     * m_Self is parsed from the string "name > verison". The jar list and dependency set are kept
     * as given.
     */
    public PreloadedSharedPluginDescription(String name, String verison, ClassLoader parentCL, ArrayList<URL> fileJars, Set<Dependency> deps) {
        this.m_Name = name;
        this.m_Deps = deps;
        this.m_FileJars = fileJars;
        //Inital Dependency as dependency
        this.m_Self = Dependency.create(Dependency.TYPE_MODULE, m_Name + " > " + verison).iterator().next();
    }

    @Override
    public Dependency getSelf() {
        return m_Self;
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public String toString() {
        return "PluginDescription for " + getName();
    }

    /**
     * Must return equivalents of dependencies of the given shared plugin.
     *
     * @return the dependencies
     */
    @Override
    public Set<Dependency> getDependencies() {
        return m_Deps;
    }

    @Override
    public ClassLoader getClassLoader() {
        // Yields a loader only when the last result is a real SharedPluginDescription, and null
        // while the plugin is unbuilt or failed. Dependent plugins read it when they build.
        return m_Plugin.filter(x -> x instanceof SharedPluginDescription)
                .map(x -> (SharedPluginDescription) x)
                .map(SharedPluginDescription::getClassLoader)
                .orElse(null);
    }

    @Override
    public IPreloadedSharedPluginDescription.State getState() {
        return m_State;
    }

    @Override
    public void tryBuild(Collection<Dependency> sharedPlugsClassPathDeps, Collection<IPreloadedSharedPluginDescription> otherPlugins, int reloadCount) {
        // Only SHOULD_RETRY does work, so calling this again after READY or LOAD_FAILED leaves the
        // stored result unchanged.
        switch (m_State) {
            case SHOULD_RETRY:
                handleRetry(sharedPlugsClassPathDeps, otherPlugins, reloadCount);
                break;
            case READY:
            case LOAD_FAILED:
                //Nothing todo finished already
                break;
            default:
                break;
        }
    }

    private void handleRetry(Collection<Dependency> sharedPlugsClassPathDeps, Collection<IPreloadedSharedPluginDescription> otherPlugins, int reloadCount) {

        HashSet<Dependency> sharedDepsAndSharedPlugins = new HashSet(sharedPlugsClassPathDeps);
        sharedDepsAndSharedPlugins.addAll(sharedPlugsClassPathDeps);

        // This instance is excluded by identity so a plugin cannot satisfy its own dependency.
        sharedDepsAndSharedPlugins.addAll(otherPlugins.stream().filter(x -> this != x).map(IPreloadedSharedPluginDescription::getSelf).collect(Collectors.toSet()));

        // Guava's uniqueIndex throws IllegalArgumentException when two available dependencies
        // share a name, and that exception is not caught below.
        Map<String, Dependency> sharedPlugsClassPathDepsIdx = Maps.uniqueIndex(sharedDepsAndSharedPlugins, dependency -> dependency.getName());
        // Both checks may throw PluginLoadingException, which leads to the LOAD_FAILED branch.
        try {
            //Check if all needed dependency are provides
            SharedPluginExtractor.checkNeededDependencies(sharedPlugsClassPathDepsIdx, m_Deps);

            //Check if dependencies to other built do match
            Optional<IPreloadedSharedPluginDescription> dependencyFromShared = getDependencyFromShared(otherPlugins, m_Deps);

            // Example: A depends on shared plugin B. While B is still SHOULD_RETRY, A does nothing
            // and stays SHOULD_RETRY. In a later round, once B is READY, A builds.
            Boolean tryLoad = dependencyFromShared.map(IPreloadedSharedPluginDescription::getState).map(state -> state.equals(State.READY)).orElse(true);
            // The supplier runs inside the SharedPluginDescription constructor. Because
            // Optional.map turns a null loader into an empty Optional, a provider without a loader
            // also falls back to the extractor's parent loader.
            if (tryLoad) {
                //Build final deskription
                Supplier<ClassLoader> classLoader = () -> dependencyFromShared.map(IPreloadedSharedPluginDescription::getClassLoader).orElse(SharedPluginExtractor.getParentCl());
                m_Plugin = Optional.of(new SharedPluginDescription(m_Name, m_Self.getVersion(), classLoader, m_FileJars, reloadCount));

                m_State = IPreloadedSharedPluginDescription.State.READY;
            }
        } catch (PluginLoadingException ex) {
            // The exception's localized message becomes the error description's status message.
            Logger.getLogger(PreloadedSharedPluginDescription.class.getName()).log(Level.FINE, "PreloadedSharedPluginDescription read failed ", ex);
            m_State = IPreloadedSharedPluginDescription.State.LOAD_FAILED;
            m_Plugin = Optional.of(new SharedPluginDescriptionError(m_Name, ex.getLocalizedMessage()));
        }
    }

    @Override
    public void markFailed() {
        // This forces failure from any state and replaces even a built result with a fixed
        // message.
        m_State = IPreloadedSharedPluginDescription.State.LOAD_FAILED;
        m_Plugin = Optional.of(new SharedPluginDescriptionError(m_Name, "Plugin marked as failed"));
    }

    @Override
    public Optional<ISharedPluginDescription> getLastBuildResult() {
        // The result is empty until tryBuild or markFailed has stored one.
        return m_Plugin.map(x -> x);
    }

    /**
     * Searchs for a dependency to another shared plugin.
     *
     * There must not be more than one dependency to another shared plugin.
     *
     * @param other the other shared plugins
     * @param deps the dependencies to resolve
     * @return the shared plugin providing a dependency, if any
     * @throws PluginLoadingException if more than one shared plugin provides a dependency
     */
    protected static Optional<IPreloadedSharedPluginDescription> getDependencyFromShared(Collection<IPreloadedSharedPluginDescription> other, Set<Dependency> deps) throws PluginLoadingException {

        // A plugin counts as a provider when findAllDependencyNeeded returns a non-empty set for
        // its own dependency alone.
        Optional<IPreloadedSharedPluginDescription> ret;
        List<IPreloadedSharedPluginDescription> collect = new ArrayList<>();
        for (IPreloadedSharedPluginDescription potentialParent : other) {
            //Look if new dependency will be able to resolve one dependency
            Set<Dependency> depThatWillBeProvidesByPotential = SharedPluginExtractor.findAllDependencyNeeded(Arrays.asList(potentialParent.getSelf()), deps);
            if (!depThatWillBeProvidesByPotential.isEmpty()) {
                collect.add(potentialParent);
            }
        }

        // One provider is returned and none gives empty. If two plugins each supply a needed
        // dependency, an exception is thrown, and handleRetry turns it into LOAD_FAILED.
        if (collect.size() == 1) {
            ret = Optional.of(collect.get(0));
        } else if (collect.isEmpty()) {
            ret = Optional.empty();
        } else {
            throw new PluginLoadingException("No more than one dependency to other shared plugins is allowed.");
        }
        return ret;
    }
}
