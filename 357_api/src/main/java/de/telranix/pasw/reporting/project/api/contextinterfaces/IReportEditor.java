package de.telranix.pasw.reporting.project.api.contextinterfaces;

/**
 * Provide functionality for editing a report.
 */
public interface IReportEditor {

    /**
     * Edit the selected report.
     */
    public void edit();

}
