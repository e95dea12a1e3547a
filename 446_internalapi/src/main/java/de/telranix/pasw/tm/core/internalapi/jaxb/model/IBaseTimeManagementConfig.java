package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import java.util.Date;
import java.util.List;

/**
 * Shared by instant and period configs. Exceptions reuse ITimePeriodItem, so each one is a period.
 */
public interface IBaseTimeManagementConfig extends IStorableObject {

	/**
	 * @return the ID of the time management group the configuration belongs to.
	 */
	String getGroupId();

	/**
	 * @return the date from which the configuration entry becomes active.
	 */
	Date getStartDate();

	/**
	 * @return a list of exception entries which defines all exceptions for this
	 *         time management configuration.
	 */
	List<ITimePeriodItem> getExceptionList();
}
