/*
 * Drop target that hands events to an ordered list of ITopologyDropDrain handlers. While dragging,
 * it accepts the drag when any drain reports support. On drop, it passes the event to each drain
 * in order until one reports it handled the drop. Both handlers synchronize on this target.
 */
package de.telranix.pasw.topology.ui.desktop.project.ui;

import de.telranix.pasw.topology.ui.desktop.api.dnd.ITopologyDropDrain;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.List;

public class TopologyDropTarget extends DropTarget {

    private final List<ITopologyDropDrain> m_DrainList;

    public TopologyDropTarget(final List<ITopologyDropDrain> drainlist) {
        m_DrainList = drainlist;
    }

    @Override
    public void dragOver(final DropTargetDragEvent dtde) {
        synchronized (this) {
            boolean accept = false;
            // The first drain that supports the transfer ends the search; an empty list leaves
            // accept false, so the drag is rejected.
            for (final ITopologyDropDrain dropdrain : m_DrainList) {
                accept = dropdrain.checkDropSupport(dtde);
                if (accept == true) {
                    break;
                }
            }
            if (accept == false) {
                dtde.rejectDrag();
            } else {
                dtde.acceptDrag(dtde.getDropAction());
            }
        }
    }

    @Override
    public void drop(final DropTargetDropEvent dtde) {
        synchronized (this) {
            // The drop is accepted before any drain runs because the drains read the transferable,
            // which the drop protocol expects after acceptDrop. dropComplete then reports whether
            // any drain took the drop.
            dtde.acceptDrop(dtde.getDropAction());
            boolean dropped = false;
            for (final ITopologyDropDrain dropdrain : m_DrainList) {
                if (dropdrain.dropItem(dtde)) {
                    dropped = true;
                    break;
                }
            }
            dtde.dropComplete(dropped);
        }
    }
}
