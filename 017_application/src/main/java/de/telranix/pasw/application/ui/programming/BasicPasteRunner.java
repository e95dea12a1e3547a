/*
 * Pastes parts and connections from the panel's paste text into an existing ProgramGraphScene,
 * under a given part and at a given point. run first finds the nearest grouping ancestor of the
 * target part and converts the drop point into that grouping widget's coordinates. checkBasicText
 * then pre-validates every listed part type against the current BasicProgram before anything is
 * added. After that, part and connection lines are parsed much as a full load parses them, but
 * top-level parts are attached to the grouping ancestor. Every widget and edge added is recorded,
 * so a licence failure partway through can remove them again. Name lines are not handled, so a
 * paste leaves the program name unchanged.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.ui.IGroupingWidget;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.widget.Widget;

public class BasicPasteRunner implements Runnable {
    private final ProgrammingPanel m_ProgrammingPanel;
    private final ProgramGraphScene m_PGS;
    /**
     * The part the paste was aimed at; it may be null, and then the paste goes to the top level
     * with no coordinate conversion from a parent.
     */
    private final IProgramPart m_ParentPart;
    /**
     * Drop location, given in the local coordinates of m_ParentPart's widget when that part is
     * set.
     */
    private final Point m_Point;

    public BasicPasteRunner(ProgrammingPanel programmingPanel, ProgramGraphScene pgs, IProgramPart parentPart, Point point) {
        m_ProgrammingPanel = programmingPanel;
        m_PGS = pgs;
        m_ParentPart = parentPart;
        m_Point = point;
    }

    public void run() {
        IProgramPart rootPart = m_ParentPart;
        // Walks up from the target part, itself included, to the first IGroupingProgramPart; the
        // loop ends with null when no ancestor is a grouping part.
        while (!(rootPart instanceof IGroupingProgramPart)) {
            if (rootPart == null) {
                break;
            }
            rootPart = rootPart.getParent();
        }

        Point point = m_Point;
        if (m_ParentPart != null) {
            Widget parentWidget = m_ParentPart.getWidget(m_PGS);
            // Local to scene first, then scene to the grouping widget's layer, so the point suits
            // children placed inside that group.
            point = parentWidget.convertLocalToScene(point);
        }
        if (rootPart != null) {
            Widget rootPartWidget = rootPart.getWidget(m_PGS);
            // If the grouping part's widget is not an IGroupingWidget, the point stays in scene
            // coordinates.
            if (rootPartWidget instanceof IGroupingWidget) {
                point = ((IGroupingWidget) rootPartWidget).convertSceneToLayer(point);
            }
        }
        BasicProgram program = m_ProgrammingPanel.getBasicProgram();
        String basicText = m_ProgrammingPanel.getPasteBasicText().getText();

        // Nothing is added unless every listed part passes pre-validation.
        if (checkBasicText(basicText, program)) {
            final ProgramGraphScene pgs = m_PGS;
            final String[] lines = basicText.split("\n");
            for (int i = 0; i < lines.length; i++) {
                lines[i] = lines[i].trim();
            }
            final HashMap<String, IProgramPart> names = new HashMap<String, IProgramPart>();

            Map<String, IProgramPartSupport> plugins = PluginManager.getPluginManager().getProgrammingPartSupports();
            Widget rootWidget = null;
            List<Widget> addedParts = new ArrayList<Widget>();
            List<Edge> addedEdges = new ArrayList<Edge>();
            try {
                for (String line : lines) {
                    if (line.startsWith("rem P ")) {
                        Widget lastWidget = parsePart(line.substring("rem P ".length()), pgs, names, plugins, rootPart);
                        if (lastWidget != null) {
                            addedParts.add(lastWidget);
                        }
                        // The first part that gets a widget is the one moved to the drop point;
                        // the other parts keep their own locations.
                        if (rootWidget == null) {
                            rootWidget = lastWidget;
                        }
                    } else if (line.startsWith("rem C ")) {
                        Edge lastEdge = parseConnection(line.substring("rem C ".length()), pgs, names);
                        if (lastEdge != null) {
                            addedEdges.add(lastEdge);
                        }
                    }
                }
                if (rootWidget != null) {
                    Point setPoint = new Point();
                    // A fresh Point is built from the coordinates, so the widget does not share
                    // the Point object with this runner.
                    setPoint.setLocation(point.getX(), point.getY());
                    rootWidget.setPreferredLocation(setPoint);
                }

                pgs.validate();
                pgs.getView().requestFocusInWindow();
            } catch (NotLicensedException nle) {
                // Rollback removes only what this paste added, edges first and then the part
                // widgets, so parts already in the scene stay untouched.
                for (Edge edge : addedEdges) {
                    pgs.removeEdge(edge);
                }
                pgs.removeChildren(addedParts);
                m_ProgrammingPanel.showNotLicensedMessage(nle);
            }
        }
    }

    /**
     * Builds a throwaway part for each part line, with no config applied, and asks the program
     * whether it may be added. The first part type with errors stops the check with a dialog that
     * has one "partName=>message" line per error and returns false.
     */
    private boolean checkBasicText(String basicText, BasicProgram program) {
        boolean result = true;

        String[] lines = basicText.split("\n");
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
        }

        Map<String, IProgramPartSupport> plugins = PluginManager.getPluginManager().getProgrammingPartSupports();

        try {
            for (String line : lines) {
                if (line.startsWith("rem P ")) {
                    line = line.substring("rem P ".length());
                    String[] lineParts = line.split("\\|", 4);
                    // lineParts[2] is the type key; the limit of 4 keeps config text containing
                    // '|' out of it.
                    IProgramPartSupport part = plugins.get(lineParts[2]);
                    IProgramPart realPart = part.createPart(m_ProgrammingPanel);
                    List<ProgramValidationError> errors = program.preValidate(realPart);
                    if (!errors.isEmpty()) {
                        StringBuilder message = new StringBuilder();
                        for (ProgramValidationError error : errors) {
                            message.append(error.getPart().getName());
                            message.append("=>");
                            message.append(error.getMessage());
                            message.append("\n");
                        }

                        JOptionPane.showMessageDialog(m_ProgrammingPanel, message.toString(), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
        } catch (NotLicensedException nle) {
            // After a licence failure here the message is shown and result stays true, so run goes
            // on to the parse step.
            m_ProgrammingPanel.showNotLicensedMessage(nle);
        }
        return result;
    }

    /**
     * Returns the new part's widget. A part whose listed parent is "null" or unregistered is
     * attached to parentPart, the grouping ancestor, which may itself be null.
     */
    private Widget parsePart(String line, ProgramGraphScene pgs, Map<String, IProgramPart> names, Map<String, IProgramPartSupport> plugins, IProgramPart parentPart) throws NotLicensedException {
        Widget result = null;
        String[] lineParts = line.split("\\|", 4);

        String name = lineParts[0];
        String parentname = lineParts[1];
        String generator = lineParts[2];
        String config = lineParts[3];

        IProgramPartSupport part = plugins.get(generator);
        IProgramPart realPart = part.createPart(m_ProgrammingPanel);
        realPart.setConfigString(config);

        names.put(name, realPart);

        IProgramPart parent = "null".equals(parentname) ? null : names.get(parentname);
        if (parent == null) {
            realPart.setParent(parentPart);
        } else {
            realPart.setParent(parent);
        }

        Widget w = pgs.addProgrammPart(realPart, null);
        result = w;
        w.getActions().addAction(ActionFactory.createEditAction(m_ProgrammingPanel));
        w.getActions().addAction(ActionFactory.createPopupMenuAction(m_ProgrammingPanel));
        // A listed parent takes precedence; otherwise the grouping ancestor gets the child, and
        // both casts require an IGroupingProgramPart.
        if (parent != null) {
            ((IGroupingProgramPart) parent).setChildPart(realPart);
        } else if (parentPart != null) {
            ((IGroupingProgramPart) parentPart).setChildPart(realPart);
        }
        return result;
    }

    /**
     * Returns the edge it added so run can undo it, or null when either pin cannot be found.
     */
    private Edge parseConnection(String line, ProgramGraphScene pgs, Map<String, IProgramPart> names) {
        Edge result = null;
        String[] pins = line.split("\\|");
        Pin source = findPin(pins[0], names);
        Pin target = findPin(pins[1], names);

        if (source != null && target != null) {
            Edge e = new Edge();
            e.setSourcePin(source);
            e.setTargetPin(target);
            pgs.addEdge(e);
            pgs.setEdgeSource(e, source);
            pgs.setEdgeTarget(e, target);
            result = e;
        }
        return result;
    }

    /**
     * Parses "part:pin" ids against the ids of this paste only, so pins of parts already in the
     * scene cannot be reached, and an unknown part or pin name gives null.
     */
    public Pin findPin(String id, Map<String, IProgramPart> names) {
        Pin result = null;
        String[] parts = id.split("\\:");
        IProgramPart tmpPart = names.get(parts[0]);
        if (tmpPart != null) {
            for (Pin p : tmpPart.getPins()) {
                if (parts[1].equals(p.getName())) {
                    result = p;
                    break;
                }
            }
        }
        return result;
    }

}
