package de.telranix.pasw.reporting.project.api;

import org.openide.util.Lookup;

/**
 * Supports actions in the context menu of a report.
 */
public interface IReportActionsFactory {

    /**
     * Provide a Lookup for a Node of an IReportDataObject.
     *
     * @param reportDataObject The data object of the selected report
     * @return the Lookup with its IReportDataObject specific actions
     */
    public Lookup getLookup(IReportDataObject reportDataObject);

}
