/*
 * Lets palette entries be dropped onto a topology panel. It accepts a transfer that carries one
 * palette entry service under TopologyEntryServiceTransferable.DATA_FLAVOR, or a multi-transfer
 * holding several such entries. Drag checks and drops share getDropPaletteEntryList, which creates
 * one item controller per entry. On drop the created items are added to the panel at the drop
 * point, converted from panel coordinates to scene coordinates.
 */
package de.telranix.pasw.topology.ui.desktop.project.ui;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.ui.desktop.api.dnd.ITopologyDropDrain;
import de.telranix.pasw.topology.ui.desktop.base.TopologiePanel;
import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

public class TopologyDropNodeSupport implements ITopologyDropDrain {

    private final TopologiePanel m_TopologyPanel;

    public TopologyDropNodeSupport(final TopologiePanel topopanel) {
        m_TopologyPanel = topopanel;
    }

    @Override
    public boolean checkDropSupport(final DropTargetDragEvent dtde) {
        // Items are created here through createItem just to test support; the list is thrown away
        // after the check.
        final List<IItemController> topNodes = new ArrayList<>(1);
        return (getDropPaletteEntryList(dtde.getTransferable(), topNodes));
    }

    @Override
    public boolean dropItem(final DropTargetDropEvent dtde) {
        boolean accept;
        final List<IItemController> topNodes = new ArrayList<>(1);
        accept = getDropPaletteEntryList(dtde.getTransferable(), topNodes);
        if (accept && !topNodes.isEmpty()) {
            m_TopologyPanel.addNodes(topNodes, screenToModelPosition(dtde.getLocation()));
        }
        // Reports whether the transfer was recognized; TopologyDropTarget stops asking further
        // drains once this is true.
        return (accept);
    }

    private Point screenToModelPosition(final Point dropLocation) {
        final TopologyGraphScene scene = m_TopologyPanel.getScene();
        // The drop point is relative to the panel. It is first moved into the scene view's
        // coordinate space, and convertViewToScene then maps those view pixels to scene
        // coordinates.
        final Point scroll = SwingUtilities.convertPoint(m_TopologyPanel, dropLocation, scene.getView());
        return (scene.convertViewToScene(scroll));
    }

    private boolean getDropPaletteEntryList(final Transferable transferable, final Collection<IItemController> topNodes) {
        boolean accept = false;
        try {
            final DataFlavor dataFlavorValueType = TopologyEntryServiceTransferable.DATA_FLAVOR;
            final DataFlavor multiFlavor = ExTransferable.multiFlavor;
            // The single-entry flavor is checked first, and the multi-transfer is read only when
            // it is absent. Any other transfer leaves accept false.
            if (transferable.isDataFlavorSupported(dataFlavorValueType)) {
                accept = addPaletteEntry(transferable, topNodes);

            } else if (transferable.isDataFlavorSupported(multiFlavor)) {
                accept = addPaletteEntries(transferable, topNodes);
            }
        } catch (final UnsupportedFlavorException | IOException ex) {
            // A failed read is logged and counted as not accepted. Entries added before the
            // failure stay in topNodes.
            Exceptions.printStackTrace(ex);
        }
        return (accept);
    }

    private boolean addPaletteEntry(final Transferable transferable, final Collection<IItemController> topNodes) throws UnsupportedFlavorException, IOException {
    final Object x = transferable.getTransferData(TopologyEntryServiceTransferable.DATA_FLAVOR);
        // Assumes the data under this flavor is an ITopologyPaletteEntryService. Each call creates
        // a new item controller.
        topNodes.add(((ITopologyPaletteEntryService) x).createItem());
        return true;
    }

    private boolean addPaletteEntries(final Transferable transferable, final Collection<IItemController> topNodes) throws UnsupportedFlavorException, IOException {
        boolean accept = false;
        final DataFlavor dataFlavor = TopologyEntryServiceTransferable.DATA_FLAVOR;
        final MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(ExTransferable.multiFlavor);
        // Children without the flavor are skipped. The result is true when at least one child was
        // added, because addPaletteEntry only returns true and accept is never set back to false.
        for (int counter = 0; counter < mto.getCount(); counter++) {
            final Transferable cTransferable = mto.getTransferableAt(counter);
            if (cTransferable.isDataFlavorSupported(dataFlavor)) {
                accept = addPaletteEntry(cTransferable, topNodes);
            }
        }
        return accept;
    }
}
