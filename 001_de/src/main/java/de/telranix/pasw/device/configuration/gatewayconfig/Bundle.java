/*
 * Static accessors for localized baud-rate and stop-bit texts, one method per resource key in this
 * package's bundle.
 */
package de.telranix.pasw.device.configuration.gatewayconfig;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in the gatewayconfig package can use these accessors.
 */
class Bundle
{

	static String ComPortConfig_BaudRate_AUTODETECT()
	{
		// NbBundle.getMessage throws MissingResourceException for an unknown key; these accessors
		// do not catch it, unlike the enums' toString methods.
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.AUTODETECT");
	}

	static String ComPortConfig_BaudRate_BAUD115200()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD115200");
	}

	static String ComPortConfig_BaudRate_BAUD19200()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD19200");
	}

	static String ComPortConfig_BaudRate_BAUD38400()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD38400");
	}

	static String ComPortConfig_BaudRate_BAUD57600()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD57600");
	}

	static String ComPortConfig_BaudRate_BAUD76800()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD76800");
	}

	static String ComPortConfig_BaudRate_BAUD921600()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD921600");
	}

	static String ComPortConfig_BaudRate_BAUD9600()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD9600");
	}

	/**
	 * Same key form that SerialStopBits builds from its constant names, e.g. ONESTOPBIT maps to
	 * "ComPortConfig.StopBits.ONESTOPBIT".
	 */
	static String ComPortConfig_StopBits_ONESTOPBIT()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.StopBits.ONESTOPBIT");
	}

	static String ComPortConfig_StopBits_TWOSTOPBITS()
	{
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.StopBits.TWOSTOPBITS");
	}

	private void Bundle()
	{
	}

}
