/*
 * Lists the gateway kinds, currently one, and renders each through a bundle key, falling back to
 * the key itself when it is missing.
 */
package de.telranix.pasw.device.configuration.gatewayconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum GateWay
{
	ETHERNET_RS485;

	@Override
	public String toString()
	{
		// ETHERNET_RS485 looks up "GateWayConfig.GateWay.ETHERNET_RS485".
		String keyI18N = "GateWayConfig.GateWay." + name();
		String retI18N;
		try
		{
			retI18N = NbBundle.getMessage(GateWay.class, keyI18N);
		}
		catch (MissingResourceException e)
		{
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return (retI18N != null) ? retI18N : keyI18N;
	}
}
