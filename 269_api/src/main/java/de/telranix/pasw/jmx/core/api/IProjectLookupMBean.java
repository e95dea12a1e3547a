package de.telranix.pasw.jmx.core.api;

import java.io.Serializable;

/**
 * findClass returns nothing; read its outcome afterwards through the Results attribute.
 */
public interface IProjectLookupMBean extends Serializable {

    /**
     * Lookup for the given className.
     */
    void findClass(String className);

    /**
     * Possible ClassLoader to get hold of the given class.
     *
     * @return Array of Strings that contains ClassLoader file path and name.
     */
    String[] getResults();

}
