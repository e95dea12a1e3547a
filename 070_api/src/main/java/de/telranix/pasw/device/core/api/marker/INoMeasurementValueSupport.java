package de.telranix.pasw.device.core.api.marker;

/**
 * Marks a device as neither supporting instantaneous values nor min and max values.
 */
@Deprecated(since = "9.1.80")
public interface INoMeasurementValueSupport extends IDeviceTrait {

	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static INoMeasurementValueSupport createNew() {
		return new INoMeasurementValueSupport() {
		};
	}
}
