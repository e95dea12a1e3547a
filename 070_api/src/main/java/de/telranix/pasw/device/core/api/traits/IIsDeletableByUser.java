/*
 * Marker trait whose factory creates a fresh empty anonymous object per call.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsDeletableByUser extends IDeviceTrait {
	public static IIsDeletableByUser createNew() {
		return new IIsDeletableByUser() {
		};
	}
}
