/*
 * Builds the standard trait set for physical devices from seven marker instances. They are created
 * fresh on each call, so devices never share trait objects.
 */
package de.telranix.pasw.device.core.api.traits;

public class CommonDeviceTraits {

	private CommonDeviceTraits() {
	}

	public static DeviceTraitSet physicalDeviceTraits() {
		return DeviceTraitSet.of(
				ICountsAsDevice.createNew(),
				ICountsAsLicenseItem.createNew(),
				IIsDeactivatable.createNew(),
				IIsDeletableByUser.createNew(),
				IIsPhysicalDevice.createNew(),
				ISupportsConnectionTest.createNew(),
				ISupportsConnectionReconfiguration.createNew());
	}
}
