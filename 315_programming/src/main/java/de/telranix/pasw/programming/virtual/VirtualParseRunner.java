/*
 * Rebuilds a VirtualProgram from the comment header that VirtualProgram writes at the top of its
 * generated code. Lines are read in order: "// P " lines create parts, "// C " lines connect pins
 * and "// N " lines set the program name. Parts and connections refer to each other through ids
 * kept in a map for one run, so a connection or a child part only resolves against parts from
 * earlier lines. After every line has been read, the program's validate is called.
 */
package de.telranix.pasw.programming.virtual;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.Pin;

import java.util.HashMap;
import java.util.Map;

import org.openide.util.Exceptions;

/**
 * Parser / Runner for the basictext structure.
 */
public class VirtualParseRunner implements Runnable {
    /**
     * The header text, the program that receives the parts, and a resolver that may be null when
     * VirtualProgram supplies it.
     */
    private final String m_SourceCode;
    private final VirtualProgram m_Program;
    private final IInformationResolver m_Resolver;

    public VirtualParseRunner(String basictext, VirtualProgram prg, IInformationResolver resolver) {
        m_SourceCode = basictext;
        m_Program = prg;
        m_Resolver = resolver;
    }

    @Override
    public void run() {
        String srcCode = m_SourceCode;
        // Lines are trimmed so indented header lines still match the five-character markers
        // checked below.
        String[] lines = srcCode.split("\n");

        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
        }

        // Maps header ids such as "id0000" to the parts built from them; parsePart fills it and
        // parseConnection reads it.
        Map<String, IProgramPart> idMap = new HashMap<>();

        PartsManager manager = PartsManager.getDefault();

        try {
            for (String line : lines) {
                // substring(5) drops the marker, so "// P id0000|null|X|cfg" passes
                // "id0000|null|X|cfg" on.
                if (line.startsWith("// P ")) {
                    parsePart(line.substring(5), idMap, manager);
                } else if (line.startsWith("// C ")) {
                    parseConnection(line.substring(5), idMap);
                } else if (line.startsWith("// N ")) {
                    parseName(line.substring(5));
                }
            }

            m_Program.validate();
        } catch (NotLicensedException ex) {
        }
    }

    private void parsePart(String conf, Map<String, IProgramPart> idMap, PartsManager manager) throws NotLicensedException {
        // A limit of 4 keeps any further '|' inside the config string, so "id0001|id0000|Add|a|b"
        // yields config "a|b"; the line must hold at least three '|', and that check is outside
        // the try below.
        String[] parts = conf.split("\\|", 4);
        String ownId = parts[0];
        String parentId = parts[1];
        String partName = parts[2];
        String config = parts[3];

        try {
            // The named part is only a template; createNewPart builds the real instance, and any
            // failure is printed and the line skipped, leaving its id unmapped.
            IProgramPart part = m_Program.createNewPart(manager.getPartByName(partName));
            IProgramPart.IConfiguration partConfig = part.getLookup().lookup(IProgramPart.IConfiguration.class);
            partConfig.setConfigString(config);

            // The id is mapped before the parent is resolved, so later lines can name this part as
            // parent or pin owner.
            idMap.put(ownId, part);
            // An unknown parent id also yields null, so such a part is treated as top-level.
            IProgramPart parentPart = "null".equals(parentId) ? null : idMap.get(parentId);
            part.setParent(parentPart);

            // Only top-level parts join the program's list; a child is handed to its parent, which
            // must implement IGroupingProgramPart or the cast fails and is printed.
            if (parentPart == null) {
                m_Program.add(part);
            } else {
                ((IGroupingProgramPart) parentPart).setChildPart(part);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Expects "srcId:pin|dstId:pin"; the source pin gets the destination even when that lookup
     * returned null.
     */
    private void parseConnection(String conf, Map<String, IProgramPart> idMap) {
        String[] parts = conf.split("\\|");
        Pin srcPin = findPin(parts[0], idMap);
        if (srcPin != null) {
            Pin dstPin = findPin(parts[1], idMap);
            srcPin.setConnectedPin(dstPin);
            if (dstPin != null) {
                Edge edge = new Edge();
                edge.setSourcePin(srcPin);
                edge.setTargetPin(dstPin);
            }
        }
    }

    /**
     * Splits "id:pinName" and returns the first pin of that part whose name matches, or null when
     * the id is unmapped or no pin matches.
     */
    private Pin findPin(String conf, Map<String, IProgramPart> idMap) {
        Pin result = null;
        String[] parts = conf.split("\\:");
        IProgramPart part = idMap.get(parts[0]);
        if (part != null) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            for (Pin pin : info.getPins()) {
                if (parts[1].equals(pin.getName())) {
                    result = pin;
                    break;
                }
            }
        }
        return result;
    }

    private void parseName(String substring) {
        m_Program.setName(substring);
    }
}
