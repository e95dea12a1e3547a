package de.telranix.pasw.topology.ui.desktop.base.widgets;

import java.awt.datatransfer.Transferable;

/**
 * Drop support for widgets.
 */
public interface IWidgetDropSupport {

    /**
     * Check if the widget can accepts this kind of object.
     *
     * @param transferable dragged object
     * @return true if drop is accepted
     */
    public boolean checkDropSupport(Transferable transferable);

    /**
     * Handles the drop of a item.
     *
     * @param transferable transferable to handle
     * @return true if drop is accepted
     */
    public boolean dropItem(Transferable transferable);
}
