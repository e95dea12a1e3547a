/*
 * Reads and writes a device's program source as one plugin configuration entry, keyed by a fixed
 * plugin id, a fixed save id and the device id. Both methods fetch the plugin configuration from
 * the given database on each call and pass storage failures on as StorageException.
 */
package de.telranix.pasw.extdevice.virtual.settingspersistence;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

public final class PersistenceTools {

	private static final String SAVEID_PROGRAMCODE = "program";

	private static final String PLUGINID_VIRTUALDEVICE = "VirtualDevice";

	public static String getPluginIdVirtualDevice() {
		return PLUGINID_VIRTUALDEVICE;
	}

	public static String getSaveIdProgramCode() {
		return SAVEID_PROGRAMCODE;
	}

	/**
	 * Load and save use the same three keys, so the text saveProgramCode writes is what
	 * loadProgramCode reads back for that device.
	 */
	public static String loadProgramCode(IDatabase database, DeviceInformation devInfo) throws StorageException {
		IPluginConfiguration piConf = database.getPluginConfiguration(getPluginIdVirtualDevice());
		return piConf.getConfiguration(getSaveIdProgramCode(), devInfo.getDeviceId());
	}

	public static void saveProgramCode(IDatabase database, DeviceInformation devInfo, String sourceCode) throws StorageException {
		IPluginConfiguration piConf = database.getPluginConfiguration(getPluginIdVirtualDevice());
		piConf.writeConfiguration(getSaveIdProgramCode(), devInfo.getDeviceId(), sourceCode);
	}
}
