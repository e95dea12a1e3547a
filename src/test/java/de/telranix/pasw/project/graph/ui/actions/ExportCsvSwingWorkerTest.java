package de.telranix.pasw.project.graph.ui.actions;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The CSV export of a graph without painters writes an empty file.
 */
public class ExportCsvSwingWorkerTest {

    @Test
    public void graphWithoutPaintersGivesEmptyCsv() {
        StringBuilder csv = new StringBuilder();
        new ExportCsvSwingWorker(new ArrayList<>()).buildExportTableCSV(csv);
        assertEquals("", csv.toString());
    }
}
