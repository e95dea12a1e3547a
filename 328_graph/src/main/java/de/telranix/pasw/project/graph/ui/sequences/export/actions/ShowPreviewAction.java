/*
 * Shows a preview of the report of an IFopExportable when the action fires. It gets the
 * IFopBuilderFactory from the default lookup, creates a ShowPreview-mode builder from the
 * exportable's template and JAXB data, and runs the transformation.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.actions;

import de.telranix.pasw.fop.core.api.FopMode;
import de.telranix.pasw.fop.core.api.IFopBuilder;
import de.telranix.pasw.fop.core.api.IFopBuilderFactory;
import de.telranix.pasw.project.graph.ui.sequences.IFopExportable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;

public class ShowPreviewAction extends AbstractAction implements ActionListener {

    /**
     * The template and data are read on every invocation, so each preview shows the exportable's
     * current state.
     */
    private final IFopExportable m_Exportable;

    public ShowPreviewAction(IFopExportable exportable) {
        m_Exportable = exportable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // If no factory is registered, lookup returns null and the next line throws.
            IFopBuilderFactory fopBuilderFactory = Lookup.getDefault().lookup(IFopBuilderFactory.class);
            IFopBuilder builder = fopBuilderFactory.createBuilder(FopMode.ShowPreview, m_Exportable.getTemplate(), m_Exportable.getJaxbData());
            builder.transformateData();
        } catch (IOException ex) {
            // Only IOException is caught and logged; runtime errors reach the event dispatcher.
            Logger.getLogger(ShowPreviewAction.class.getName()).log(Level.SEVERE, "Error showing Transient Preview", ex);
        }
    }
}
