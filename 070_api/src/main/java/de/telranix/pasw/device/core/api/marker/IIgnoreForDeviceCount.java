package de.telranix.pasw.device.core.api.marker;

/**
 * Devices marked with this trait are not considered in the total number of devices.
 */
@Deprecated(since = "9.1.80")
public interface IIgnoreForDeviceCount extends IDeviceTrait {
	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static IIgnoreForDeviceCount createNew() {
		return new IIgnoreForDeviceCount() {
		};
	}
}
