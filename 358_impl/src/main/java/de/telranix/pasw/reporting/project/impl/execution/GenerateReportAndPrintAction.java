/*
 * Report generation action that first lets the base class run its own exported-file steps, then
 * asks the globally registered open-after-export service to open the file.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.exports.project.api.contextinterfaces.IOpenAfterExportService;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import java.util.Date;

import org.openide.util.Lookup;

public class GenerateReportAndPrintAction extends GenerateReportAction
{

    public GenerateReportAndPrintAction(IReport report, String fileName, boolean addIndex, Date reportdate, FileTypeEnum fte, IReportDataObject dataObject)
    {
        super(report, fileName, addIndex, reportdate, fte, dataObject);
    }

    @Override
    protected void executeExportedFileActions(String fileName) throws Exception
    {
        // The base-class handling of the exported file runs before the open request.
        super.executeExportedFileActions(fileName);

        openFile(fileName);
    }


    private void openFile(String fileName)
    {
        final IOpenAfterExportService openService = Lookup.getDefault().lookup(IOpenAfterExportService.class);
        // Whether the file opens depends on the service's option; if no service is registered, the
        // lookup returns null and this call throws.
        openService.openFileIfOptionSet(fileName);
    }

}
