package de.telranix.pasw.metadata.api.entity.customMetadata;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Interface for a metadata entity that belongs to the custom metadata. Implementations may be
 * mutable or not, as long as GraphQL can read them and topology service can parse them.
 *
 * <p>The assignment of the entities to materials such as devices are implemented separately within
 * the {@code IPersistedCustomMetadataAssignment} interface.
 */
public interface IPersistedCustomMetadata extends IAbstractPersistedEntity {

  /** The name of the custom metadata column */
  String name();
}
