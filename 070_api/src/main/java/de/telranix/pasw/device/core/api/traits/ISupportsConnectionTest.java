package de.telranix.pasw.device.core.api.traits;

/**
 * If this trait is inactivated, then the device does not support the connection test.
 */
public interface ISupportsConnectionTest extends IDeviceTrait {
	/**
	 * If no instance is present, the legacy layer adds IDisallowConnectionTest in its place.
	 */
	public static ISupportsConnectionTest createNew() {
		return new ISupportsConnectionTest() {
		};
	}
}
