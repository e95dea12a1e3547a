/*
 * Describes a group with a name and an id, and looks up one or all objects of a given type.
 */
package de.telranix.pasw.tm.core.api;

import java.util.Collection;
import java.util.Optional;

public interface ITMDetails {

  String getGroupName();

  String getGroupId();

  <T> Optional<T> lookup(Class<T> theType);

  <T> Collection<? extends T> lookupAll(Class<T> theType);
}
