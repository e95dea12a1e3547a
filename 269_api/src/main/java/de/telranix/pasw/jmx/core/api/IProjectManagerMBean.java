/*
 * JMX management interface with one operation to update the project beans.
 */
package de.telranix.pasw.jmx.core.api;

public interface IProjectManagerMBean {

    void updateProjectBeans();

}
