package de.telranix.pasw.metadata.api.entity.assignment;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Interface for an assignment entity that associates metadata with various objects.
 */
public interface IPersistedAssignment extends IAbstractPersistedEntity {

  /** The creation UTC date as a unix timestamp in ms */
  double createdAtUTC();
}
