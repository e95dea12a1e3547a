/*
 * Write access for time management configs, built on the config reader: create, update, and delete
 * either by a single ID or by group and local ID.
 */
package de.telranix.pasw.tm.core.internalapi.db;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;

import java.io.IOException;

public interface IConfigDBWriter<T extends IBaseTimeManagementConfig> extends IConfigDBReader<T> {

	T create(T group) throws IOException;

	T update(T group) throws IOException;

	void delete(String timeInstantId) throws IOException;

	/**
	 * The group ID comes first here, the reverse of the argument order in the reader's
	 * read(localId, localGroupId).
	 */
	void delete(String localGroupId, String localId) throws IOException;
}
