/*
 * Creates, per export mode, the configuration object and the project-bound loader and saver that
 * read and write it; DeviceListExporter gets an implementation through the default Lookup and uses
 * all three.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import de.telranix.pasw.project.devices.ExportMode;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.config.IDeviceListExportConfiguration;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.IExportConfigLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.IExportConfigSaver;

import org.netbeans.api.project.Project;

public interface IExportModeResolverFactory {

	IExportConfigLoader createConfigLoader(Project project, ExportMode mode);

	IExportConfigSaver createConfigSaver(Project project, ExportMode mode);

	IDeviceListExportConfiguration createConfig(ExportMode mode);
}
