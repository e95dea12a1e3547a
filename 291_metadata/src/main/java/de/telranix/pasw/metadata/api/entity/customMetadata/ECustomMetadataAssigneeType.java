package de.telranix.pasw.metadata.api.entity.customMetadata;

/**
 * Entity representing the type (or kind) of the assignee that is being saved to or read from a
 * persisted custom metadata assignment's {@code  assigneeId } field.
 */
public enum ECustomMetadataAssigneeType {
  /**
   * DEVICE is the only assignee kind, so assigneeId always holds a device id.
   */
  DEVICE
}
