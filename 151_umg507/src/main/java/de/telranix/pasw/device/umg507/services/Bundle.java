/*
 * Static accessors that return localized strings by key through NbBundle.getMessage, resolved
 * against this class's package and used by the storage and system-info services for task titles
 * and actions. Each method name is its key with the dot replaced by an underscore. For example,
 * ConfigurationService_ErrorReadingDeviceConfiguration reads key
 * "ConfigurationService.ErrorReadingDeviceConfiguration". A key missing from the bundle makes
 * NbBundle throw MissingResourceException at call time.
 */
package de.telranix.pasw.device.umg507.services;

import org.openide.util.NbBundle;

class Bundle
{
	static String ConfigurationService_ErrorReadingDeviceConfiguration()
	{
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
	}

	static String ConfigurationService_ErrorSendingDeviceConfiguration()
	{
		return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
	}

	static String DeviceConfiguration_ConfigdataLoaded()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
	}

	static String DeviceConfiguration_ConfigdataSended()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
	}

	static String DeviceConfiguration_LoadConfig()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
	}

	static String DeviceConfiguration_LoadDisplayConfig()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadDisplayConfig");
	}

	static String DeviceConfiguration_LoadingConfigdata()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
	}

	static String DeviceConfiguration_LoadingOldConfigdata()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingOldConfigdata");
	}

	static String DeviceConfiguration_SendConfig()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
	}

	static String DeviceConfiguration_TransmitConfigdata()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
	}

	static String DeviceConfiguration_TransmitDisplayConfigdata()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitDisplayConfigdata");
	}

	/**
	 * BaseSystemInfoService.fetchInfo uses this string as both the title and the action text of
	 * its progress task.
	 */
	static String ModbusService_FetchDeviceInfo()
	{
		return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
	}

	/**
	 * Title of the progress task that BaseStorageService.downloadStorage creates for each
	 * download.
	 */
	static String StorageService_TaskTitle()
	{
		return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
	}

	private void Bundle() {}
}
