package de.telranix.pasw.reporting.project.api.contextinterfaces;

/**
 * Provide functionality for saving the properties of a report.
 */
public interface IReportSaver {

    /**
     * Save the selected report.
     */
    public void save();

}
