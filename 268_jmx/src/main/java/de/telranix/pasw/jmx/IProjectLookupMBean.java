/*
 * Management interface: findClass runs a search, and getResults returns its stored strings.
 */
package de.telranix.pasw.jmx;

import java.io.Serializable;

public interface IProjectLookupMBean extends Serializable
{
  void findClass(String clazz);

  String[] getResults();
}
