package de.telranix.pasw.metadata.api.entity;

import java.util.UUID;

/** Interface for all entities that are persisted. */
public interface IAbstractPersistedEntity {

  /**
   * Each call returns a new random UUID string of 36 characters, for use as an entity id.
   */
  static String getNewId() {
    return UUID.randomUUID().toString();
  }

  /** The unique ID of the entity */
  String id();
}
