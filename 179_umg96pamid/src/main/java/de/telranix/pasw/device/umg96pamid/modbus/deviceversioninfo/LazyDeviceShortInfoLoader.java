/*
 * Lazily supplies the device's short info: initialize builds a fresh version info reader for the
 * stored device and returns what it reads, passing any IOException on to the caller.
 */
package de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.AbstractLazyLoaderDeviceInfo;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceInfoShort;

import java.io.IOException;

public class LazyDeviceShortInfoLoader extends AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> {

	private final IDevice m_Device;

	public LazyDeviceShortInfoLoader(IDevice device) {
		this.m_Device = device;
	}

	@Override
	protected IDeviceInfoShort initialize() throws IOException {
		return new DeviceVersionInfoReaderUMG96PAMID(m_Device)
				.readDeviceInfoShort();
	}
}
