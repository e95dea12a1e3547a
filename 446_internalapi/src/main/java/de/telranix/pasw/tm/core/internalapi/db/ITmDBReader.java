/*
 * Generic read access for storable objects: look one up by ID, stream all of them, or count them.
 */
package de.telranix.pasw.tm.core.internalapi.db;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

public interface ITmDBReader<T extends IStorableObject> {
	
	Optional<T> read(String id) throws IOException;
	
	Stream<T> readAll() throws IOException;
	
	long getCount() throws IOException;

}
