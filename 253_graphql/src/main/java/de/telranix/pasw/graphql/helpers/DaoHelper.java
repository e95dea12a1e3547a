package de.telranix.pasw.graphql.helpers;

import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.metadata.spi.IMetadataManager;
import de.telranix.pasw.project.api.IProject;

/**
 * Helper class for handling DAOs and the Lookup.
 */
public abstract class DaoHelper {

    private DaoHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    private static IMetadataManager getMetadataManager(IProject project) throws IllegalStateException {
        // The metadata manager is resolved from the project's lookup on every call, so nothing is
        // cached between calls.
        return project.getLookup().lookup(IMetadataManager.class);
    }

    /**
     * Retrieve a DAO of any type for the specified project.
     * @param <T> the type of the DAO
     * @param daoClass the class of the DAO
     * @param project the project
     * @return the requested DAO
     * @throws NoSuchElementException if the requested DAO does not exist
     */
    public static <T> T getDao(Class<T> daoClass, IProject project) {
        // The lookup result is unwrapped with get(), so a missing DAO surfaces as
        // NoSuchElementException.
        return getMetadataManager(project)
                .lookupDao(daoClass)
                .get();
    }

    /**
     * Retrieve a DAO of any type for the main project.
     * @param <T> the type of the DAO
     * @param daoClass the class of the DAO
     * @return the requested DAO
     * @throws NoSuchElementException if the requested DAO does not exist
     * @throws IllegalStateException if the main project is not set
     */
    public static <T> T getDao(Class<T> daoClass) {
        // Without a main project this fails before any lookup; the result is cast to IProject.
        IProject project = (IProject) ProjectService.getMainProject()
                .orElseThrow(() -> new IllegalStateException("Main project is not set."));
        return getMetadataManager(project)
                .lookupDao(daoClass)
                .get();
    }

}
