package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.device.umg20cm.modbus.analyzechannel.AnalyzeChannelConfigReader;

/**
 * Basisklasse für die Übertragung der Einstellungen der Summenkanäle und des
 * Analysekanals vom/zum UMG20CM-Gerät
 */
class BaseSumChannelConfigTransfer
{
	/**
	 * Start register of the sum-channel pattern block; loader and saver both use it, so reads and
	 * writes hit the same block.
	 */
	protected short getBaseAddressSumChannelConfig()
	{
		return 0x97C;
	}

	protected short getAddressAnalyzeChannelConfig()
	{
		return AnalyzeChannelConfigReader.getAddressAnalyzeChannelConfig();
	}

}
