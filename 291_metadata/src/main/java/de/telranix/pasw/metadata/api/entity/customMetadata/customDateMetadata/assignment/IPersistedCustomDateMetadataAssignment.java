package de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;

/**
 * Interface for an assignment entity that associates a custom date metadata value with an assignee.
 * Implementations may be mutable or not, as long as GraphQL can read them and topology service can
 * parse them.
 *
 * <p>For example, this assignment could be a 'startDate' metadata entry with a date 'value' that has been
 * assigned to a certain device.
 */
public interface IPersistedCustomDateMetadataAssignment extends IPersistedCustomMetadataAssignment {

  /** The date as an ISO date time string defined at the assignment */
  String value();
}
