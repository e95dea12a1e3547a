package de.telranix.pasw.reporting.project.api.contextinterfaces;

/**
 * Provide functionality for deleting a report.
 */
public interface IReportDeleter {

    /**
     * Delete the selected report.
     */
    public void delete();

}
