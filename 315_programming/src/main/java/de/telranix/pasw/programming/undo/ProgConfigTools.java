/*
 * Turns a program's whole state into text and back, for use as undo and redo snapshots.
 * createProgConfig flattens the part tree, gives each part a sequential id and writes one "rem P"
 * line per part, then one "rem C" line per connection, so parts always come before connections.
 * insertProgText clears the scene's program and its nodes, lets ParseProgRunner rebuild the parts
 * from such a text, and then adds nodes and edges to the scene again.
 */
package de.telranix.pasw.programming.undo;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProgConfigTools {

    /**
     * Fields: own id, parent id or "null", the part's unique name and its configuration string,
     * which is last because the parser allows '|' inside it.
     */
    private static final String PART_REM_LINE = "rem P %s|%s|%s|%s\n";
    /**
     * Source id and pin, then target id and pin.
     */
    private static final String EDGE_REM_LINE = "rem C %s:%s|%s:%s\n";

    /**
     * Pre-order walk: each part is added before its children, so a parent always gets its id, and
     * its text line, before any child does.
     */
    private static void collectPartTypes(List<IProgramPart> destlist, List<IProgramPart> srclist) {
        for(IProgramPart part : srclist) {
            destlist.add(part);
            if(part instanceof IGroupingProgramPart) {
                collectPartTypes(destlist, ((IGroupingProgramPart) part).getChildParts());
            }
        }
    }

    /**
     * Erstellt die rem-statements, welche die aktuelle Konfiguration des
     * Programmes in sich enthalten
     */
    public static String createProgConfig(IProgram prg) {
        StringBuilder progtext = new StringBuilder();

        Map<IProgramPart, String> idMap = new HashMap<>();
        List<IProgramPart> partTypes = new ArrayList<>();
        collectPartTypes(partTypes, prg.getParts());

        fillEntryList(idMap, partTypes, progtext);

        fillConnectionList(idMap, partTypes, progtext);

        return progtext.toString();
    }

    private static void fillEntryList(Map<IProgramPart, String> idMap, List<IProgramPart> partTypes, StringBuilder progtext) {
        int pid = 0;

        for(IProgramPart part : partTypes) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            IProgramPart.IConfiguration config = part.getLookup().lookup(IProgramPart.IConfiguration.class);

            // The counter goes in hex with four digits, so 0 gives "id0000" and 26 gives "id001a".
            String idString = String.format("id%04x", pid++);
            IProgramPart parentPart = part.getParent();
            idMap.put(part, idString);
            // A parent not found in the map, or no parent at all, is written as "null", which the
            // parser reads as top level.
            String parentId = parentPart != null && idMap.get(parentPart) != null ? idMap.get(parentPart) : "null";
            progtext.append(String.format(PART_REM_LINE, idString, parentId, info.getUniqueName(), config.getConfigString()));
        }
    }

    private static void fillConnectionList(Map<IProgramPart, String> idMap, List<IProgramPart> partTypes, StringBuilder progtext) {
        Set<IProgramPart> partset = new HashSet<>(partTypes);

        for(IProgramPart part : partTypes) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            for(Pin pin : info.getPins()) {
                Pin pin2 = pin.getConnectedPin();
                // Only input pins are looked at, so each connection is written once. Connections
                // to parts outside the collected tree are skipped, because those parts have no id.
                if((pin2 != null) && PinType.In.equals(pin.getPinType()) && partset.contains(pin2.getPart())) {

                    String id1 = idMap.get(pin.getPart());
                    String name1 = pin.getName();
                    String id2 = idMap.get(pin2.getPart());
                    String name2 = pin2.getName();

                    // The connected pin (the other side of the input) is written as the source and
                    // the input pin as the target.
                    progtext.append(String.format(EDGE_REM_LINE, id2, name2, id1, name1));
                }
            }
        }
    }

    public static void insertProgText(ProgramGraphScene scene, String progtext) {
        // entfernen aller Elemente des Programmes
        IProgram prg = scene.getProgramm();


        // The list is fetched again on every pass, so the loop ends only when the program reports
        // no parts left.
        for(List<IProgramPart> restlist = prg.getParts(); !restlist.isEmpty(); restlist = prg.getParts()) {
            IProgramPart part = restlist.get(0);
            prg.remove(part);
            scene.removeNodeWithEdges(part);
            part.setParent(null);
            scene.validate();
        }

        // entfernen der Kinder
        scene.removeChilds();
        scene.validate();

        List<IProgramPart> newparts = new ArrayList<>();
        // The parser fills the same program object whose parts were removed above, and runs on the
        // calling thread.
        ParseProgRunner runner = new ParseProgRunner(progtext, scene.getProgramm(), newparts);
        runner.run();

        Set<IProgramPart> usedParts = new HashSet<>();
        // Only top-level parts are handed to the scene here; the set is shared with
        // addProgrammPart across the calls.
        for(IProgramPart part : prg.getParts()) {
            if(!usedParts.contains(part)) {
                scene.addProgrammPart(part, usedParts);
                usedParts.add(part);
                scene.validate();
            }
        }

        List<IProgramPart> partList = new ArrayList<>();
        collectPartTypes(partList, prg.getParts());

        for(IProgramPart part : partList) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            for(Pin pin : info.getPins()) {
                Pin pin2 = pin.getConnectedPin();
                // Edges are rebuilt for every part, nested ones too, from the input side, with the
                // connected pin as the source.
                if((pin2 != null) && PinType.In.equals(pin.getPinType())) {
                    Edge edge = new Edge();
                    scene.addEdge(edge);
                    scene.setEdgeSource(edge, pin2);
                    scene.setEdgeTarget(edge, pin);
                    edge.setTargetPin(pin);
                    edge.setSourcePin(pin2);
                    scene.validate();
                }
            }
        }
    }

}
