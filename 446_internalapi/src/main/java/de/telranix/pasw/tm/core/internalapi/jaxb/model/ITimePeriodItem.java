package de.telranix.pasw.tm.core.internalapi.jaxb.model;

/**
 * Also used for config exceptions, so each exception is a from-to range with a repeat type.
 */
public interface ITimePeriodItem extends IRepeatingItem {

	/**
	 * @return the starting point in time of a specific time period entry. It is
	 *         valid until reaching the specified end date.
	 */
	ITimeContainer getFrom();

	/**
	 * @return the ending point in time of a specific time period entry. It will
	 *         be valid from the specified date of the from attribute.
	 */
	ITimeContainer getTo();

}
