package de.telranix.pasw.premo.api;

import java.util.Collection;

/**
 * The request which is send to the server in order to have an up to date
 * premo setup.
 */
public interface IPremoProjectSyncRequest {

    /**
     * The UUID for the licence, or null if it is not assigned.
     *
     * @return The license key, or null.
     */
    public String getLicenseDocId();

    /**
     * The key for the project, which can be presented to support for debugging.
     *
     * @return The key for the project.
     */
    public String getProjectLicenseKey();

    /**
     * The name of the project.
     *
     * @return The name of the project.
     */
    public String getProjectName();

    /**
     * The project's UUID.
     *
     * @return The project's UUID.
     */
    public String getProjectUUID();

    /**
     * A list with all limit objects in the project.
     *
     * @return A list with all current items in the project.
     */
    public Collection<IPremoItem> getItems();

    /**
     * Get currently used GridVis version.
     */
    public String currentGridVisVersion();

}
