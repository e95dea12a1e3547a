/*
 * Marker trait; createNew builds a distinct anonymous instance with no members.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsPhysicalDevice extends IDeviceTrait {
	public static IIsPhysicalDevice createNew() {
		return new IIsPhysicalDevice() {
		};
	}
}
