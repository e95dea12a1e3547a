/*
 * JMX management view of one project: name, reload handlers, forced reload.
 */
package de.telranix.pasw.jmx.core.api;

public interface IProjectMBean {

    String getProjectName();

    String[] getReloadHandler();

    void forceReload();

}
