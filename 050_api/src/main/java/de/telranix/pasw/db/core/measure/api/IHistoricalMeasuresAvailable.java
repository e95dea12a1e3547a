package de.telranix.pasw.db.core.measure.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;

/**
 * Provides access to values recorded on devices in the past.
 */
public interface IHistoricalMeasuresAvailable {

	/**
	 * Return the measure values available for a device.
	 *
	 * @param deviceInformation device to fetch measure values from
	 * @return measure values found
	 */
	List<IValue> getForDevice(DeviceInformation deviceInformation);

	/**
	 * Return the exactly matching measure values for a device.
	 *
	 * @param deviceInformation The device to get the measure value for.
	 * @return exact matched recorded measures
	 */
	List<IValue> getExactForDevice(DeviceInformation deviceInformation);

}
