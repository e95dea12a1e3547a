/*
 * Management interface with one operation that refreshes the per-project beans.
 */
package de.telranix.pasw.jmx;

public interface IProjectManagerMBean
{
  void updateProjectBeans();
}
