package de.telranix.pasw.topology.ui.desktop.api.dnd;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Target drop components. Those components needs to add new drain to drop
 * topology element make ({@link #checkDropSupport(java.awt.dnd.DropTargetDragEvent)
 * }) return true if drop data flavor is acceptable.
 *
 * @see #checkDropSupport(java.awt.dnd.DropTargetDragEvent)
 */
public interface ITopologyDropDrain {

    /**
     * Check if drop is acceptable.
     *
     * @param event {@link  DropTargetDragEvent} check event
     * @return true if drop is acceptable otherwise false.
     */
    boolean checkDropSupport(DropTargetDragEvent event);

    /**
     * Drop item.
     *
     * @param event {@link DropTargetDropEvent} drop event.
     * @return true if drop operation is supported otherwise false.
     */
    boolean dropItem(DropTargetDropEvent event);
}
