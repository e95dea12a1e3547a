/*
 * Moves a program part by dragging its widget, recording each finished move for undo. The NetBeans
 * move action calls movementStarted, then setNewLocation on each mouse step, then
 * movementFinished. The first setNewLocation takes the part out of the program and out of any
 * grouping parent and shows it as a temporary top-level widget, while the grouping under the
 * pointer is marked as hovered. movementFinished places the part where that widget was last shown,
 * stores the before and after program texts as one undoable step and notifies registered
 * listeners.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.undo.ProgConfigTools;
import de.telranix.pasw.programming.undo.UndoRedoTools;
import de.telranix.pasw.programming.undo.UndoableMove;
import de.telranix.pasw.programming.widget.DragNDropWidget;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.undo.UndoManager;

import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.widget.Widget;

/**
 * Verschiebt IProgrammPart's per DragNDrop
 */
public class DragNDropMoveProvider implements MoveProvider {

    /**
     * Temporary top-level widget of the part being dragged; it is null between drags, which tells
     * setNewLocation whether the detach step has already run.
     */
    private DragNDropWidget m_Widget = null;
    private Point m_OldLocation = null;
    private final UndoManager m_UndoManager;
    /**
     * Program configuration text captured in movementStarted, used as the undo state of the move.
     */
    private String m_OrigProgText;
    private final ProgChangeNotificationSupport m_ProgChgSupport;

    /**
     * Konstruktor
     *
     * @param undoManager UndoManager
     */
    public DragNDropMoveProvider(final UndoManager undoManager) {
        this.m_UndoManager = undoManager;
        m_ProgChgSupport = new ProgChangeNotificationSupport();
    }

    /**
     * Notification-Lstnr hinzufuegen
     * Bei Program Change wird dieser per ProgChangeEvent benachrichtigt
     *
     * @param pcl ProgChangeListener
     */
    public void registerProgChangeLstnr(final PropertyChangeListener pcl) {
        m_ProgChgSupport.registerProgChangeLstnr(pcl);
    }

    /**
     * Notification-Lstnr loeschen
     *
     * @param pcl ProgChangeListener
     */
    public void unregisterProgChgLstnr(final PropertyChangeListener pcl) {
        m_ProgChgSupport.unregisterProgChgLstnr(pcl);
    }

    @Override
    public void movementStarted(final Widget widget) {
        final ProgramGraphScene scene = (ProgramGraphScene) widget.getScene();
        final IProgram program = scene.getProgramm();
        // Taken before any change, because setNewLocation already removes the part from the
        // program.
        m_OrigProgText = ProgConfigTools.createProgConfig(program);
    }

    @Override
    public void movementFinished(final Widget widget) {
        final ProgramGraphScene scene = (ProgramGraphScene) widget.getScene();

        final IProgramPart findObject = (IProgramPart) scene.findObject(widget);
        // When setNewLocation never ran, nothing is changed and only m_Widget is reset.
        if (m_Widget != null && findObject != null) {
            final IProgramPart.IWidgetDescription wDesc = findObject.getLookup().lookup(IProgramPart.IWidgetDescription.class);

            m_Widget.removeFromParent();
            final Point scenePos = m_Widget.getChildLocation();
            // Cleared so the check below finds a parent only if addProgrammPart assigns one at the
            // drop point.
            findObject.setParent(null);

            wDesc.getWidget(scene).removeFromParent();
            scene.addProgrammPart(findObject, scenePos);

            //Selektieren
            final Set<IProgramPart> selectedObjects = new HashSet<IProgramPart>(1);
            selectedObjects.add(findObject);
            scene.setSelectedObjects(selectedObjects);

            //Ohne Eltern-Teil direkt ins Programm uebernehmen
            if (findObject.getParent() == null) {
                // A part that landed outside any grouping goes back to the program's top level,
                // reversing the remove done in setNewLocation.
                scene.getProgramm().add(findObject);
            }

            scene.validate();

            // Undo / Redo Block
            final String newProgText = ProgConfigTools.createProgConfig(scene.getProgramm());
            // The before and after texts form one undoable step per finished move.
            final UndoableMove undoableMove = new UndoableMove(scene, m_ProgChgSupport, m_OrigProgText, newProgText);
            UndoRedoTools.addUndoableToChain(m_UndoManager, scene, undoableMove);

            // Notification Block
            m_ProgChgSupport.notifyProgChange();
        }
        // Reset in every case so the next drag starts with the detach step again.
        m_Widget = null;
    }

    @Override
    public Point getOriginalLocation(final Widget widget) {
        // Converts through the parent because the widget may sit inside a grouping's layer, whose
        // local coordinates differ from the scene's.
        return widget.getParentWidget().convertLocalToScene(widget.getPreferredLocation());
    }

    @Override
    public void setNewLocation(final Widget widget, final Point loc) {
        final ProgramGraphScene scene = (ProgramGraphScene) widget.getScene();
        if (m_Widget == null) {
            final IProgramPart findPart = (IProgramPart) scene.findObject(widget);
            final Widget parent = widget.getParentWidget();

            // Must run before removeFromParent, since the conversion goes through the parent
            // widget.
            m_OldLocation = getOriginalLocation(widget);
            widget.removeFromParent();

            final IProgramPart parentPart = (IProgramPart) scene.findObject(parent);

            scene.getProgramm().remove(findPart);
            if (parentPart instanceof IGroupingProgramPart) {
                final IGroupingProgramPart gPart = (IGroupingProgramPart) parentPart;
                gPart.removeChildPart(findPart);
            }

            // The temporary widget starts at the part's old scene position, so it does not jump
            // before the first step.
            m_Widget = scene.preaddProgrammPart(findPart);
            m_Widget.setPreferredLocation(m_OldLocation);
            scene.validate();
        }

        /**
         * Drop Zone Finden und Hovered Setzen
         */
        final IProgramPart grouingPart = scene.getGroupingPartUnderPoint(loc);
        // Marks the grouping area under the pointer as hovered to show the drop target; outside
        // any grouping the hover is cleared.
        if (grouingPart != null) {
            final IGroupingProgramPart gPart = (IGroupingProgramPart) grouingPart;
            scene.setHoveredObject(gPart.getGroupingUnderPoint(loc));
        } else {
            scene.setHoveredObject(null);
        }

        m_Widget.setPreferredLocation(loc);
        scene.validate();
    }
}
