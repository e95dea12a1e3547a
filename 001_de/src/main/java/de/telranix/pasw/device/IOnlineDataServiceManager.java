/*
 * Lets IOnlineDataService instances be registered with the manager and removed again, with one
 * method for each direction.
 */
package de.telranix.pasw.device;

import de.telranix.pasw.device.services.IOnlineDataService;

public interface IOnlineDataServiceManager
{
	public void registerOnlineDataService(IOnlineDataService ods);
	public void unregisterOnlineDataService(IOnlineDataService ods);
}
