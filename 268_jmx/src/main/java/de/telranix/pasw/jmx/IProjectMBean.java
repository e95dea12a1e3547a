/*
 * Management interface for one project: its name, a listing of its reload handlers, and a forced
 * reload.
 */
package de.telranix.pasw.jmx;

public interface IProjectMBean
{
  String getProjectName();

  String[] getReloadHandler();

  void forceReload();
}
