/*
 * Extends the graph drop target with one extra flavor: a dropped graph component service makes the
 * service build a new component for the desktop's project, which is then shown as a window on the
 * desktop. Every other drag and drop goes through the base class.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.project.graph.GraphComponentServiceTransferable;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;

/**
 * DropTarget für die Top Componente. hier ist es auch erlaubt einen
 * GraphComponentService fallen zu lassen
 */
public class GraphDropTargetTC extends GraphDropTarget {

    private static final DataFlavor DF_SRV = GraphComponentServiceTransferable.DATA_FLAVOR;
    /**
     * TopComponente an dessen DeskTop die graphkomponenten ausgegeben werden
     */
    private final GraphDesktopTopComponent m_Desktop;

    /**
     * The drain and the desktop are passed separately; the top component passes itself for both.
     */
    public GraphDropTargetTC(IGraphDropDrain drain, GraphDesktopTopComponent desktop) {
        super(drain);

        m_Desktop = desktop;
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        // With assertions enabled, this requires the event dispatch thread.
        assert SwingUtilities.isEventDispatchThread();
        // Drags that carry a service are never rejected here; all others go through the base
        // class's flavor check.
        if (!dtde.isDataFlavorSupported(DF_SRV)) {
            super.dragEnter(dtde);
        }
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        if (dtde.isDataFlavorSupported(DF_SRV)) {
            addGraphComponent(dtde);
        } else {
            super.drop(dtde);
        }
    }

    /* Aus dem Service des DropEvents wird eine neue Graphkomponente erzeugt und als Fenster hinzugefügt */
    private void addGraphComponent(DropTargetDropEvent dtde) {
        boolean success = false;
        try {
            // The drop is accepted first, and the finally block reports success only when the
            // window was added. A runtime exception still reaches dropComplete(false) before it
            // propagates.
            dtde.acceptDrop(dtde.getDropAction());
            m_Desktop.requestActive();
            Transferable transfer = dtde.getTransferable();
            IGraphComponentService service = (IGraphComponentService) transfer.getTransferData(DF_SRV);
            // The service creates the component for the desktop's current project, and
            // createWindow plus addWindow place it like any other frame.
            IGraphComponent newGraphComp = service.getNewGraphComponent(m_Desktop.getProject());
            JInternalFrame window = m_Desktop.createWindow(newGraphComp);
            m_Desktop.addWindow(window);
            success = true;

        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            dtde.dropComplete(success);
        }
    }
}
