/*
 * Saver with direct setters for the export path and file action, which the shown abstract saver's
 * putValue dispatches to.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import de.telranix.pasw.configuration.spi.IConfigSaver;

public interface IExportConfigSaver extends IConfigSaver {

    public void saveExportPath(String value);

    public void saveExportFileAction(String value);

}
