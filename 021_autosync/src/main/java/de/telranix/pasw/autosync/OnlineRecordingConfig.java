/*
 * Offers an online-recording configuration item per device. For each device it asks CoreDevice
 * whether the device provides IOnlineDataService. Only then does it build an
 * OnlineRecordingConfigItem bound to the project database and the shared OnlineValueConfig.
 * Otherwise it returns null.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.autosync.device.OnlineRecordingConfigItem;
import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.plugin.ui.deviceconfig.IDeviceConfigPlugin;
import de.telranix.pasw.plugin.ui.deviceconfig.IPluginConfigItem;

public class OnlineRecordingConfig implements IDeviceConfigPlugin
{
	private final Project m_Project;
	private final OnlineValueConfig m_OnlineValueConfig;

	public OnlineRecordingConfig(Project project, OnlineValueConfig onlineValueConfig)
	{
		this.m_Project = project;
		this.m_OnlineValueConfig = onlineValueConfig;
	}

	@Override
	public IPluginConfigItem getConfigurationItem(DeviceInformation devInfo, IConfiguration configuration)
	{
		// The configuration argument is not consulted, and the result depends only on the device's
		// services.
		OnlineRecordingConfigItem item = null;

		if (de.telranix.pasw.application.device.CoreDevice.of(devInfo).hasService(IOnlineDataService.class))
		{
			item = new OnlineRecordingConfigItem(devInfo, this.m_Project.getDatabase(), this.m_OnlineValueConfig);
		}

		return item;
	}

}
