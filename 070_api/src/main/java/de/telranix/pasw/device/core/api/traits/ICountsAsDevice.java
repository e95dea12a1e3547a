/*
 * Marker trait; createNew returns a fresh memberless anonymous instance on each call.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface ICountsAsDevice extends IDeviceTrait {
	public static ICountsAsDevice createNew() {
		return new ICountsAsDevice() {
		};
	}
}
