/*
 * Marker trait; each createNew call yields a distinct memberless anonymous instance.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsBaseDevice extends IDeviceTrait {
	public static IIsBaseDevice createNew() {
		return new IIsBaseDevice() {
		};
	}
}
