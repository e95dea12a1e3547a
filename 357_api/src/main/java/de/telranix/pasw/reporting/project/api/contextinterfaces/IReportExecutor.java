package de.telranix.pasw.reporting.project.api.contextinterfaces;

import de.telranix.pasw.reporting.core.api.FileTypeEnum;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * Provide functionality for executing a selected report and exporting its
 * output.
 */
public interface IReportExecutor {

    /**
     * Exports the selected report.
     *
     * @param destFolder define the path for the report output.
     * @param useApachePOILightWeight export option flag
     * @param currentDate the start date of the report execution
     * @param type the output file type
     * @throws java.util.concurrent.ExecutionException if the report could not
     * be exported
     */
    public void exportReport(File destFolder, boolean useApachePOILightWeight, Date currentDate, FileTypeEnum type) throws ExecutionException;
}
