/*
 * Stores saver values in the PDF-specific last export path and file action of the project's device
 * list properties, the same fields PdfExportConfigLoader reads.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import org.netbeans.api.project.Project;

public class PdfExportConfigSaver extends AbstractExportConfigSaver {

    public PdfExportConfigSaver(final Project project) {
        super(project);
    }

    @Override
    public void saveExportPath(final String value) {
        getProperties().setLastPdfExportPath(value);
    }

    @Override
    public void saveExportFileAction(final String value) {
        getProperties().setLastPdfFileAction(value);
    }

}
