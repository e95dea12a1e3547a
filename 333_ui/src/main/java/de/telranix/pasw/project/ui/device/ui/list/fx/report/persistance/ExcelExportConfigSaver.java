/*
 * Stores saver values in the Excel-specific last export path and file action of the project's
 * device list properties, the same fields ExcelExportConfigLoader reads.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import org.netbeans.api.project.Project;

public class ExcelExportConfigSaver extends AbstractExportConfigSaver {

    public ExcelExportConfigSaver(final Project project) {
        super(project);
    }

    @Override
    public void saveExportPath(final String value) {
        getProperties().setLastXlsExportPath(value);
    }

    @Override
    public void saveExportFileAction(final String value) {
        getProperties().setLastXlsFileAction(value);
    }


}
