/*
 * Reports the device's firmware release by reading its version info and scaling the raw integer to
 * a float. An IOException is logged at FINE level and produces a container with no firmware
 * release instead of an error.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.core.service.api.deviceinfo.ImmutableIFirmwareReleaseContainer;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plus.modbus.deviceversioninfo.DeviceVersionInfo;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareReleaseService extends BaseService implements IFirmwareReleaseService {

	/**
	 * Constructor.
	 *
	 * @param device the provider of this service
	 */
	public FirmwareReleaseService(final IDevice device) {
		super(device);
	}

	@Override
	public IFirmwareReleaseContainer retrieveFirmwareRelease() {
		try {
			final DeviceVersionInfo deviceVersionInfo = new DeviceVersionInfo(getDevice());
			deviceVersionInfo.readDeviceInfo();

			// The raw value is in hundredths, so 123 becomes 1.23f.
			final float fwRelease = deviceVersionInfo.getFWRelease().getAsInt() / 100.0f;

			return ImmutableIFirmwareReleaseContainer.builder()
					.firmwareRelease(fwRelease)
					.build();
		} catch (IOException ex) {
			Logger.getLogger(FirmwareReleaseService.class.getName()).log(Level.FINE, "error retrieving firmware release", ex);
		}

		// Reached only after an IOException; the empty release marks the value as unknown.
		return ImmutableIFirmwareReleaseContainer.builder()
				.firmwareRelease(Optional.empty())
				.build();
	}
}
