package de.telranix.pasw.securityui.projectconfig;

import org.netbeans.api.project.Project;

/**
 * Interface for panels, which configute a security.
 */
public interface ILoadStoreConfig {
    
    /**
     * Load the configuration from a specific project.
     * @param p
     * @throws java.lang.Exception
     */
    void load(Project p) throws Exception;

    /**
     * @param p
     * @return true if this security is active (used).
     * @throws java.lang.Exception
     */
    boolean isActive(Project p) throws Exception;

    /**
     * Save the configuration.
     * @param p
     * @throws java.lang.Exception
     */
    void store(Project p) throws Exception;

    /**
     * Remove this security
     * @param p
     * @throws java.lang.Exception
     */
    void clear(Project p) throws Exception;
}
