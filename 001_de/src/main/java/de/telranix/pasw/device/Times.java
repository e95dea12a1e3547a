package de.telranix.pasw.device;

/**
 * Contains constants for time define representation. All durations are defined
 * in nanoseconds.
 * 
 */
public interface Times
{
	/** One nanosecond */
	long NANO         = 1L;
	/** One microsecond in nanoseconds */
	long MICRO        = 1000L;
	/** One millisecond in nanoseconds */
	long MILLI        = 1000000L;
	/** 0.01 seconds in nanoseconds */
	long HUNDRETH     = 10000000L;
	/** One second in nanoseconds */
	long SECOND       = 1000000000L;
	/** 15 seconds in nanoseconds */
	long QUART_MINUTE = 15000000000L;
	/** 30 seconds in nanoseconds */
	long HALF_MINUTE  = 30000000000L;
	/** One minute in nanoseconds */
	long MINUTE       = 60000000000L;
	/** 15 minutes in nanoseconds */
	long QUART_HOUR   = 900000000000L;
	/** 30 minutes in nanoseconds */
	long HALF_HOUR    = 1800000000000L;
	/** One hour in nanoseconds */
	long HOUR         = 3600000000000L;
	/** 12 hours in nanoseconds */
	long HALF_DAY     = 43200000000000L;
	/** One day in nanoseconds */
	long DAY          = 86400000000000L;
	/** One week in nanoseconds */
	long WEEK         = 604800000000000L;
}
