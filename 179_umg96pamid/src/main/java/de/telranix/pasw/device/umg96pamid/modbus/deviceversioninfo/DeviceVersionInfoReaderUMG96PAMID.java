/*
 * Reads version information for this device type by configuring the shared base reader with the
 * device's type check specification and with the extension module's minimum firmware version and
 * supported module types, all taken from the device lookup.
 */
package de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelectables;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.BaseDeviceVersionInfoReader;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.IDeviceExtensionModuleTypesInfo;

public class DeviceVersionInfoReaderUMG96PAMID extends BaseDeviceVersionInfoReader
implements IDeviceVersionInfo {

	public DeviceVersionInfoReaderUMG96PAMID(IDevice device) {
		this(device,
				device.getLookup().lookup(IDeviceExtensionModuleTypesInfo.class));
	}

	/**
	 * constructor pattern,<br>
	 * so the DeviceExtensionModuleTypesInfo has not to be fetched from the device lookup twice.
	 */
	private DeviceVersionInfoReaderUMG96PAMID(IDevice device,
			IDeviceExtensionModuleTypesInfo deviceModuleTypesInfo) {
		// The extension module info must be present in the device lookup; if it is null, this line
		// throws a NullPointerException.
		super(device,
				device.getLookup().lookup(IDeviceTypeCheckSpecification.class),
				deviceModuleTypesInfo.getFwMinVersionModuleSupport(),
				new DeviceModuleSelectables(deviceModuleTypesInfo.getSupportedModuleTypes()));
	}

	@Override
	protected boolean isSWTFirmware(int fwVersion) {
		// Firmware numbers from 300 up count as true, so 299 gives false and 300 gives true.
		return fwVersion >= 300;
	}
}
