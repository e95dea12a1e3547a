/*
 * Serializable JMX view that reports reload handlers as an array of strings.
 */
package de.telranix.pasw.jmx.core.api;

import java.io.Serializable;

public interface IReloadHandlerInfoMBean extends Serializable {

    /**
     * ReloadHandler -> Instance
     *
     * @return String[]
     */
    String[] getHandler();

}
