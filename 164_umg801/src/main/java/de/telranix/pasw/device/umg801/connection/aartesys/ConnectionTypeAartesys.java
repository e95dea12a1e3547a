/*
 * Aartesys HTTP connection type for the UMG 801 that reports 4840 as its default port. It
 * registers the same services as the OPC connection type by running that type's setup on the
 * device. A system-property feature toggle, off unless set to true, reports whether this
 * connection type is enabled.
 */
package de.telranix.pasw.device.umg801.connection.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyshttp.AbstractBaseConnTypeAartesysHttp;
import de.telranix.pasw.device.umg801.connection.opc.ConnectionTypeOPC;

public class ConnectionTypeAartesys extends AbstractBaseConnTypeAartesysHttp
	implements IServiceFactory
{
	private static final int DEFAULT_PORTNUMBER = 4840;

	@Override
	public void setupServices(IDevice device) {
		// A fresh OPC connection type is used only for its service registration, so temporary
		// devices get the minimal service set here too.
		new ConnectionTypeOPC().setupServices(device);
	}

	public static boolean isFeatureToggleEnabled() {
		// Only the text "true", in any letter case, enables the toggle; a missing property falls
		// back to "false".
		return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-aartesys", "false"));
	}

	@Override
	public int getDefaultPortNumber()
	{
		return DEFAULT_PORTNUMBER;
	}
}
