/*
 * Marker trait; createNew returns a fresh anonymous instance with no members, per call.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface ISupportsDeviceModules extends IDeviceTrait {
	public static ISupportsDeviceModules createNew() {
		return new ISupportsDeviceModules() {
		};
	}
}
