/*
 * Registers the online-recording UI with the plugin host. An instance made with no arguments stays
 * empty. createNewUISupport builds a working instance for a project. That instance creates one
 * OnlineValueConfig and shares it between the device configuration plugin and the submenu. It
 * supplies no device-status column and reports itself licensed.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.plugin.ui.UIConfigParameter;
import de.telranix.pasw.plugin.ui.deviceconfig.IDeviceConfigPlugin;
import de.telranix.pasw.plugin.ui.devicestatus.IDeviceStatus;
import de.telranix.pasw.plugin.ui.menu.IMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnlineRecordingUISupport implements IUISupport
{
	/**
	 * The project is the only parameter the host must supply.
	 */
	private static final Set<UIConfigParameter> PARAMETER_SET = EnumSet.of(UIConfigParameter.Project);
	private final Map<UIConfigParameter, Object> m_Parameter = new HashMap<UIConfigParameter, Object>();
	private final List<IDeviceConfigPlugin> m_DeviceConfigs = new ArrayList<>(1);
	private final List<IMenu> m_Menus = new ArrayList<>(1);

	/**
	 * Both lists stay empty, so such an instance only serves to call createNewUISupport.
	 */
	public OnlineRecordingUISupport()
	{
	}

	public OnlineRecordingUISupport(Map<UIConfigParameter, Object> parameter)
	{
		this.m_Parameter.putAll(parameter);
		// A project key mapped to null is rejected here even though createNewUISupport accepts it.
		if (this.m_Parameter.get(UIConfigParameter.Project) == null)
		{
			throw new IllegalStateException("No Project given!");
		}
		Project project = (Project) this.m_Parameter.get(UIConfigParameter.Project);
		// One OnlineValueConfig is created per project instance, so the device items and the menu
		// actions all operate on the same object.
		OnlineValueConfig config = new OnlineValueConfig(project);
		this.m_DeviceConfigs.add(new OnlineRecordingConfig(project, config));
		this.m_Menus.add(new OnlineRecordingMenuSupport(config));
	}

	@Override
	public String getUniqueName()
	{
		return "Telranix.OnlineRecordingUI";
	}

	@Override
	public IUISupport createNewUISupport(Map<UIConfigParameter, Object> parameter) throws IllegalStateException
	{
		// This checks only for the key, and a null value is caught afterwards in the constructor.
		if (!parameter.containsKey(UIConfigParameter.Project))
		{
			throw new IllegalStateException("Need to supply the project");
		}
		return new OnlineRecordingUISupport(parameter);
	}

	@Override
	public Set<UIConfigParameter> getRequiredParameters()
	{
		return PARAMETER_SET;
	}

	@Override
	public Collection<IMenu> getMenus() throws IllegalStateException
	{
		return this.m_Menus;
	}

	@Override
	public Collection<IDeviceStatus> getDeviceStatus() throws IllegalStateException
	{
		// This UI contributes no device-status column.
		return Collections.emptyList();
	}

	@Override
	public void updateLanguage()
	{
		for (IMenu menu : this.m_Menus)
		{
			menu.updateLanguage();
		}
	}

	@Override
	public Collection<IDeviceConfigPlugin> getDeviceConfiguration() throws IllegalStateException
	{
		// Returns the live list rather than a copy.
		return this.m_DeviceConfigs;
	}

	public boolean isLicensed()
	{
		return true;
	}

}
