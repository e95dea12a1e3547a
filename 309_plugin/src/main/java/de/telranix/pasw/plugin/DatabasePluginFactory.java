/*
 * Plug-in factory offering one database support, which manageDatabasePlugin registers under its
 * name.
 */
package de.telranix.pasw.plugin;

public interface DatabasePluginFactory extends PluginFactory
{

	IDatabaseSupport getDatabaseSupport();
}
