package de.telranix.pasw.device.core.api.marker;

/**
 * Marks a device on a level above {@link ILeafDevice}.
 */
@Deprecated(since = "9.1.80")
public interface IMidDevice extends IDeviceTrait {
	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static IMidDevice createNew() {
		return new IMidDevice() {};
	}
}
