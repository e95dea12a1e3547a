/*
 * Online value-map fetcher for the base module. The constructor passes Modules.MODULE_BASE to
 * AbstractOnlineValueMapFetcher, and addMappedS0Values is empty, so no S0 values are added.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.servicesbaseimpl.AbstractOnlineValueMapFetcher;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

public class OnlineValueMapFetcherBaseDevice extends AbstractOnlineValueMapFetcher{

	public OnlineValueMapFetcherBaseDevice() {
		super(Modules.MODULE_BASE);
	} 

	@Override
	protected void addMappedS0Values(IDevice device, Map<Values, Set<Types>> valuemap){
	}
}
