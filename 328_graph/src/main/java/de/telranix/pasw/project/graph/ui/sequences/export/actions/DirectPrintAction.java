/*
 * Prints the report of an IFopExportable when the action fires. It gets the IFopBuilderFactory
 * from the default lookup, creates a Print-mode builder from the exportable's template and JAXB
 * data, and runs the transformation.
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

public class DirectPrintAction extends AbstractAction implements ActionListener {

    /**
     * The template and data are read again on every invocation, so later changes to the exportable
     * show up in the next print.
     */
    private final IFopExportable m_Exportable;

    public DirectPrintAction(IFopExportable exportable) {
        m_Exportable = exportable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // If no factory is registered, lookup returns null and the next line throws.
            IFopBuilderFactory fopBuilderFactory = Lookup.getDefault().lookup(IFopBuilderFactory.class);
            IFopBuilder builder = fopBuilderFactory.createBuilder(FopMode.Print, m_Exportable.getTemplate(), m_Exportable.getJaxbData());
            builder.transformateData();
        } catch (IOException ex) {
            // Only IOException is caught; runtime errors reach the event dispatcher.
            Logger.getLogger(DirectPrintAction.class.getName()).log(Level.SEVERE, "Error printing Transient Preview", ex);
        }
    }
}
