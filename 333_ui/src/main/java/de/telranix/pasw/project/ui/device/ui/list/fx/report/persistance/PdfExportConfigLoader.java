/*
 * Backs the loader keys with the last PDF export path and file action kept in the project's device
 * list properties.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import org.netbeans.api.project.Project;

public class PdfExportConfigLoader extends AbstractExportConfigLoader {

    public PdfExportConfigLoader(final Project project) {
        super(project);
    }

    @Override
    public String getExportPath() {
        // Returned unchanged; the base class turns an empty value into null.
        return getProperties().getLastPdfExportPath();
    }

    @Override
    public String getExportFileAction() {
        return getProperties().getLastPdfFileAction();
    }
   
}
