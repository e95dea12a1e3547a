/*
 * Widget action that deletes selected items when the Delete key is released while the scene is in
 * edit mode. It deletes every selected object that is an IItemController by calling the
 * IDeleteCookie from that controller's lookup. Controllers without such a cookie are skipped.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IDeleteCookie;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Deletes all selected items of the scene when the delete key is released in edit mode.
 * <strong>NO</strong> differentiation between Nodes and Items is done.
 */
class KeyDeleteAction extends WidgetAction.Adapter {

    private final TopologyGraphScene m_Scene;

    KeyDeleteAction(TopologyGraphScene m_Scene) {
        this.m_Scene = m_Scene;
    }

    @Override
    public WidgetAction.State keyReleased(Widget widget, WidgetAction.WidgetKeyEvent event) {
        if (m_Scene.isEditMode() && event.getKeyCode() == KeyEvent.VK_DELETE) {
            // Non-controller objects are filtered out first, and the controllers are copied into a
            // local set, so the delete loop runs over its own set rather than the object returned
            // by the scene.
            Set selectedObjs = m_Scene.getSelectedObjects();
            final Set<IItemController> selectedItems = new HashSet<>();
            for (Object obj : selectedObjs) {
                if (obj instanceof IItemController) {
                    selectedItems.add((IItemController) obj);
                }
            }
            for (IItemController node : selectedItems) {
                IDeleteCookie delCookie = node.getLookup().lookup(IDeleteCookie.class);
                if (delCookie != null) {
                    delCookie.delete();
                }
            }
        }
        // The event is passed on to the adapter default whether or not anything was deleted.
        return super.keyReleased(widget, event);
    }
}
