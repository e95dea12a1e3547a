/*
 * Marker trait; each factory call gives a separate memberless anonymous object.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsTemporaryDevice extends IDeviceTrait {
	public static IIsTemporaryDevice createNew() {
		return new IIsTemporaryDevice() {
		};
	}
}
