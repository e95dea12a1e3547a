package de.telranix.pasw.application.ui.graph.painter;

import java.io.File;
import java.io.IOException;

/**
 * Implemented by painters that offer a CSV export of their values through a legend menu action.
 */
public interface IExportGraphValues {
    /**
     * export graph values to CSV file
     * @param aFile file to export values
     * @throws IOException thrown if file was not found or was not accessible
     */
    public void exportGraphValuesCSV(File aFile) throws IOException;

}
