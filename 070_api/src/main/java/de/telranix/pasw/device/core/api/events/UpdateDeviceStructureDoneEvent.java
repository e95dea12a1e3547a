/*
 * Signals that the structure of one device has been updated. The only way to create one is
 * didUpdateDeviceStructure, which returns the single nested subclass.
 */
package de.telranix.pasw.device.core.api.events;

import de.telranix.pasw.device.core.api.IDevice;

public abstract class UpdateDeviceStructureDoneEvent {

	private final IDevice m_Device;

	/**
	 * Private, so only the nested subclass can extend it, and toString therefore always prints
	 * DidUpdateDeviceStructureEvent.
	 */
	private UpdateDeviceStructureDoneEvent(IDevice device) {
		m_Device = device;
	}

	public static UpdateDeviceStructureDoneEvent didUpdateDeviceStructure(IDevice device) {
		return new DidUpdateDeviceStructureEvent(device);
	}

	public IDevice getDevice() {
		return m_Device;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	public static final class DidUpdateDeviceStructureEvent extends UpdateDeviceStructureDoneEvent {

		private DidUpdateDeviceStructureEvent(final IDevice device) {
			super(device);
		}
	}
}
