/*
 * Fetches localized text for key StorageService.UMG507.InitReading from this package's resource
 * bundle via NetBeans NbBundle.
 */
package de.telranix.pasw.device.umg507.modbus.valuereader;

import org.openide.util.NbBundle;

@SuppressWarnings({"ClassWithoutLogger"})
class Bundle
{
	static String StorageService_UMG507_InitReading()
	{
		return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.InitReading");
	}

	private void Bundle()
	{
	}
}
