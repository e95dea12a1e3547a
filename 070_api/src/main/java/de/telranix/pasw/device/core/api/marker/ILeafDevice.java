package de.telranix.pasw.device.core.api.marker;

/**
 * Marks a device on the lowest level of the device tree.
 */
@Deprecated(since = "9.1.80")
public interface ILeafDevice extends IDeviceTrait {

	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static ILeafDevice createNew() {
		return new ILeafDevice() {
		};
	}

}
