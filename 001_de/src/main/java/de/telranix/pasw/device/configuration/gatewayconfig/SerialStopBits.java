/*
 * Stop-bit options whose display text comes from the key "ComPortConfig.StopBits.<name>".
 */
package de.telranix.pasw.device.configuration.gatewayconfig;

import org.openide.util.NbBundle;

public enum SerialStopBits
{
	ONESTOPBIT, TWOSTOPBITS;

	@Override
	public String toString()
	{
		// No catch here, so a missing key makes toString throw.
		return NbBundle.getMessage(SerialStopBits.class, String.format("ComPortConfig.StopBits.%s", name()));
	}
}
