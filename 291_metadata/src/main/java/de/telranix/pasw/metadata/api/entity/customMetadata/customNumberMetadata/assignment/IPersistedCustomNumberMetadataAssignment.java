package de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;

/**
 * Interface for an assignment entity that associates a custom number metadata value with an
 * assignee. Implementations may be mutable or not, as long as GraphQL can read them and topology
 * service can parse them.
 *
 * <p>For example, this assignment could be a 'receipt cost' metadata entry with value '10.00' that
 * has been assigned to a device .
 */
public interface IPersistedCustomNumberMetadataAssignment extends IPersistedCustomMetadataAssignment {

  /** The value defined at the assignment */
  Double value();
}
