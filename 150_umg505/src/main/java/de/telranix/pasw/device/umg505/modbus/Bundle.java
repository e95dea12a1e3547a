/*
 * Supplies localized message texts to classes in this package, one static method per resource key,
 * each fetching its text through NbBundle for this class's package; package-private access keeps
 * the accessors out of reach of other packages.
 */
package de.telranix.pasw.device.umg505.modbus;

import org.openide.util.NbBundle;

/**
 * PMD checks are switched off for the whole class, whose method names mix underscores with
 * capitals.
 */
@SuppressWarnings("PMD")
class Bundle {

	/**
	 * All members are static, so the private constructor blocks instances.
	 */
	private Bundle() {}
	/**
	 * Each method name is its key with dots turned into underscores, so
	 * ConfigurationService_ErrorReadingDeviceConfiguration reads
	 * "ConfigurationService.ErrorReadingDeviceConfiguration"; a key absent from the bundle makes
	 * getMessage throw MissingResourceException.
	 */
	static String ConfigurationService_ErrorReadingDeviceConfiguration() {
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
	}
	static String ConfigurationService_ErrorSendingDeviceConfiguration() {
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
	}
	static String DeviceConfiguration_ConfigdataLoaded() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
	}
	static String DeviceConfiguration_ConfigdataSended() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
	}
	static String DeviceConfiguration_LoadConfig() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
	}
	static String DeviceConfiguration_LoadDisplayConfig() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadDisplayConfig");
	}
	static String DeviceConfiguration_LoadingConfigdata() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
	}
	static String DeviceConfiguration_LoadingDevVersInfo() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingDevVersInfo");
	}
	static String DeviceConfiguration_LoadingOldConfigdata() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingOldConfigdata");
	}
	static String DeviceConfiguration_SendConfig() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
	}
	static String DeviceConfiguration_TransmitConfigdata() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
	}
	static String DeviceConfiguration_TransmitDisplayConfigdata() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitDisplayConfigdata");
	}
	static String ModbusService_FetchDeviceInfo() {
		return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
	}
	static String TimeSetService_SetDeviceTime() {
		return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
	}
	/**
	 * Keys under UMG505 have three dotted parts, so the name carries two underscores:
	 * UMG505_DeviceInfo_DeviceOptions maps to "UMG505.DeviceInfo.DeviceOptions".
	 */
	static String UMG505_DeviceInfo_DeviceOptions() {
		return NbBundle.getMessage(Bundle.class, "UMG505.DeviceInfo.DeviceOptions");
	}
	static String UMG505_DeviceInfo_DeviceOptionsByPassword() {
		return NbBundle.getMessage(Bundle.class, "UMG505.DeviceInfo.DeviceOptionsByPassword");
	}
	/**
	 * No arguments are passed to getMessage, so any placeholders in the stored text stay unfilled.
	 */
	static String UMG505_DeviceInfo_MemorySize() {
		return NbBundle.getMessage(Bundle.class, "UMG505.DeviceInfo.MemorySize");
	}

}
