/*
 * Plug-in factory offering report supports, which manageReportPlugin registers one by one under
 * their names.
 */
package de.telranix.pasw.plugin;

import de.telranix.pasw.reporting.IReportSupport;

import java.util.Collection;

public interface IReportPluginFactory extends PluginFactory
{

	Collection<IReportSupport> getReports();
}
