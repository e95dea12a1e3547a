package de.telranix.pasw.tm.core.internalapi.jaxb.model;

/**
 * Specifies the type (highest granularity) of a configuration entry.
 */
public enum RepeatType {

	/** Entry holds an hourly granularity. **/
	HOURLY,
	/** Entry holds an daily granularity. **/
	DAILY,
	/** Entry holds an weekly granularity. **/
	WEEKLY,
	/** Entry holds an monthly granularity. **/
	MONTHLY,
	/** Entry holds an yearly granularity. **/
	YEARLY,
	/** Entry will only happen once. **/
	ONCE;

}
