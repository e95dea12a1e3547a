/*
 * Holds one device together with its firmware and hardware release numbers, which start unset and
 * are filled in through setters. Modbus configuration loaders and savers pass this holder to
 * configuration items.
 */
package de.telranix.pasw.device.umg96rm.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;

public class DeviceInfoHolder {

	private final IDevice m_Device;

	/**
	 * The value -1 marks a firmware or hardware release that has not been set yet.
	 */
	private int m_FWRelease = -1;
	private int m_HWRelease = -1;
	/**
	 * Null until a module firmware release is set, which is why this field is a boxed Integer.
	 */
	private Integer m_ModuleFWRelease = null;

	public DeviceInfoHolder(final IDevice device) {
		m_Device = device;
	}

	public IDevice getDevice() {
		return m_Device;
	}

	public int getFWRelease() {
		return m_FWRelease;
	}

	public void setFWRelease(final int m_FWRelease) {
		this.m_FWRelease = m_FWRelease;
	}

	public int getHWRelease() {
		return m_HWRelease;
	}

	public void setHWRelease(final int m_HWRelease) {
		this.m_HWRelease = m_HWRelease;
	}

	public Integer getModuleFWRelease() {
		return m_ModuleFWRelease;
	}

	public void setModuleFWRelease(final Integer m_ModuleFWRelease) {
		this.m_ModuleFWRelease = m_ModuleFWRelease;
	}
}
