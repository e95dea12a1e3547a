package de.telranix.pasw.device.umg103plus.modbus.services;

import org.openide.util.NbBundle;

/**
 * Helper class to return localized strings via NbBundle.getMessage methods
 * mapping message keys to methods.
 */
class Bundle {

	/**
	 * @return the localized string
	 */
	static String ConfigurationService_ErrorReadingDeviceConfiguration() {
		// Every key must exist in this package's Bundle properties. For a missing key, NbBundle
		// throws MissingResourceException at call time.
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
	}

	/**
	 * @return the localized string
	 */
	static String ConfigurationService_ErrorSendingDeviceConfiguration() {
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
	}

	/**
	 * @return the localized string
	 */
	static String ConfigurationService_WrongFirmware() {
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.WrongFirmware");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_CheckDeviceTypeAndFirmware() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.CheckDeviceTypeAndFirmware");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_ConfigdataLoaded() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_ConfigdataSended() {
		// The key is looked up by exact spelling, so renaming the method does not rename the key.
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_LoadConfig() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_LoadingConfigdata() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_SendConfig() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
	}

	/**
	 * @return the localized string
	 */
	static String DeviceConfiguration_TransmitConfigdata() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
	}

	/**
	 * @return the localized string
	 */
	static String Device_UMG103Plus_FetchDeviceInfo() {
		return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.FetchDeviceInfo");
	}

	/**
	 * @return the localized string
	 */
	static String TimeSetService_SetDeviceTime() {
		return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
	}

	/**
	 * @return the localized string
	 */
	static String Device_TimeSetError() {
		return NbBundle.getMessage(Bundle.class, "Device.TimeSetError");
	}

	/**
	 * Only static accessors exist, so the class is never instantiated.
	 */
	private Bundle() {
	}
}
