package de.telranix.pasw.jmx;

import java.io.Serializable;

/** Info for a module with projectnamen bean. */
public interface ReloadHandlerInfoMBean extends Serializable
{
  /**
   * Extends Serializable; of the other bean interfaces, only IProjectLookupMBean does the same.
   */
  String[] getHandler();
}
