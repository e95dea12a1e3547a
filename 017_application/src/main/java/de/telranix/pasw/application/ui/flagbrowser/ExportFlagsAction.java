/*
 * Exports a flag list to a file chosen in a save dialog, in the same way as the event export.
 * run() opens a chooser at the remembered directory with CSV preselected and text available. It
 * appends the extension of the chosen filter when the name lacks it, stores the directory, writes
 * through CSVExporter.exportFlags and reports the outcome in a dialog. On IOException, the
 * localized message is shown together with the exception text, and the error is logged.
 */
package de.telranix.pasw.application.ui.flagbrowser;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportFlagsAction extends TelranixAction {

    private static final Log LOG = LogFactory.getLog(ExportFlagsAction.class);
    /**
     * This is the same key string as in ExportEventsAction, so event and flag exports share one
     * remembered directory.
     */
    private static final String CONFIGURATION_LAST_DIR = "ExportEventsAction.LastDir";

    /**
     * The flags are exported as they stand when run() executes; the list is not copied.
     */
    private final List<Flag> m_FlagList;

    public ExportFlagsAction(List<Flag> flagList) {
        m_FlagList = flagList;

        // Uses the same classpath image as the event actions.
        URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/event_list.png");
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(imageURL));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("ExportFlagsAction.Title"));
    }

    @Override
    public void run() {
        try {
            String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");

            JFileChooser jfc = new JFileChooser(lastDir);
            // Add filter for CSV and text files, default = CSV
            jfc.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt"));
            // Selecting the CSV filter also registers it, so CSV is the default and text is the
            // alternative.
            jfc.setFileFilter(new FileNameExtensionFilter("CSV File", "csv"));

            int returnValue = jfc.showSaveDialog(null);
            // Any return other than approval, such as cancel or a dialog error, ends run() without
            // writing anything.
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File file = jfc.getSelectedFile();
                // The "All Files" filter has no extension to append
                if (jfc.getFileFilter() instanceof FileNameExtensionFilter) {
                    // Takes the filter's first extension. For example, "flags" saved under the
                    // text filter becomes "flags.txt".
                    String fileExtension = ((FileNameExtensionFilter) jfc.getFileFilter()).getExtensions()[0];
                    // The suffix check is case-insensitive under Locale.ROOT, so the result does
                    // not depend on the user's locale rules.
                    if (!file.getAbsolutePath().toLowerCase(Locale.ROOT).endsWith("." + fileExtension)) {
                        file = new File(file.getAbsolutePath() + "." + fileExtension);
                    }
                }

                // The directory is saved before the write, so a failed export still remembers it.
                Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, jfc.getCurrentDirectory().getAbsolutePath());
                CSVExporter.exportFlags(m_FlagList, file);
                JOptionPane.showMessageDialog(null, ResourceTool.getResource("ExportFlagsAction.ExportReady"), ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (IOException ex) {
            // The localized pattern is filled with the exception's localized message, which gives
            // the user the cause of the failure.
            JOptionPane.showMessageDialog(null, String.format(ResourceTool.getResource("ExportFlagsAction.WriteFailed"), ex.getLocalizedMessage()), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            LOG.error("Error writing file", ex);
        }

    }

}
