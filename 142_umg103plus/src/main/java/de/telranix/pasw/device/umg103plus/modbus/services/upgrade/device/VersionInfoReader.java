package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plus.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.VersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;
import java.util.Optional;
import java.util.OptionalInt;

/**
 * UMG103Plus specific component which transfer bootloader and firmware version
 * to the upgrade functionality.
 */
public final class VersionInfoReader {

	/**
	 * Both keys use the BASE aggregation type, the only mandatory image target in
	 * UpgradeProcessDescriptionUMG103CBM.
	 */
	private static final IImageKey IMAGE_INDEX_BOOTLOADER = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGE_BOOTLOADER);
	private static final IImageKey IMAGE_INDEX_FIRMWARE = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);

	private VersionInfoReader() {
		// emphasize this is a static class
	}
	/**
	 * Fetch version infos from the underlying device.
	 *
	 * @param device the {@link IDevice} to read the versions from.
	 * @return {@link VersionInfos} found on the device
	 * @throws IOException if access to the device was not possible.
	 */
	public static IVersionInfos<Optional<Integer>> fetchVersionInfos(IDevice device) throws IOException {

		// request the device for basic information
		final DeviceVersionInfo devVersInfo = new DeviceVersionInfo(device);
		// Must run before the release getters below; if the device cannot be read, the IOException
		// propagates.
		devVersInfo.readDeviceInfo();

		// create version infos for firmware versions
		return new VersionInfos.VersionInfoBuilder()
				.addEntry(IMAGE_INDEX_FIRMWARE, convertOptional(devVersInfo.getFWRelease()))
				.addEntry(IMAGE_INDEX_BOOTLOADER, convertOptional(devVersInfo.getBLRelease()))
				.build();
	}

	private static Optional<Integer> convertOptional(OptionalInt opt)
	{
		// Boxes the int value, so an empty OptionalInt stays empty and, for example,
		// OptionalInt.of(5) becomes Optional.of(5).
		return opt.isPresent() ? Optional.ofNullable(opt.getAsInt()) : Optional.empty();
	}
}
