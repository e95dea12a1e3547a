/*
 * Adds create, update and delete by ID to the generic reader for any storable object type.
 */
package de.telranix.pasw.tm.core.internalapi.db;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

import java.io.IOException;

public interface ITmDBWriter<T extends IStorableObject> extends ITmDBReader<T> {
	
	T create(T group) throws IOException;
	
	T update(T group) throws IOException;
	
	void delete(String timeInstantId) throws IOException;

}
