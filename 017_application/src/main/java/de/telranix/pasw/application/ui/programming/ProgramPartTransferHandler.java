/*
 * Makes a part list a copy-only drag source. Dragging wraps the list's selected
 * IProgramPartSupport in a ProgramPartTransferable, which GraphDropTarget reads back as the part
 * to create.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.programming.ui.ProgramPartDataFlavor;
import de.telranix.pasw.programming.ui.ProgramPartTransferable;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.jdesktop.swingx.JXList;
import org.openide.util.Exceptions;

class ProgramPartTransferHandler extends TransferHandler{

    private ProgramPartDataFlavor m_DataFlavor;
    private IProgramPartSupport   m_ProgramPart = null;

    public ProgramPartTransferHandler() {
        // No property name is given, so the handler does no property-based transfer and relies on
        // the overrides below.
        super(null);
        try {
            m_DataFlavor   = new ProgramPartDataFlavor();
        } catch (ClassNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    protected Transferable createTransferable(JComponent c) {
        // Works only when installed on a JXList; with no selection, the transferable wraps null.
        IProgramPartSupport support = (IProgramPartSupport)((JXList)c).getSelectedValue();
        return new ProgramPartTransferable(support);
    }

    @Override
    protected void exportDone(JComponent c, Transferable t, int action) {
        super.exportDone(c, t, action);
    }

    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY;
    }

}
