/*
 * Returns the localized text shown when no connection is configured, read by key.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection;

import org.openide.util.NbBundle;

class Bundle
{
	static String Device_ConnectionNotConfigured()
	{
		return NbBundle.getMessage(Bundle.class, "Device.ConnectionNotConfigured");
	}

	private Bundle()
	{
	}
}
