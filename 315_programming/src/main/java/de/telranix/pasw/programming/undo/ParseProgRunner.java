/*
 * Rebuilds program parts and their pin connections from the text that
 * ProgConfigTools.createProgConfig writes, adding every created part to the given program and to
 * the caller's list. Part lines create parts, apply their stored configuration and attach each to
 * a parent part or to the program's top level. Connection lines then look up pins by part id and
 * pin name and link them. Lines are handled in text order, so a part must come before any child or
 * connection that refers to its id.
 */
package de.telranix.pasw.programming.undo;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.Pin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseProgRunner implements Runnable {

    private final String m_BasicText;
    private final IProgram m_Program;
    private final List<IProgramPart> m_NewParts;

    public ParseProgRunner(String basictext, IProgram prg, List<IProgramPart> newparts) {
        m_BasicText = basictext;
        m_Program = prg;
        m_NewParts = newparts;
    }

    @Override
    public void run() {
        String basic = m_BasicText;
        // Lines are split on "\n" only; trim also removes any trailing "\r" and indentation, so
        // the prefix checks below still match.
        String[] lines = basic.split("\n");

        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
        }

        // Maps the text ids (such as "id0000") to the parts created in this run; it lives only for
        // one run.
        Map<String, IProgramPart> idMap = new HashMap<>();
        PartsManager manager = PartsManager.getDefault();
        
        try {
            for(String line : lines) {
                // Both prefixes are six characters long, so substring(6) leaves just the fields;
                // any other line is ignored.
                if(line.startsWith("rem P ")) {
                    parsePart(line.substring(6), idMap, manager);
                } else if(line.startsWith("rem C ")) {
                    parseConnection(line.substring(6), idMap);
                }
            }
        
            // Validation runs once, after every line has been applied.
            m_Program.validate();
        } catch(NotLicensedException ex) {
        }
    }

    private void parsePart(String conf, Map<String, IProgramPart> idMap, PartsManager manager) throws NotLicensedException {
        // The limit of 4 keeps any '|' inside the configuration string in the last field. A line
        // needs at least three separators, or the indexing below throws before the try is reached.
        String[] parts = conf.split("\\|", 4);
        String ownId = parts[0];
        String parentId = parts[1];
        String partName = parts[2];
        String config = parts[3];
        
        try {
            IProgramPart part = m_Program.createNewPart(manager.getPartByName(partName));
            m_NewParts.add(part);
            IProgramPart.IConfiguration partConfig = part.getLookup().lookup(IProgramPart.IConfiguration.class);
            partConfig.setConfigString(config);
            idMap.put(ownId, part);
            
            // For "id0002|id0000|...", the part created for id0000 becomes the parent. A parent id
            // not yet in the map also yields null, so that part is added at the top level.
            IProgramPart parentPart = "null".equals(parentId) ? null : idMap.get(parentId);
            part.setParent(parentPart);
            
            if(parentPart == null) {
                m_Program.add(part);
            } else {
                ((IGroupingProgramPart)parentPart).setChildPart(part);
            }
        } catch(Exception ex) {
            // A failing part is printed and skipped, and its id never enters the map, so later
            // lines that name it find nothing.
            ex.printStackTrace();
        }
    }

    private void parseConnection(String conf, Map<String, IProgramPart> idMap) {
        // Expected form is "<srcId>:<srcPin>|<dstId>:<dstPin>", with the source first, as
        // createProgConfig writes it.
        String[] parts = conf.split("\\|");
        Pin srcPin = findPin(parts[0], idMap);
        Pin dstPin = findPin(parts[1], idMap);
        if(srcPin != null)
            srcPin.setConnectedPin(dstPin);
        if(srcPin != null && dstPin != null) {
            Edge edge = new Edge();
            edge.setSourcePin(srcPin);
            edge.setTargetPin(dstPin);
        }
    }
    
    private Pin findPin(String conf, Map<String, IProgramPart> idMap) {
        Pin result = null;
        // The text before ':' is the part id and the text after it the pin name; the first pin
        // with that name wins, and null means the part or pin was not found.
        String[] parts = conf.split("\\:");
        IProgramPart part = idMap.get(parts[0]);
        if(part != null) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            for(Pin pin : info.getPins()) {
                if(parts[1].equals(pin.getName())) {
                    result = pin;
                    break;
                }
            }
        }
        
        return result;
    }
}
