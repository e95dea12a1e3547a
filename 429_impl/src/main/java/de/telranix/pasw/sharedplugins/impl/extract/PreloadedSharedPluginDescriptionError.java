/*
 * Stands in for a plugin whose description could not be read. It reports LOAD_FAILED from the
 * start, has no dependencies and no class loader, and its build result is always an error
 * description carrying the stored message.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.impl.IPreloadedSharedPluginDescription;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.openide.modules.Dependency;

class PreloadedSharedPluginDescriptionError implements IPreloadedSharedPluginDescription {

    private Dependency m_Self;
    private final String m_Name;
    private final String m_Message;

    public PreloadedSharedPluginDescriptionError(String name, String msg) {
        this.m_Name = name;
        this.m_Message = msg;
        // A fixed 0.0.0 version still gives other plugins a dependency they can match by name.
        this.m_Self = Dependency.create(Dependency.TYPE_MODULE, m_Name + " > 0.0.0").iterator().next();
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public State getState() {
        return State.LOAD_FAILED;
    }

    @Override
    public String toString() {
        return "PluginDescription for " + getName();
    }

    @Override
    public Collection<Dependency> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    @Override
    public Dependency getSelf() {
        return m_Self;
    }

    @Override
    public void tryBuild(Collection<Dependency> allowedSystemModules, Collection<IPreloadedSharedPluginDescription> other, int reloadCount) {
        //Already failed
    }

    @Override
    public Optional<ISharedPluginDescription> getLastBuildResult() {
        // A new error description is created on each call.
        return Optional.of(new SharedPluginDescriptionError(m_Name, m_Message));
    }

    @Override
    public void markFailed() {
        //Already failed
        throw new UnsupportedOperationException("Error could not be marked as failed");
    }

}
