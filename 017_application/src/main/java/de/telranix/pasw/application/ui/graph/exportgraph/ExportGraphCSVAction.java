/*
 * Exports the values of a graph's painters as a semicolon-separated text file. run asks for a
 * target file with a save dialog, ensures the chosen filter's extension, remembers the directory
 * and hands the file to an ExportRunner. The runner registers a progress task, builds the whole
 * table in memory through buildExportTableCSV and writes it as UTF-8. The first painter decides
 * between a date and a numeric x axis; each matching painter then adds its header and values to
 * one shared value list, whose column offset grows after each painter.
 */
package de.telranix.pasw.application.ui.graph.exportgraph;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action ask for a filename and store values of a graph in a file
 */
public class ExportGraphCSVAction extends TelranixAction {

    private static final Log LOG = LogFactory.getLog(ExportGraphCSVAction.class);

    /**
     * Key of the last export directory in the user configuration; it is read as the chooser's
     * start folder, with an empty default when nothing is stored yet.
     */
    private static final String CONFIGURATION_LAST_DIR = "ExportGraphValuesAction.LastDir";

    private final GraphPanel m_GraphPanel;
    private final Project m_Project;

    /**
     * The constructor
     * @param project The project used to run the export task
     * @param graphPanel The panel showing the graph
     */
    public ExportGraphCSVAction(final Project project, final GraphPanel graphPanel) {
        super();
        m_Project = project;
        m_GraphPanel = graphPanel;
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("ExportCSV.ExportGraphValues"));
    }

    @Override
    public void run() {

        String actualDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");
        JFileChooser chooser = new JFileChooser(actualDir);
        chooser.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt"));
        chooser.setFileFilter(new FileNameExtensionFilter("CSV File", "csv"));
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            // der Dateityp sicherstellen:
            if (chooser.getFileFilter() instanceof FileNameExtensionFilter) {
                // Each filter here has one extension, so index 0 is that extension. Example:
                // "data" with the CSV filter becomes "data.csv", while "Data.CSV" is kept because
                // the name is lowercased before the check. With a filter that is not a
                // FileNameExtensionFilter, such as the accept-all filter, no extension is added.
                String extension = ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions()[0];            
                if (!selectedFile.getName().toLowerCase(Locale.ROOT).endsWith("." + extension)) {
                    selectedFile = new File(selectedFile.getAbsolutePath() + "." + extension);                
                }
            }
            final File file = selectedFile;
            // Verzeichnis merken:
            Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, chooser.getCurrentDirectory().getAbsolutePath());
            
            // Starten:
            Runnable runnable = new ExportRunner(file);
            // On the event dispatch thread the export goes to the project's UI executor, so
            // building and writing do not block the interface; from any other thread it runs
            // directly and returns only when the export is finished.
            if (SwingUtilities.isEventDispatchThread()) {
                m_Project.getExecutorServiceUI().submit(runnable);
            } else {
                runnable.run();
            }
            
        }
    }
    
    private class ExportRunner implements Runnable {

        private final File selectedFile;
        
        public ExportRunner(File selectedFile) {
            this.selectedFile = selectedFile;
        }
        
        @Override
        public void run() {

            try {
                String type = ResourceTool.getResource("ExportCSV.ExportGraphValues");
                Task task = new Task(type, null);
                // The workload is set before submitting; the finally below marks the same amount
                // as done, so the task is completed even when building or writing fails.
                task.setWorkload(-1);
                m_Project.submitTask(task);
                try {
                    // Opening the stream can already throw an IOException, which the outer finally
                    // and catch still handle; an existing file is overwritten.
                    FileChannel channel = new FileOutputStream(selectedFile).getChannel();
                    try {
                        StringBuilder buf = new StringBuilder();

                        // Tabelle erstellen:
                        task.setAction(ResourceTool.getResource("ExportCSV.CreateTable"));
                        // The complete table is built in memory first, so nothing is written until
                        // all painters have been read.
                        buildExportTableCSV(buf);

                        // In eine Datei speichern:
                        task.setAction(ResourceTool.getResource("ExportCSV.SaveFile"));
                        channel.write(Charset.forName("utf-8").encode(buf.toString()));
                    } finally {
                        // Closing in finally releases the file even if building the table throws.
                        channel.close();
                    }
                } finally {
                    task.setWorkDone(task.getWorkload());
                }

                JOptionPane.showMessageDialog(null, ResourceTool.getResource("ExportCSV.ExportReady"), ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE);

            } catch (IOException ex) {
                // The resource text is a format pattern that receives the exception's message.
                // Only IOException is caught; a runtime exception, e.g. from a painter, leaves run
                // after the task has been completed.
                String message = String.format(ResourceTool.getResource("ExportCSV.WriteFailed"), ex.getLocalizedMessage());
                JOptionPane.showMessageDialog(null, message, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                LOG.error("Error writing file", ex);
            }

        }
        /**
         * Creates the CSV-Values List of the graph
         *
         * @param dest The created String is stored here
         */
        public void buildExportTableCSV(StringBuilder dest) {

            Graph graph = m_GraphPanel.getGraph();
            // The first painter decides the axis type, so the graph needs at least one painter, as
            // get(0) throws on an empty list. If it implements neither export interface, nothing
            // is appended and the file stays empty; painters of the other type are skipped in the
            // loop.
            if (graph.getPainters().get(0) instanceof IPainterExportValueListDateAxis) {
                GraphExportValueListDateAxis valueList = new GraphExportValueListDateAxis();
                // Running sum of the columns used so far; it is the start column for the next
                // painter's values, which SortValue pads with separators.
                int activeRows = 0;
                List<String> rows = new ArrayList<String>();
                StringBuilder rowTitleBuffer = new StringBuilder();
                for (int p = 0; p < graph.getPainters().size(); p++) {
                    IPainter painter = graph.getPainters().get(p);
                    if (painter instanceof IPainterExportValueListDateAxis) {
                        IPainterExportValueListDateAxis painterValueList = (IPainterExportValueListDateAxis) painter;
                        try {
                            painterValueList.fillExportHeader(rows, rowTitleBuffer);
                            painterValueList.fillExportList(valueList);
                        } finally {
                            // Done in finally so the offset advances even if a painter fails.
                            // Example: a painter with 2 columns writes from column 0 and the
                            // offset becomes 2; a following 1-column painter writes from column 2,
                            // leaving 3.
                            activeRows += painterValueList.getAppendedCols();
                            valueList.setActColCount(activeRows);
                        }
                    }
                }
                // Die Zeilen-Titel abspeichern:
                for (int i = 0; i < rows.size(); i++) {
                    // Each collected row title goes on its own line above the table written by
                    // buildList.
                    dest.append(rows.get(i));
                    dest.append('\n');
                }

                // Die Werte ausgeben:
                valueList.buildList(dest, rowTitleBuffer);
            } else if (graph.getPainters().get(0) instanceof IPainterExportValueListNumericAxis) {
                // Same steps as the date branch, but the list keys each x value rounded to
                // hundredths, so 1.234 and 1.229 share one row.
                GraphExportValueListNumericAxis valueList = new GraphExportValueListNumericAxis();
                int activeRows = 0;
                List<String> rows = new ArrayList<String>();
                StringBuilder rowTitleBuffer = new StringBuilder();
                for (int p = 0; p < graph.getPainters().size(); p++) {
                    IPainter painter = graph.getPainters().get(p);
                    if (painter instanceof IPainterExportValueListNumericAxis) {
                        IPainterExportValueListNumericAxis painterValueList = (IPainterExportValueListNumericAxis) painter;
                        try {
                            painterValueList.fillExportHeader(rows, rowTitleBuffer);
                            painterValueList.fillExportList(valueList);
                        } finally {
                            activeRows += painterValueList.getAppendedCols();
                            valueList.setActColCount(activeRows);
                        }
                    }
                }
                // Die Zeilen-Titel abspeichern:
                for (int i = 0; i < rows.size(); i++) {
                    dest.append(rows.get(i));
                    dest.append('\n');
                }

                // Die Werte ausgeben:
                valueList.buildList(dest, rowTitleBuffer);
            }

        }

    }
    
}
