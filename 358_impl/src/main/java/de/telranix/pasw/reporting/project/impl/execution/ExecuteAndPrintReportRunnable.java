/*
 * Runs a report the way ExecuteReportRunnable does, but swaps in an OpenFileExecutor so the
 * generated file may be opened after export.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportExecutor;

public class ExecuteAndPrintReportRunnable extends ExecuteReportRunnable
{

    public ExecuteAndPrintReportRunnable(IReportDataObject rdo)
    {
        super(rdo);
    }


    @Override
    protected IReportExecutor getExecutor()
    {
        return new OpenFileExecutor(getReportDataObject());
    }

}
