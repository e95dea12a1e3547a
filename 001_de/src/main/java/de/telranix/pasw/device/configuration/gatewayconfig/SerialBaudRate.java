/*
 * Serial baud-rate choices, including an auto-detect option, each shown through its bundle text.
 */
package de.telranix.pasw.device.configuration.gatewayconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum SerialBaudRate
{
	BAUD9600, BAUD19200, BAUD38400, BAUD57600, BAUD76800, BAUD115200, BAUD921600, AUTODETECT;

	@Override
	public String toString()
	{
		// BAUD9600 looks up "ComPortConfig.BaudRate.BAUD9600".
		String keyI18N = "ComPortConfig.BaudRate." + name();
		String retI18N;
		try
		{
			retI18N = NbBundle.getMessage(SerialBaudRate.class, keyI18N);
		}
		catch (MissingResourceException e)
		{
			// On a missing key the key text itself is displayed and a warning is logged.
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return (retI18N != null) ? retI18N : keyI18N;
	}
}
