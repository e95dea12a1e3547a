/*
 * TCP host connection type that keeps the inherited connection handling and overrides only its
 * service-registration hook, which adds the UMG604 device services to the device passed in.
 */
package de.telranix.pasw.device.hmg600.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.hmg600.serviceadder.ServiceAdderUMG604;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;

/**
 * Logischer Kommunikationsverbindungstyp TCP an Host.
 */
public class ConnectionType extends AbstractConnectionTypeTCPHost {

	@Override
	protected void registerAdditionalServices(final IDevice device) {

		ServiceAdderUMG604.addDeviceServices(device);

	}

}
