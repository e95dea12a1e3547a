/*
 * Static entry points that reach project data through the global lookup, resolving the provider
 * again on every call and caching nothing. Ready-project and by-name queries go to the registered
 * project list provider, while the main project comes from a provider found in the server lookup's
 * own default lookup.
 */
package de.telranix.pasw.graphql.extended.core.service.project;

import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.server.spi.IServerLookup;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

import org.openide.util.Lookup;

public class ProjectService
{

    private static IProjectListProvider getProjectListProvider()
    {
        return Lookup.getDefault().lookup(IProjectListProvider.class);
    }
    
    private static IMainProjectProvider getMainProjectProvider()
    {
        IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        return serverLookup.getDefault().lookup(IMainProjectProvider.class);
    }

    /**
     * Returns the exception without throwing it, so the caller must throw it; IProject's class
     * name and the id become its resource details.
     */
    public static MissingResourceException getMissingEntityException(String id)
    {
        return new MissingResourceException("The Project '" + id + "' does not exist.", IProject.class.getName(), id);
    }

    public static Optional<IProject> getByName(String name)
    {
        return getProjectListProvider().forName(name);
    }

    public static Collection<IProject> getAllReady()
    {
        return getProjectListProvider().getAllReadyProjects();
    }
    
    public static Optional<IProject> getMainProject()
    {
        return getMainProjectProvider().getMainProject();
    }
}
