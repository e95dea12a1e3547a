package de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata;

import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadata;

/**
 * Interface for a custom metadata entity that belongs to the custom boolean metadata. Implementations
 * may be mutable or not, as long as GraphQL can read them and topology service can parse them.
 *
 * <p>The assignment of the entities to materials such as device are implemented separately within
 * the {@code IPersistedCustomBooleanMetadataAssignment} interface.
 */
public interface IPersistedCustomBooleanMetadata extends IPersistedCustomMetadata {}
