package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import java.util.List;

/**
 * Defines the structure of a group info object, which provides useful
 * information about the group to which the configuration belongs.
 */
public interface IGroupInfo extends IStorableObject {

	/**
	 * @return the name of the configuration group.
	 */
	String getName();

	/**
	 * @return the tags of the configuration group.
	 */
	List<String> getTags();

	/**
	 * Returned as a plain ID string, so converting it to a time zone and handling unknown IDs are
	 * up to callers.
	 */
	String getTimeZoneId();

	/**
	 * @return the color  of the configuration group.
	 */
	String getColor();

	/**
	 * @return the activation state of the configuration group.
	 */
	boolean isActive();

}
