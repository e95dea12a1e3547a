/*
 * Marker trait; every createNew call produces its own empty anonymous implementation.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsMIDDevice extends IDeviceTrait {
	public static IIsMIDDevice createNew() {
		return new IIsMIDDevice() {
		};
	}
}
