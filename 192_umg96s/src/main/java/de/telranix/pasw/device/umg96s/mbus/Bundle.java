/*
 * Supplies the localized texts for the M-Bus device services. Each static accessor looks up one
 * fixed key in the resource bundle bound to this class through NbBundle and returns the message.
 * ConfigurationService uses the configuration and error texts as task titles and messages, and the
 * values services use the fetch texts.
 */
package de.telranix.pasw.device.umg96s.mbus;

class Bundle {

	/**
	 * The private constructor leaves only the static accessors for callers.
	 */
	private Bundle() {}

	static String ConfigurationService_ErrorSendingDeviceConfiguration() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
	}

	static String DeviceConfiguration_ConfigdataLoaded() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
	}

	static String DeviceConfiguration_ConfigdataSended() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
	}

	static String DeviceConfiguration_LoadConfig() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
	}

	static String DeviceConfiguration_LoadingConfigdata() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
	}

	static String DeviceConfiguration_SendConfig() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
	}

	static String DeviceConfiguration_TransmitConfigdata() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
	}

	static String MBus_FetchDeviceInfo() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "MBus.FetchDeviceInfo");
	}

	static String MBus_FetchDeviceValueList() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "MBus.FetchDeviceValueList");
	}

}
