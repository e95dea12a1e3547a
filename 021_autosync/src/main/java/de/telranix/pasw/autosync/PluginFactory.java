/*
 * Entry point for the plugin manager. It offers two UI supports, auto-sync and online recording,
 * built with no project and then registers itself through manageUIPlugin. Before registering, if
 * it was loaded by a PluginURLClassLoader, it adds plugins/autosyncschemas.jar from the working
 * directory to that loader.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;
import de.telranix.pasw.plugin.UIPluginFactory;
import de.telranix.pasw.plugin.ui.IUISupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PluginFactory implements UIPluginFactory
{
	private final List<IUISupport> m_UISupports = new ArrayList<>(5);

	public PluginFactory()
	{
		this.m_UISupports.add(new AutoSyncUISupport());
		this.m_UISupports.add(new OnlineRecordingUISupport());
	}

	@Override
	public String getPluginName()
	{
		return "Telranix Autosync Plugin";
	}

	@Override
	public boolean managePlugin(PluginManager manager)
	{
		// Only a PluginURLClassLoader exposes addURL, so under any other loader the schema jar is
		// not added.
		if (getClass().getClassLoader() instanceof PluginURLClassLoader)
		{
			try
			{
				File userPath = new File(System.getProperty("user.dir"));
				File plugins = new File(userPath, "plugins");
				File schemas = new File(plugins, "autosyncschemas.jar");
				((PluginURLClassLoader) getClass().getClassLoader()).addURL(schemas.toURI().toURL());
			} catch (Exception e)
			{
				// A failure is only printed, and registration still goes ahead.
				e.printStackTrace();
			}
		}
		return manager.manageUIPlugin(this);
	}

	@Override
	public boolean isLicensed()
	{
		return true;
	}

	@Override
	public Collection<IUISupport> getUISupports()
	{
		return this.m_UISupports;
	}
}
