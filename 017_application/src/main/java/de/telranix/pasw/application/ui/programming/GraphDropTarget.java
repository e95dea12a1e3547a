/*
 * Lets the programming graph accept program parts dragged from the part lists and place them as
 * nodes. When a drag enters, the transferred IProgramPartSupport creates a new part, which appears
 * as a preview widget in the scene. dragOver moves that preview with the cursor and highlights any
 * grouping beneath it, and dragExit removes it again. drop pre-validates the part against the
 * panel's basic program before adding it for real. m_Part and m_Widget carry the preview from
 * dragEnter through the later callbacks, so those handlers depend on dragEnter having run first.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.ui.ProgramPartDataFlavor;
import de.telranix.pasw.programming.widget.DragNDropWidget;

import java.awt.Point;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;

public class GraphDropTarget extends DropTarget {

    private ProgrammingPanel  m_ProgrammingPanel;
    private ProgramPartDataFlavor m_DataFlavor;
    /**
     * Part created in dragEnter for the current drag; null before the first drag, after dragExit,
     * or when dragEnter could not create it.
     */
    private IProgramPart      m_Part      = null;
    /**
     * Preview widget returned by preaddProgrammPart; it only shows the part during the drag and is
     * removed again on exit or drop.
     */
    private DragNDropWidget   m_Widget    = null;

    /**
     * Creates a new instance of GraphDropTarget
     * @param panel
     */
    public GraphDropTarget(ProgrammingPanel panel) {
        m_ProgrammingPanel = panel;
        try {
            // If the flavor cannot be built, the error is only logged and m_DataFlavor stays null.
            m_DataFlavor = new ProgramPartDataFlavor();
        } catch (ClassNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public synchronized void dragEnter(DropTargetDragEvent event) {
        // Both fields are cleared first so that a failed creation below leaves no preview from an
        // earlier drag for dragOver or drop to use.
        m_Part = null;
        m_Widget = null;
        try {
            ProgramGraphScene scene = m_ProgrammingPanel.getGraphScene();
            IProgramPartSupport partSupport = (IProgramPartSupport)event.getTransferable().getTransferData(m_DataFlavor);
            m_Part = partSupport.createPart(m_ProgrammingPanel);

            m_Widget = scene.preaddProgrammPart(m_Part);

            // Only reached once the part and its preview exist; the unsupported-flavor and IO
            // failures are merely logged, without accepting or rejecting the drag.
            event.acceptDrag(DnDConstants.ACTION_COPY);
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NotLicensedException ex) {
            m_ProgrammingPanel.showNotLicensedMessage(ex);
            // An unlicensed part type shows the panel's message and refuses the drag, leaving
            // m_Part null so that exit and drop do nothing.
            event.rejectDrag();
        }
    }

    public synchronized void dragExit(DropTargetEvent event) {
        if(m_Part != null) {
            ProgramGraphScene scene = m_ProgrammingPanel.getGraphScene();
            // The scene node and the preview widget are both removed, so leaving the graph undoes
            // everything dragEnter added; validate then refreshes the layout.
            scene.removeNode(m_Part);

            m_Widget.removeFromParent();
            m_Part = null;
            scene.validate();
        }
    }

    public synchronized void dragOver(DropTargetDragEvent event) {
        super.dragOver(event);
        // The copy action is accepted on every move, which keeps the drop active while the preview
        // follows the cursor.
        event.acceptDrag(DnDConstants.ACTION_COPY);

        ProgramGraphScene scene = m_ProgrammingPanel.getGraphScene();
        // The event location is in view coordinates; converting it to scene coordinates matches it
        // to the groupings' positions and to the preview location.
        Point p = scene.convertViewToScene(event.getLocation());
        // Highlight the grouping under the cursor, if any
        List<IGroupingProgramPart> groupingParts = scene.getGrouingPartsUnderPoint(p);
        if(!groupingParts.isEmpty()) {
            // Only the first grouping part returned is asked for its grouping under the point;
            // when there is none, the highlight is cleared.
            scene.setHoveredObject(groupingParts.get(0).getGroupingUnderPoint(p));
        } else {
            scene.setHoveredObject(null);
        }
        if(m_Widget != null) {
            m_Widget.setPreferredLocation(p);
        }
        scene.validate();
    }

    public synchronized void drop(DropTargetDropEvent evt) {
        ProgramGraphScene scene = m_ProgrammingPanel.getGraphScene();

        if(m_Part != null) {
            m_Widget.removeFromParent();
            // The preview is taken out first, and its location becomes the position at which the
            // real part is added.
            Point p = m_Widget.getChildLocation();

            // The part is detached from any parent, and its own widget from the widget tree, so
            // that addProgrammPart places it fresh at p.
            m_Part.setParent(null);
            m_Part.getWidget(scene).removeFromParent();

            // Pre-validation against the basic program decides whether the part may be added; an
            // empty list means it is accepted.
            List<ProgramValidationError> errors = m_ProgrammingPanel.getBasicProgram().preValidate(m_Part);
            if(errors.isEmpty()) {
                scene.addProgrammPart(m_Part, p);
                m_ProgrammingPanel.getProgramPartListPanel().resetSelection();

                Set<IProgramPart> parts = new HashSet<IProgramPart>(1);
                parts.add(m_Part);
                // Selecting only the new part makes it the active object after the list selection
                // has been cleared.
                scene.setSelectedObjects(parts);


                Widget w = m_Part.getWidget(scene);
                // The edit and popup-menu actions are attached to the part's widget so the panel
                // can edit it and show its context menu.
                w.getActions().addAction(ActionFactory.createEditAction(m_ProgrammingPanel));
                w.getActions().addAction(ActionFactory.createPopupMenuAction(m_ProgrammingPanel));
                evt.dropComplete(true);
                scene.validate();
                m_ProgrammingPanel.notifyBasicTextChange();
            } else {
                m_ProgrammingPanel.getProgramPartListPanel().resetSelection();
                evt.dropComplete(false);
                // Each error becomes one line of part name, arrow and message, and all lines are
                // shown together in a single error dialog.
                StringBuilder sb = new StringBuilder();
                for(ProgramValidationError error:errors) {
                    sb.append(error.getPart().getName());
                    sb.append("=>");
                    sb.append(error.getMessage());
                    sb.append("\n");
                }
                JOptionPane.showMessageDialog(m_ProgrammingPanel, sb.toString(), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
