/*
 * Records whether applied configuration changes need the settings saved and the device restarted.
 * Both flags start false, can only be raised, and no method clears them.
 */
package de.telranix.pasw.device.umg20cm.configuration.declarations;

public class ConfigSaveState
{
	private boolean m_NeedSaveSettings;
	private boolean m_NeedRestart;

	public ConfigSaveState()
	{
		m_NeedSaveSettings = false;
		m_NeedRestart = false;
	}

	public boolean isNeedSaveSettings()
	{
		return m_NeedSaveSettings;
	}

	public void acquireSaveSettings()
	{
		m_NeedSaveSettings = true;
	}

	public boolean isNeedRestart()
	{
		return m_NeedRestart;
	}

	public void acquireRestart()
	{
		m_NeedRestart = true;
	}
}
