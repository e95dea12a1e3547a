package de.telranix.pasw.tm.core.api.scheduling;

import java.util.Collection;
import java.util.Optional;

/**
 * A Container object that allows to retrieve objects by their type.
 * 
 *
 */
public interface IContainer {

  /**
   * Returns an Optional containing the first object matching the type or an empty Optional.
   *
   * @param <T> the type.
   * @param theType the class.
   * 
   * @return an Optional containing the first object matching the type or an empty Optional.
   */
  <T> Optional<T> lookup(Class<T> theType);

  /**
   * Returns a collection of objects matching the type.
   *
   * @param <T> the type.
   * @param theType the class.
   * 
   * @return a collection of objects matching the type.
   */
  <T> Collection<? extends T> lookupAll(Class<T> theType);
}
