/*
 * Loader that also exposes the raw stored export path and file action strings.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import de.telranix.pasw.configuration.spi.IConfigLoader;

public interface IExportConfigLoader extends IConfigLoader {

    public String getExportPath();

    public String getExportFileAction();

}
