package de.telranix.pasw.tm.core.internalapi.jaxb.model;

/**
 * An instant has one point, getAt, where a period has from and to.
 */
public interface ITimeInstantItem extends IRepeatingItem {

	/**
	 * @return the point in time where the entry becomes active based on the
	 *         specified time container.
	 */
	ITimeContainer getAt();

}
