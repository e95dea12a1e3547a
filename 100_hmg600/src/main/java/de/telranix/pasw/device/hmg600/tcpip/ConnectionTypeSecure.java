/*
 * Secure variant of the TCP host connection type; its registration hook adds the same UMG604
 * device services, so both connection types add the same extra services.
 */
package de.telranix.pasw.device.hmg600.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.hmg600.serviceadder.ServiceAdderUMG604;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;

public class ConnectionTypeSecure extends AbstractConnectionTypeTCPHostSecure {

	@Override
	protected void registerAdditionalServices(final IDevice device) {

		ServiceAdderUMG604.addDeviceServices(device);

	}

}
