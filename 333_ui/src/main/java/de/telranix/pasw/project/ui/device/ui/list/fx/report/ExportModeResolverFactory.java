/*
 * Maps an export mode to its concrete configuration, config loader and config saver, and is
 * registered as the IExportModeResolverFactory service so the default Lookup finds it. Excel mode
 * yields the Xls and Excel classes, PDF mode the Pdf classes; each call builds a new instance,
 * with loaders and savers bound to the given project.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.devices.ExportMode;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.config.DeviceListPdfExportConfiguration;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.config.DeviceListXlsExportConfiguration;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.config.IDeviceListExportConfiguration;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.ExcelExportConfigLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.ExcelExportConfigSaver;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.IExportConfigLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.IExportConfigSaver;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.PdfExportConfigLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.PdfExportConfigSaver;

import org.netbeans.api.project.Project;

@ServiceProvider(service = de.telranix.pasw.project.ui.device.ui.list.fx.report.IExportModeResolverFactory.class)
public class ExportModeResolverFactory implements IExportModeResolverFactory {

	/**
	 * Exception message format, e.g. "Unsupported Export Mode X!" for a mode named X.
	 */
	private static final String MSG_UNSUPPORTED_EXPORT_MODE = "Unsupported Export Mode %s!";

	@Override
	public IExportConfigLoader createConfigLoader(Project project, ExportMode mode) {
		IExportConfigLoader configLoader;
		// Any mode other than Excel or PDF throws; the null assignment only satisfies definite
		// assignment, since the helper never returns. A null mode throws NullPointerException at
		// the switch.
		switch( mode ) {
			case Excel:
				configLoader = new ExcelExportConfigLoader(project);
				break;
			case PDF:
				configLoader = new PdfExportConfigLoader(project);
				break;
			default:
				configLoader = null;
				handleUnsupportedExportMode(mode);
		}
		return configLoader;
	}

	@Override
	public IExportConfigSaver createConfigSaver(Project project, ExportMode mode) {
		IExportConfigSaver configSaver;
		switch( mode ) {
			case Excel:
				configSaver = new ExcelExportConfigSaver(project);
				break;
			case PDF:
				configSaver = new PdfExportConfigSaver(project);
				break;
			default:
				configSaver = null;
				handleUnsupportedExportMode(mode);
		}
		return configSaver;
	}

	/**
	 * The configuration itself needs no project; only its loading and saving do.
	 */
	@Override
	public IDeviceListExportConfiguration createConfig(ExportMode mode) {
		IDeviceListExportConfiguration config;
		switch( mode ) {
			case Excel:
				config = new DeviceListXlsExportConfiguration();
				break;
			case PDF:
				config = new DeviceListPdfExportConfiguration();
				break;
			default:
				config = null;
				handleUnsupportedExportMode(mode);
		}
		return config;
	}

	/**
	 * Always throws UnsupportedOperationException, so callers never get a null result.
	 */
	private void handleUnsupportedExportMode(ExportMode mode) {
		String message = String.format(MSG_UNSUPPORTED_EXPORT_MODE, mode);
		throw new UnsupportedOperationException(message);
	}
}
