package de.telranix.pasw.plugin;

public interface PluginFactory
{
	/**
	 *
	 * @return name of plugin
	 */
	String getPluginName();

	boolean managePlugin(PluginManager pluginManager);

	boolean isLicensed();
}
