/*
 * Offers a save dialog restricted to PDF and writes the report once a file is handed to
 * processSelection. The constructor removes every filter that the base chooser installed and then
 * adds a single pdf filter. processSelection sets the chosen file as the builder's output and runs
 * the transformation. The builder must be fully prepared before the dialog opens, because its data
 * is not touched again here.
 */
package de.telranix.pasw.project.graph.ui.sequences.export;

import de.telranix.pasw.fop.core.api.IFopBuilder;
import de.telranix.pasw.project.graph.ui.sequences.export.actions.DirectSaveAction;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SaveReportFileChooser extends FileNameChooserByFileChooser {

    private static final String EXTENSION = "pdf";
    private final IFopBuilder m_FopBuilder;

    public SaveReportFileChooser(IFopBuilder fopBuilder, final DefaultFileChooser.DialogModeEnum dme, final File dir) {
        super(dme, dir);
        m_FopBuilder = fopBuilder;
        // replace all file filters with the pdf filter
        Arrays.asList(getChoosableFileFilters()).forEach(f -> removeChoosableFileFilter(f));
        addFileExtensionFilter(EXTENSION, new String[]{EXTENSION.toUpperCase()});
    }

    @Override
    public void processSelection(File selFile) {
        try {
            // The selected file is used exactly as given.
            m_FopBuilder.setOutputFile(selFile).transformateData();
        } catch (IOException ex) {
            // Failures are logged at SEVERE level and are not rethrown, so the caller gets no
            // error back.
            Logger.getLogger(DirectSaveAction.class.getName()).log(Level.SEVERE, "Error saving Transient View", ex);
        }
    }

    @Override
    public String getPropertyKey() {
        return "FopExport.Graph";
    }
}
