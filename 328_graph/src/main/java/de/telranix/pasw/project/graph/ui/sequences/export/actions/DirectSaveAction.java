/*
 * Lets the user save the report of an IFopExportable as a PDF file. A SaveToDisk builder is
 * created from the exportable's template and JAXB data before the dialog opens.
 * SaveReportFileChooser then sets the chosen file on that builder and runs the transformation.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.actions;

import de.telranix.pasw.fop.core.api.FopMode;
import de.telranix.pasw.fop.core.api.IFopBuilder;
import de.telranix.pasw.fop.core.api.IFopBuilderFactory;
import de.telranix.pasw.project.graph.ui.sequences.IFopExportable;
import de.telranix.pasw.project.graph.ui.sequences.export.SaveReportFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;

public class DirectSaveAction extends AbstractAction implements ActionListener {

    private final IFopExportable m_Exportable;

    public DirectSaveAction(IFopExportable exportable) {
        m_Exportable = exportable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If no factory is registered, lookup returns null and the next line throws.
        IFopBuilderFactory fopBuilderFactory = Lookup.getDefault().lookup(IFopBuilderFactory.class);
        IFopBuilder builder = fopBuilderFactory.createBuilder(FopMode.SaveToDisk, m_Exportable.getTemplate(), m_Exportable.getJaxbData());
        // The builder has no output file yet; SaveReportFileChooser.processSelection sets it. The
        // null directory leaves the start folder to the base chooser.
        SaveReportFileChooser saveReportFileChooser = new SaveReportFileChooser(builder, DefaultFileChooser.DialogModeEnum.SAVE, null);
        // Errors during writing are logged inside the chooser, so this method has no catch block.
        saveReportFileChooser.startFileSelection("", null);
    }
}
