/*
 * Extends IPersistedCustomMetadataAssignment with a single accessor, value(), which returns the
 * assignment's string.
 */
package de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;

public interface IPersistedCustomStringMetadataAssignment extends IPersistedCustomMetadataAssignment {

    /**
     * @return the value
     */
    String value();
}
