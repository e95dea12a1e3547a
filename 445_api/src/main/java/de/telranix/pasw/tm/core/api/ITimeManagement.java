/*
 * Resolves one object, or every matching object, of a requested type.
 */
package de.telranix.pasw.tm.core.api;

import java.util.Collection;
import java.util.Optional;

public interface ITimeManagement {

  <T> Optional<T> lookup(Class<T> theType);

  <T> Collection<? extends T> lookupAll(Class<T> theType);
}
