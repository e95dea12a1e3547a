package de.telranix.pasw.graphql.model;

import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.metadata.spi.IMetadataManager;
import de.telranix.pasw.project.api.IProject;

import java.util.Optional;

/**
 * Helper class that can be used to get a passw dao.
 *
 */
public class DaoHelper
{

    /**
     * Gets the MetadataManager.
     *
     * @return The {@link IMetadataManager}
     * @throws IllegalStateException Throws an IllegalStateException if the main
     * project is not set.
     */
    private static IMetadataManager getMetadataManager() throws IllegalStateException
    {
        // Every DAO lookup goes through the main project, so no DAO can be got before it is set.
        final Optional<IProject> mainProject = ProjectService.getMainProject();
        if (!mainProject.isPresent())
        {
            throw new IllegalStateException("Main project is not set.");
        }
        // The manager comes from the project's lookup, and no check is made here that one is
        // registered.
        return mainProject.get().getLookup().lookup(IMetadataManager.class);
    }

    /**
     * Gets a dao of passw.
     *
     * @param <T> The type of the dao that should be returned.
     * @param daoClass The class of the dao that should be returned.
     * @return The dao.
     */
    public static <T> T getDao(Class<T> daoClass)
    {
        IMetadataManager manager = DaoHelper.getMetadataManager();
        // The result of lookupDao is unwrapped with get() without a presence check.
        return manager.lookupDao(daoClass).get();
    }
}
