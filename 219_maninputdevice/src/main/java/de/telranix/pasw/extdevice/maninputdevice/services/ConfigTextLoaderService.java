/*
 * Reads and writes one device's configuration text as the "configtext" entry of the plugin
 * configuration, and keeps the last loaded or saved text in memory. The device ID and plugin
 * configuration may be given to the constructor. When they are null, they are resolved on each use
 * from the device lookup, through DeviceInformation and through the IDatabase entry for this
 * plugin name. getConfigText reads storage only while the cache is null. saveConfigText writes
 * first and updates the cache only after the write succeeded.
 */
package de.telranix.pasw.extdevice.maninputdevice.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigTextLoaderService;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * This class is implementing the loader service for ManualInputDevices.
 *
 */
@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class ConfigTextLoaderService extends BaseService implements IConfigTextLoaderService
{

	private static final String PLUGINNAME = "ManInputDevice";
	private static final String KEYCONFIGTEXT = "configtext";

	/**
	 * Cached text: null means not loaded yet, and the empty string means it was loaded with
	 * nothing stored.
	 */
	private String m_ConfigText = null;
 	private final IPluginConfiguration m_PluginConfig;
	private final Integer m_DeviceID;

	public ConfigTextLoaderService(IDevice device)
	{
		// Passing nulls makes both dependencies resolve through the device lookup each time they
		// are needed.
		this(device, null, null);
	}

	public ConfigTextLoaderService(IDevice device, Integer deviceID, IPluginConfiguration pluginconfig)
	{
		super(device);
		this.m_DeviceID = deviceID;
		this.m_PluginConfig = pluginconfig;
	}

	private IPluginConfiguration getPluginConfig()
	{
		final IPluginConfiguration result;
		if (this.m_PluginConfig == null)
		{
			final Lookup lup = this.getDevice().getLookup();
			final IDatabase database = lup.lookup(IDatabase.class);
			result = database.getPluginConfiguration(PLUGINNAME);
		}
		else
		{
			result = this.m_PluginConfig;
		}
		return result;
	}

	private Integer getDeviceID()
	{
		final Integer result;
		if (this.m_DeviceID == null)
		{
			final Lookup lup = this.getDevice().getLookup();
			final DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
			result = devInfo.getDeviceId();
		}
		else
		{
			result = this.m_DeviceID;
		}
		return result;
	}

    /**
     * Loads the configuration text once and keeps it until it is saved again.
     *
     * @throws StorageException
     */
	private void loadConfigText() throws StorageException
	{
		if (this.m_ConfigText == null)
		{
			final int deviceID = this.getDeviceID();
			final IPluginConfiguration piConf = this.getPluginConfig();
			try
			{
				final String configText = piConf.getConfiguration(KEYCONFIGTEXT, deviceID);
				// A missing entry becomes the empty string, so the cache is no longer null and
				// later calls skip storage. Stored text is cached with surrounding whitespace
				// trimmed.
				this.m_ConfigText = configText == null ? "" : configText.trim();
			}
			catch (StorageException ex)
			{
				Logger.getLogger(ConfigTextLoaderService.class.getName()).log(Level.SEVERE, "error loading configuration", ex);
				// The failure is logged and rethrown, and the cache stays null, so the next call
				// tries the load again.
				throw ex;
			}
		}
	}

    @Override
	public String getConfigText() throws StorageException
	{
		this.loadConfigText();
		return this.m_ConfigText;
	}

    @Override
	public void saveConfigText(String configText) throws StorageException
	{
		final int deviceID = this.getDeviceID();
		final IPluginConfiguration piConf = this.getPluginConfig();
		try
		{
			final String confText = configText == null ? "" : configText;
			piConf.writeConfiguration(KEYCONFIGTEXT, deviceID, confText);
		}
		catch (StorageException ex)
		{
			Logger.getLogger(ConfigTextLoaderService.class.getName()).log(Level.SEVERE, "error saving configuration", ex);
			throw ex;
		}
		// This line is reached only after a successful write. The cache keeps the text as given,
		// untrimmed. A null argument writes an empty entry but sets the cache to null, so the next
		// read loads from storage again.
		this.m_ConfigText = configText;
	}
}
