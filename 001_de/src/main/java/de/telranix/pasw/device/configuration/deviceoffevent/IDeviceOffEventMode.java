/*
 * Contract for a mode that supplies an identifier string and a display string.
 */
package de.telranix.pasw.device.configuration.deviceoffevent;

public interface IDeviceOffEventMode {
	public String getIDString();
	
	public String getDisplayString();
}
