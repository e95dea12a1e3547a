/*
 * Reads the firmware and bootloader release numbers from a device and returns them as version
 * infos. Each release is stored under an image key built from the BASE aggregation type and its
 * image type.
 */
package de.telranix.pasw.device.umg96s2.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.VersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;
import java.util.Optional;

public final class VersionInfoReader {

	/**
	 * Both image keys are built once and reused on every fetch.
	 */
	private static final IImageKey IMAGE_INDEX_BOOTLOADER = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGE_BOOTLOADER);
	private static final IImageKey IMAGE_INDEX_FIRMWARE = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);

	private VersionInfoReader(){}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IVersionInfos<Optional<Integer>> fetchVersionInfos(IDevice device) throws IOException {
		DeviceVersionInfo devVersInfoReader = new DeviceVersionInfo(device);
		// The device is read first, and the builder runs only after both releases are available
		// from this one result.
		IDeviceFWAndHWInfo devVersInfo = devVersInfoReader.readDeviceVersionInfo();

		// Optional.of means both entries are always present, and a null release would throw
		// instead of being stored as empty. The raw cast, covered by the suppressed warnings,
		// converts the builder's result to the declared generic type.
		return (IVersionInfos) new VersionInfos.VersionInfoBuilder()
				.addEntry(IMAGE_INDEX_FIRMWARE, Optional.of(devVersInfo.getFWRelease()))
				.addEntry(IMAGE_INDEX_BOOTLOADER, Optional.of(devVersInfo.getBLRelease())).build();

	}
}
