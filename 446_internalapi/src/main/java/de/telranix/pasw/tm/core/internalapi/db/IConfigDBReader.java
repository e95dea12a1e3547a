package de.telranix.pasw.tm.core.internalapi.db;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Time management configuration specific extension of
 * {@link ITmDBReader}
 *
 * @param <T>
 *            Specific time management configuration type
 */
public interface IConfigDBReader<T extends IBaseTimeManagementConfig> extends ITmDBReader<T>{

	/**
	 * Reads the time management configuration with the given local ID.
	 * @param localId The local ID of the searched object.
	 * @param localGroupId The local GROUP ID of the searched object.
	 * @return An Optional which is either empty if the object was not found or filled with the requested object.
	 * @throws IOException if the data of the object can not be read.
	 */
	Optional<T> read(String localId, String localGroupId) throws IOException;

	/**
	 * Reads all available time management configurations currently stored in the back end system.
	 * @param localGroupId The local GROUP ID of the searched object.
	 * @return Either an empty stream if no objects could be found or a stream with all stored objects.
	 * @throws IOException if the data of the objects can not be read.
	 */
	Stream<T> readAll(String localGroupId) throws IOException;

}
