package de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;

/**
 * Interface for an assignment entity that associates a custom boolean metadata value with an
 * assignee. Implementations may be mutable or not, as long as GraphQL can read them and topology
 * service can parse them.
 *
 * <p>For example, this assignment could be a 'challengingRequirement' metadata entry with value
 * 'true' that has been assigned to a device .
 */
public interface IPersistedCustomBooleanMetadataAssignment extends IPersistedCustomMetadataAssignment {

  /** The value defined at the assignment */
  Boolean value();
}
