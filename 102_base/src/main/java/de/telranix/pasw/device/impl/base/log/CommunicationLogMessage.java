/*
 * Holds a device, message text and communication info in final fields set once by the constructor;
 * toString prefixes the message with the device name taken from its identity service.
 */
package de.telranix.pasw.device.impl.base.log;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.log.ICommunicationInfo;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;

public class CommunicationLogMessage {

	private final IDevice m_Device;
	private final String m_Message;
	private final ICommunicationInfo m_Communication;

	public CommunicationLogMessage(final IDevice device, final String msg, final ICommunicationInfo communication) {
		m_Device = device;
		m_Message = msg;
		m_Communication = communication;
	}

	public IDevice getDevice() {
		return m_Device;
	}

	public String getMessage() {
		return m_Message;
	}

	public ICommunicationInfo getCommunication() {
		return m_Communication;
	}

	@Override
	public String toString() {
		String name = "";
		if (getDevice() != null) {
			// Without a device or identity service the name stays empty, giving "[] -- message".
			IIdentityService identityService = getDevice().getService(IIdentityService.class);
			if (identityService != null) {
				name = identityService.getName();
				// The service is closed right after reading the name, so each toString call
				// fetches and releases it.
				identityService.closeService();
			}
		}
		// A null message is formatted as the word null.
		return String.format("[%s] -- %s", name, m_Message);
	}
}
