/*
 * Enumerates ascending and descending sort orders, paired for each of four keys.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder;

public enum SortMode
{
	DEVICE_ASC,
	DEVICE_DESC,
	MEAS_ASC,
	MEAS_DESC,
	MODE_ASC,
	MODE_DESC,
	TIMEBASE_ASC,
	TIMEBASE_DESC
}
