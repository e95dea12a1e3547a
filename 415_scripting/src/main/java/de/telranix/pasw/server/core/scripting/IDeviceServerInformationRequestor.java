/*
 * Accepts a provider that answers, per device, whether it is server-assigned.
 */
package de.telranix.pasw.server.core.scripting;

public interface IDeviceServerInformationRequestor {

	public void setChecker(IDeviceServerInformationProvider devServerInfoPro);
}
