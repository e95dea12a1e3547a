/*
 * Entry point that exports a project's device overview in a given export mode.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import de.telranix.pasw.project.devices.ExportMode;

import org.netbeans.api.project.Project;

public interface IDeviceOverViewExportService {
	void export(Project project, ExportMode mode);
}
