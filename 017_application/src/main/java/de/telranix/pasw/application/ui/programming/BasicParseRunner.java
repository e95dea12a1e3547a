/*
 * Rebuilds a program graph in a ProgramGraphScene from a text listing made of "rem" lines. run
 * splits the text into trimmed lines and handles each one by its prefix. Part lines create and
 * register parts. Connection lines add edges between pins of parts that are already registered. A
 * name line sets the program name. The local names map links the listing's ids to the created
 * parts, and the part and connection steps both use it, so a part must be listed before any child
 * or edge that refers to it.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.widget.Widget;

public class BasicParseRunner implements Runnable {
    private ProgrammingPanel m_ProgrammingPanel = null;
    private ProgramGraphScene m_PGS = null;
    private String m_BasicText = "";

    public BasicParseRunner(ProgrammingPanel programmingPanel, ProgramGraphScene pgs, String basicText) {
        m_ProgrammingPanel = programmingPanel;
        m_PGS = pgs;
        m_BasicText = basicText;
    }

    public void run() {
        final ProgramGraphScene pgs = m_PGS;
        final String basicText = m_BasicText;
        // Trimming each line also strips a trailing '\r', so a listing with CRLF line ends still
        // matches the prefixes.
        final String[] lines = basicText.split("\n");
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
        }
        final HashMap<String, IProgramPart> names = new HashMap<String, IProgramPart>();

        Map<String, IProgramPartSupport> plugins = PluginManager.getPluginManager().getProgrammingPartSupports();

        try {
            // Lines without one of the three prefixes are ignored, so other text can sit in the
            // listing.
            for (String line : lines) {
                if (line.startsWith("rem P ")) {
                    parsePart(line.substring("rem P ".length()), pgs, names, plugins);
                } else if (line.startsWith("rem C ")) {
                    parseConnection(line.substring("rem C ".length()), pgs, names);
                } else if (line.startsWith("rem N ")) {
                    parseName(line.substring("rem N ".length()), pgs);
                }
            }
            // Validation, focus and handing the text back to the panel happen only after every
            // line has parsed; a NotLicensedException from any part skips all three.
            pgs.validate();
            pgs.getView().requestFocusInWindow();
            m_ProgrammingPanel.setBasicText(m_PGS, basicText);
        } catch (NotLicensedException nle) {
            // The scene's removeChilds is called and the licence message is shown, so the panel's
            // stored text is not updated.
            pgs.removeChilds();
            m_ProgrammingPanel.showNotLicensedMessage(nle);
        }
    }

    private void parsePart(String line, ProgramGraphScene pgs, Map<String, IProgramPart> names, Map<String, IProgramPartSupport> plugins) throws NotLicensedException {
        // The limit of 4 keeps any '|' inside the config, e.g. "id0001|id0000|gen|a|b" gives
        // config "a|b"; a line with fewer than three '|' makes lineParts[3] throw
        // ArrayIndexOutOfBoundsException.
        String[] lineParts = line.split("\\|", 4);

        String name = lineParts[0];
        String parentname = lineParts[1];
        String generator = lineParts[2];
        String config = lineParts[3];

        IProgramPartSupport part = plugins.get(generator);
        IProgramPart realPart = part.createPart(m_ProgrammingPanel);
        realPart.setConfigString(config);

        // The part is registered under its listing id before the parent lookup, so later lines can
        // name it; a repeated id replaces the earlier entry.
        names.put(name, realPart);

        // The literal "null" marks a top-level part; an id that has not been registered yet also
        // gives null, so that part becomes top-level as well.
        IProgramPart parent = "null".equals(parentname) ? null : names.get(parentname);
        realPart.setParent(parent);

        Widget w = pgs.addProgrammPart(realPart, null);
        w.getActions().addAction(ActionFactory.createEditAction(m_ProgrammingPanel));
        w.getActions().addAction(ActionFactory.createPopupMenuAction(m_ProgrammingPanel));
        // The parent learns of its child only after the child's widget is in the scene, and the
        // cast requires a named parent to be an IGroupingProgramPart.
        if (parent != null) {
            ((IGroupingProgramPart) parent).setChildPart(realPart);
        }
    }

    private void parseConnection(String line, ProgramGraphScene pgs, Map<String, IProgramPart> names) {
        String[] pins = line.split("\\|");
        Pin source = findPin(pins[0], names);
        Pin target = findPin(pins[1], names);

        // If either end cannot be resolved, the connection is dropped without notice; otherwise
        // the edge keeps its pins and the scene is also told its source and target.
        if (source != null && target != null) {
            Edge e = new Edge();
            e.setSourcePin(source);
            e.setTargetPin(target);

            pgs.addEdge(e);
            pgs.setEdgeSource(e, source);
            pgs.setEdgeTarget(e, target);
        }

    }
    
    /**
     * An id has the form "part:pin": "id0002:out" looks up part id0002 and returns its first pin
     * named "out", and an unknown part or pin name returns null.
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
    
    private void parseName(String line, ProgramGraphScene pgs) {
        // Everything after "rem N " is used as the name, including inner spaces.
        pgs.getProgramm().setName(line);
    }
}
