/*
 * Holds the provider passed to setChecker and returns it from getProvider; the class also
 * implements IDataRequestor but declares no further members.
 */
package de.telranix.pasw.server.core.scripting.base;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.server.core.scripting.IDeviceServerInformationProvider;
import de.telranix.pasw.server.core.scripting.IDeviceServerInformationRequestor;

public class DeviceServerInformationRequestor implements IDeviceServerInformationRequestor, IDataRequestor {

	private IDeviceServerInformationProvider m_Provider;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setChecker(final IDeviceServerInformationProvider devServerInfoPro) {
		m_Provider = devServerInfoPro;
	}

	/**
	 * Returns null until setChecker runs; each later call replaces the held provider.
	 */
	public IDeviceServerInformationProvider getProvider() {
		return m_Provider;
	}
}
