package de.telranix.pasw.premo.api;

import java.util.Collection;

/**
 * Project synchronization
 */
public interface IPremoProjectSync {
    /**
     * Retrieve the PReMo project name, which will be edited in PReMo.
     * @return project name of PReMo project.
     */
    String getProjectName();

    /**
     * Retrieve the PReMo project license key, which identifies the current PReMo project.
     * @return project license key of PReMo project.
     */
    String getProjectLicenseKey();

    /**
     * Retrieve the changes of project items, that should be edited in PReMo project.
     * @return list of project items, that shall be edited in PReMo project.
     */
    Collection<IPremoItem> getItems();
}
