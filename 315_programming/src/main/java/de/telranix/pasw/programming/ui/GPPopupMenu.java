/*
 * Builds the context menu of the programming area from the object that was clicked. A program
 * part, or null for empty space, gets delete and copy entries for the part, plus a paste entry
 * when the paste buffer holds something for this program. An edge gets only a delete entry, and
 * any other object leaves the menu empty. Each entry is a small action that keeps the scene and
 * target captured when the menu was built and calls the scene or CutAndPasteTool when chosen.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.cutandpaste.CutAndPasteTool;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Dient dem Kontextmenü des Programmierbereichs.
 * Bausteine können gelöscht, kopiert und eingefügt werden.
 * Auch kann manuell eine Verbindung zwischen Ein- und Ausgang gelöscht werden.
 *
 */
class GPPopupMenu extends JPopupMenu {

    public GPPopupMenu(final ProgramPanel progpanel,
                       final ProgramGraphScene pgs,
                       final ProgChangeNotificationSupport progChgSupport,
                       final Object object,
                       final Point point) {

        // Null stands for a click on empty space; it shares the part branch but can only get the
        // paste entry.
        if (object instanceof IProgramPart || object == null) {
            final IProgramPart part = (object != null) ? (IProgramPart) object : null;
            //Teil löschen
            if (part != null) {
                add(new RemovePartAction(pgs, part));
                addSeparator();
            }

            //Teil kopieren
            if (part != null && CutAndPasteTool.supportsCopyAndPaste()) {
                // Copy is offered only when a part was clicked and CutAndPasteTool supports
                // copying.
                add(new CopyPartAction(pgs, part));
            }

            // Wenn was im Buffer
            if (CutAndPasteTool.isPasteBufferAvail(pgs.getProgramm())) {
                // The clicked part, possibly null, is passed as the paste parent together with the
                // click point.
                add(new PasteBasicAction(pgs, progChgSupport, part, point));
            }
            return;
        }

        if (object instanceof Edge) {
            //Verbindung löschen
            final Edge edge = (Edge) object;
            add(new RemoveEdgeAction(pgs, edge));
            return;
        }
    }

    /**
     * Pastes the buffer at the remembered click point, under the remembered part if one was
     * clicked, passing the change-notification support on to pasteBuffer.
     */
    private static class PasteBasicAction extends AbstractAction {

        private final ProgramGraphScene m_PGS;
        private final IProgramPart m_ParentPart;
        private final ProgChangeNotificationSupport m_ProgChgSupport;
        private final Point m_Location;

        private PasteBasicAction(ProgramGraphScene pgs, final ProgChangeNotificationSupport progChgSupport, final IProgramPart parentpart, final Point point) {
            this.m_PGS = pgs;
            this.m_ParentPart = parentpart;
            this.m_Location = point;
            m_ProgChgSupport = progChgSupport;
            putValue(Action.NAME, ResourceTool.getResource("ProgrammingPanel.PasteComponent"));
        }

        @Override
        public void actionPerformed(final ActionEvent evt) {
            CutAndPasteTool.pasteBuffer(m_PGS, m_ProgChgSupport, m_ParentPart, m_Location);
        }
    }

    /**
     * Fills the paste buffer with the captured part, handing the scene's program along with it.
     */
    private static class CopyPartAction extends AbstractAction {

        private final ProgramGraphScene m_PGS;
        private final IProgramPart m_Part;

        private CopyPartAction(ProgramGraphScene pgs, IProgramPart part) {
            this.m_PGS = pgs;
            this.m_Part = part;
            putValue(Action.NAME, ResourceTool.getResource("ProgrammingPanel.CopyComponent"));
        }

        @Override
        public void actionPerformed(final ActionEvent evt) {
            CutAndPasteTool.createPasteBuffer(m_PGS.getProgramm(), m_Part);
        }
    }

    /**
     * Deletes the captured part through the scene when chosen.
     */
    private static class RemovePartAction extends AbstractAction {

        private final ProgramGraphScene m_Scene;
        private final IProgramPart m_Part;

        public RemovePartAction(ProgramGraphScene scene, IProgramPart part) {
            this.m_Scene = scene;
            this.m_Part = part;
            putValue(Action.NAME, ResourceTool.getResource("ProgrammingPanel.RemoveComponent"));
        }

        @Override
        public void actionPerformed(final ActionEvent evt) {
            m_Scene.deleteProgrammPart(m_Part);
        }
    }

    /**
     * Removes the captured connection through the scene when chosen.
     */
    private static class RemoveEdgeAction extends AbstractAction {

        private final ProgramGraphScene m_Scene;
        private final Edge m_Edge;

        public RemoveEdgeAction(final ProgramGraphScene scene, final Edge edge) {
            m_Scene = scene;
            m_Edge = edge;
            putValue(Action.NAME, ResourceTool.getResource("ProgrammingPanel.RemoveEdge"));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            m_Scene.removeEdge(m_Edge);
        }
    }
}
