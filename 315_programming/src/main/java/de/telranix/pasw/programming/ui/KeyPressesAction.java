/*
 * When Delete is released in the programming scene, deletes every selected program part and edge,
 * then validates the scene once.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgramPart;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Managed Key-Event im Programmbereich
 * Hauptsächlich Achtung auf Delete
 */
class KeyPressesAction extends WidgetAction.Adapter {

    final ProgramGraphScene m_Scene;

    public KeyPressesAction(final ProgramGraphScene scene) {
        m_Scene = scene;
    }

    @Override
    public WidgetAction.State keyReleased(final Widget widget, final WidgetKeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            final Set<?> selectedObjs = m_Scene.getSelectedObjects();
            // Works on a copy so the loop does not walk the scene's own selection set while
            // deletions may change it.
            final Set<Object> selectedObjsCopy = new HashSet<Object>(selectedObjs.size());

            for (final Object obj : selectedObjs) {
                selectedObjsCopy.add(obj);
            }

            for (final Object obj : selectedObjsCopy) {
                // Skips what an earlier deletion already took out: a grouping's child, a part's edge.
                if (!m_Scene.isObject(obj)) {
                    continue;
                }
                if (obj instanceof IProgramPart) {
                    final IProgramPart ppart = (IProgramPart) obj;
                    m_Scene.deleteProgrammPart(ppart);
                }
                if (obj instanceof Edge) {
                    m_Scene.removeEdge((Edge) obj);
                }
            }
            // A single validation after all deletions rather than one per object.
            m_Scene.validate();
        }
        // The adapter's default answer is returned for every key, so Delete is not consumed here
        // and other actions still see the event.
        return super.keyReleased(widget, event);
    }
}
