package de.telranix.pasw.tm.core.internalapi.jaxb;

import java.io.Writer;

/**
 * Interface for converting an XML or JSON string back and forth to an Java
 * object which have JAXB annotations.
 *
 */
public interface IJaxbMapping<T> {

	/**
	 * Returns a fully configured instance of a object (T), which is build by
	 * the provided string.
	 *
	 * @return the object created from the given string.
	 * @throws TimeManagementMappingException
	 *             if the inner conversion fails
	 */
	T deserialize(String jsonString) throws TimeManagementMappingException;

	/**
	 * Converts the provided java object to its XML or JSON representation.
	 *
	 * @return the string representation of the given object.
	 * @throws TimeManagementMappingException
	 *             if the inner conversion fails
	 */
	String serialize(T config) throws TimeManagementMappingException;

	/**
	 * Writes the provided java object X to its XML or JSON representation. The
	 * object will be written to the given writer.
	 *
	 * @param config
	 *            The java object, which must be converted.
	 * @param toWriter
	 *            The writer, to which the generated output will be written.
	 * @throws TimeManagementMappingException
	 *             if the inner conversion fails
	 */
	void serialize(T config, Writer toWriter) throws TimeManagementMappingException;
}
