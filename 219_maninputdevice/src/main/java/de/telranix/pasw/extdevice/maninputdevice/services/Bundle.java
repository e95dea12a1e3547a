/*
 * Static accessors that fetch localized status and error texts by a fixed key through NbBundle,
 * used when the configuration service reports loading and saving results.
 */
package de.telranix.pasw.extdevice.maninputdevice.services;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.ClassNamingConventions")
class Bundle
{

	static String ConfigTextErrorLoading()
	{
		return NbBundle.getMessage(Bundle.class, "ConfigTextErrorLoading");
	}

	static String ConfigTextErrorSaving()
	{
		return NbBundle.getMessage(Bundle.class, "ConfigTextErrorSaving");
	}

	static String ConfigTextSaved()
	{
		return NbBundle.getMessage(Bundle.class, "ConfigTextSaved");
	}

	static String ConfigurationService_ErrorReadingDeviceConfiguration()
	{
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
	}

	/**
	 * The private constructor means the class is used only through its static lookups.
	 */
	private Bundle()
	{
	}

}
