/*
 * Backs the loader keys with the last Excel export path and file action kept in the project's
 * device list properties.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import org.netbeans.api.project.Project;

public class ExcelExportConfigLoader extends AbstractExportConfigLoader {

    public ExcelExportConfigLoader(final Project project) {
        super(project);
    }

    @Override
    public String getExportPath() {
        // Returned unchanged; the base class turns an empty value into null.
        return getProperties().getLastXlsExportPath();
    }

    @Override
    public String getExportFileAction() {
        return getProperties().getLastXlsFileAction();
    }

}
