package de.telranix.pasw.reporting.project.api.contextinterfaces;

import java.util.concurrent.ExecutionException;

/**
 * Provide functionality for previewing a selected report.
 */
public interface IReportPreviewer {

    /**
     * Preview the selected report.
     *
     * @throws java.util.concurrent.ExecutionException if the preview could
     * not be created
     */
    public void execute() throws ExecutionException;

}
