/*
 * Marker trait whose createNew builds a new empty anonymous implementation every time.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface ICountsAsLicenseItem extends IDeviceTrait {
	public static ICountsAsLicenseItem createNew() {
		return new ICountsAsLicenseItem() {
		};
	}
}
