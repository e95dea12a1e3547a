package de.telranix.pasw.device.core.api.traits;

/**
 * If this trait is inactivated, then the device does not support any reconfiguration of connections
 * once the device is configured.
 */
public interface ISupportsConnectionReconfiguration extends IDeviceTrait {
	/**
	 * If no instance is present, the legacy layer adds IDisallowReconfigureConnection in its
	 * place.
	 */
	public static ISupportsConnectionReconfiguration createNew() {
		return new ISupportsConnectionReconfiguration() {
		};
	}
}
