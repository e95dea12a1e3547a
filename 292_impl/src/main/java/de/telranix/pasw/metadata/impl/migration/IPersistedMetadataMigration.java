/*
 * Attributes each stored migration record carries besides its id.
 */
package de.telranix.pasw.metadata.impl.migration;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

public interface IPersistedMetadataMigration extends IAbstractPersistedEntity {

	String version();

	String description();

	String appliedAt();

	/**
	 * Boxed, yet the generated builder rejects null.
	 */
	Long executionTimeMs();

	boolean wasSuccessful();

}
