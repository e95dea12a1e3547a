/*
 * Registers the auto-sync UI with the plugin host. An instance made with no arguments has empty
 * lists. An instance from createNewUISupport builds one TimePlanConfig and one DeviceConfig for
 * the given project. It shares them between the configuration menu and the device-status column.
 * It adds no device configuration plugins and reports itself licensed.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.autosync.tools.DeviceConfig;
import de.telranix.pasw.autosync.tools.TimePlanConfig;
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

public class AutoSyncUISupport implements IUISupport
{
	/**
	 * The host is told that only the project must be supplied.
	 */
	private static final Set<UIConfigParameter> PARAMETER_SET = EnumSet.of(UIConfigParameter.Project);
	private final Map<UIConfigParameter, Object> m_Parameter = new HashMap<UIConfigParameter, Object>();
	private final List<IMenu> m_Menus = new ArrayList<>(1);
	private final List<IDeviceStatus> m_DeviceStatus = new ArrayList<>(1);

	/**
	 * This leaves the menu and status lists empty, so such an instance contributes nothing until
	 * createNewUISupport is called on it.
	 */
	public AutoSyncUISupport()
	{
	}

	public AutoSyncUISupport(Map<UIConfigParameter, Object> parameter)
	{
		this.m_Parameter.putAll(parameter);
		// The check is on the value and not only the key, so a project key mapped to null is
		// rejected too, which createNewUISupport's containsKey test lets through.
		if (this.m_Parameter.get(UIConfigParameter.Project) == null)
		{
			throw new IllegalStateException("No Project given!");
		}
		Project project = (Project) this.m_Parameter.get(UIConfigParameter.Project);
		// DeviceConfig is built on top of this TimePlanConfig, and the same pair goes to both the
		// menu and the status column, so both work on the same configuration objects.
		TimePlanConfig timePlanConfig = new TimePlanConfig(project);
		DeviceConfig deviceConfig = new DeviceConfig(project, timePlanConfig);
		this.m_Menus.add(new AutoSyncConfigMenuSupport(project, timePlanConfig, deviceConfig));
		this.m_DeviceStatus.add(new AutoSyncDeviceStatus(deviceConfig));
	}

	@Override
	public String getUniqueName()
	{
		return "Telranix.AutoSyncUI";
	}

	@Override
	public Set<UIConfigParameter> getRequiredParameters()
	{
		return PARAMETER_SET;
	}

	@Override
	public Collection<IMenu> getMenus() throws IllegalStateException
	{
		// Returns the live list rather than a copy.
		return this.m_Menus;
	}

	@Override
	public Collection<IDeviceStatus> getDeviceStatus() throws IllegalStateException
	{
		return this.m_DeviceStatus;
	}

	@Override
	public IUISupport createNewUISupport(Map<UIConfigParameter, Object> parameter) throws IllegalStateException
	{
		if (!parameter.containsKey(UIConfigParameter.Project))
		{
			throw new IllegalStateException("Need to supply the project");
		}
		return new AutoSyncUISupport(parameter);
	}

	@Override
	public void updateLanguage()
	{
		// Only the menus are updated here, and the status column's updateLanguage is not called.
		for (IMenu menu : this.m_Menus)
		{
			menu.updateLanguage();
		}
	}

	public Collection<IDeviceConfigPlugin> getDeviceConfiguration() throws IllegalStateException
	{
		return Collections.emptyList();
	}

	public boolean isLicensed()
	{
		return true;
	}
}
