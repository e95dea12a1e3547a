/*
 * Lets the user pick a file and exports graph values to it. The constructor sets the mnemonic, the
 * icon and the name, which comes from the subclass's updateLanguage. run opens a save dialog in
 * the last used directory and adds the selected filter's extension when the name lacks it. It then
 * saves the directory and hands the file to the IExportGraphValues given at construction. An
 * IOException is shown in an error dialog and logged, not rethrown.
 */
package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.IExportGraphValues;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for export values to CSV.
 */
public abstract class AbstractExportValuesCSVAction extends TelranixAction {

    /** Logger. */
    private static final Log LOG = LogFactory.getLog(AbstractExportValuesCSVAction.class);
    /** Interface for receiving the graph values. */
    private final IExportGraphValues m_ExportGraphValues;
    /** Configuration key of the last selected directory for the export. */
    private static final String CONFIGURATION_LAST_DIR = "ExportGraphValuesAction.LastDir";
    
    
    /**
     * Initialize export values to an CSV file action.
     * @param f_ExportGraphValues Interface for receiving the graph values that will be exported.
     */
    public AbstractExportValuesCSVAction(IExportGraphValues f_ExportGraphValues) {
        m_ExportGraphValues = f_ExportGraphValues;
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/values.png");
        putValue(MNEMONIC_KEY, KeyEvent.VK_X);
        // This runs the subclass's updateLanguage before the subclass constructor body, so
        // overrides must not depend on subclass fields.
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(url));
    }

    
    /**
     * Run export action. Show dialog for selecting the CSV file and write the graph values to it.
     */
    @Override
    public void run() {
        try {
            final String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");
            final JFileChooser fc = new JFileChooser(lastDir);
            fc.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt"));
            // The CSV filter is preselected. The txt filter, added just before, stays available as
            // an alternative.
            fc.setFileFilter(new FileNameExtensionFilter("CSV File", "csv"));

            if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // With the accept-all filter the name is kept as typed. With the CSV filter,
                // "values" becomes "values.csv", while "Values.CSV" is kept because the check is
                // case-insensitive.
                if (fc.getFileFilter() instanceof FileNameExtensionFilter) {
                    String extension = ((FileNameExtensionFilter)fc.getFileFilter()).getExtensions()[0];
                    if (!file.getName().toLowerCase(Locale.ROOT).endsWith("." + extension)) {
                        file = new File(file.getAbsolutePath() + "." + extension);
                    }
                }

                // The directory is stored before the export, so it is remembered even if writing
                // fails.
                Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, fc.getCurrentDirectory().getAbsolutePath());
                
                m_ExportGraphValues.exportGraphValuesCSV(file);
                // This is reached only when the export did not throw.
                JOptionPane.showMessageDialog(null, ResourceTool.getResource("ExportCSV.ExportReady"), ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch(IOException e) {
            JOptionPane.showMessageDialog(null, String.format(ResourceTool.getResource("ExportCSV.WriteFailed"), e.getLocalizedMessage()), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            LOG.error("Error writing file", e);
        }

    }

}
