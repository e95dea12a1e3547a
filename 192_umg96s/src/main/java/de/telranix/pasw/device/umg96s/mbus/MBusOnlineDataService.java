/*
 * Online data service for the M-Bus device. It passes a new MBusUserData to the base class and
 * reports a fixed preferred update interval of 500.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.mbusbase.services.AbstractMBusOnlineDataService;

public class MBusOnlineDataService extends AbstractMBusOnlineDataService {

	private static final int PREFERRED_UPDATE_INTERVAL = 500;

	public MBusOnlineDataService(IDevice device) {
		super(device, new MBusUserData());
	}

	@Override
	public int getPreferredUpdateInterval() {
		return PREFERRED_UPDATE_INTERVAL;
	}
}
