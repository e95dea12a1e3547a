package de.telranix.pasw.metadata.api.entity.customMetadata;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Interface for an assignment entity that associates custom metadata with various assignees.
 * Implementations may be mutable or not, as long as GraphQL can read them and topology service can
 * parse them.
 */
public interface IPersistedCustomMetadataAssignment extends IAbstractPersistedEntity {

  /** The id of the assigned custom metadata */
  String metadataId();

  /** The type of the assignee the metadata is assigned to */
  ECustomMetadataAssigneeType assigneeType();

  /** The id of the assignee the metadata is assigned to */
  String assigneeId();
}
