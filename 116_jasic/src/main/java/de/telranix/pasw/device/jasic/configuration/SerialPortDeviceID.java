/*
 * Holds the device's single Modbus device address. It moves that address between its element and
 * the device config text under one integer key. Validation always succeeds, and every device ID
 * gets the same comment text.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortDeviceIDConfig;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** Die Konfiguration der Serial Device ID. Zur Zeit gibt es nur einen Wert für das Modbus Gerät */
public class SerialPortDeviceID extends BaseSerialPortDeviceIDConfig implements IConfigItemJasicDevice, IConfigDeviceFile {

	/**
	 * The only ID offered. getDeviceID is only called with DEVICEADDRESS here.
	 */
	private static final Set<DeviceID> DEVICE_IDS = Collections.unmodifiableSet(EnumSet.of(
		DeviceID.DEVICEADDRESS));

	private static final String KEY_DEVICEADDRESS = "_MBUSADDR";

	@Override
	public boolean validate() {
		// No checks are made, so this item never blocks validation.
		return true;
	}

	@Override
	public Set<DeviceID> getDeviceIDs() {
		return DEVICE_IDS;
	}

	@Override
	public String getComment(DeviceID deviceID) {
		// The same text is returned for any deviceID.
		return Bundle.ComPortConfig_DeviceID_Use();
	}

	@Override
	public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
		// The integer read is stored as the initial value without any conversion.
		int deviceId = configText.findLastInt(KEY_DEVICEADDRESS);

		getDeviceID(DeviceID.DEVICEADDRESS).setInitialValue(deviceId);
	}

	@Override
	public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
		Integer deviceID = getDeviceID(DeviceID.DEVICEADDRESS).getValue();
		// An empty address writes no entry, so the key is left out of the output.
		if (deviceID != null) {
			configText.setIntEntry(KEY_DEVICEADDRESS, deviceID);
		}
	}
}
