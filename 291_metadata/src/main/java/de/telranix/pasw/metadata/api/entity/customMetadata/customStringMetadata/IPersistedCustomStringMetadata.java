/*
 * Narrows IPersistedCustomMetadata to a string variant. It adds no accessors, so it serves only as
 * a type marker.
 */
package de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadata;

public interface IPersistedCustomStringMetadata extends IPersistedCustomMetadata {

}
