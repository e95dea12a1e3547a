package de.telranix.pasw.tm.core.internalapi.jaxb;

/**
 * Both methods return IJaxbMapping, so callers can switch between XML and JSON without changing
 * their serialization code.
 */
public interface IJaxbMappingProvider {

	/**
	 * Gives the generic typed XML Mapping
	 *
	 * @param clazz
	 *            The class, for which the Mapping should be generated.
	 * @return The Mapping, which is bounded to the T class.
	 */
	<T> IJaxbMapping<T> getXMLMapping(Class<T> clazz);

	/**
	 * Gives the generic typed JSON Mapping
	 *
	 * @param clazz
	 *            The class, for which the Mapping should be generated.
	 * @return The Mapping, which is bounded to the T class.
	 */
	<T> IJaxbMapping<T> getJsonMapping(Class<T> clazz);

}
