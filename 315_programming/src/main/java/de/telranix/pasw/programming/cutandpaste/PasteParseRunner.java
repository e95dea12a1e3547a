package de.telranix.pasw.programming.cutandpaste;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.Pin;

import java.awt.Point;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class for creating {@link IProgramPart}'s from a basic-text
 *
 * It's possible to use this class inside an thread
 *
 *
 */
public final class PasteParseRunner implements Runnable {

    /**
     * the basic-text to deserialize
     */
    private final String m_BasicText;

    /**
     * the actual program to insert the parts
     */
    private final IProgram m_Program;

    /**
     * the part to bind as parent
     */
    private final IProgramPart m_ParentPart;

    /**
     * the location for all top-level-parts
     */
    private final Point m_Location;

    /**
     * the storage for all new parts
     */
    private final List<IProgramPart> m_NewParts;

    /**
     * creates an instance
     *
     * @param basictext  the basic-text to parse
     * @param prg        the program to insert
     * @param parentpart the parent-part for all top-level-parts
     * @param location   the location for all top-level-parts
     * @param newparts   storage for all created parts
     */
    public PasteParseRunner(String basictext, IProgram prg, IProgramPart parentpart, Point location,
            List<IProgramPart> newparts) {
        m_BasicText = basictext;
        m_Program = prg;
        m_ParentPart = parentpart;
        m_Location = location;
        m_NewParts = newparts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        String basic = m_BasicText;
        // Trimming also removes a trailing '\r' from CRLF text, which the "rem" prefix checks and
        // the id/name fields would otherwise keep.
        String[] lines = basic.split("\n");
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
        }
        Map<String, IProgramPart> idMap = new HashMap<>();
        PartsManager manager = PartsManager.getDefault();
        try {
            for (String line : lines) {
                // Six is the length of "rem P " and of "rem C ". Lines with any other start are
                // ignored.
                if (line.startsWith("rem P ")) {
                    parsePart(line.substring(6), idMap, manager);
                } else if (line.startsWith("rem C ")) {
                    parseConnection(line.substring(6), idMap);
                }
            }
            m_Program.validate();
        } catch (NotLicensedException e) {
        }
    }

    /**
     * parse and create a {@link IProgramPart} from a source-text
     *
     * @param conf    text for part-construction
     * @param idMap   the map libking id's to parts
     * @param manager the {@link PartsManager}
     * @throws NotLicensedException if a not-licensed part should be parsed
     */
    @SuppressWarnings("null")
    private void parsePart(String conf, Map<String, IProgramPart> idMap, PartsManager manager)
            throws NotLicensedException {
        // A limit of 4 keeps any further '|' inside the config string.
        String[] parts = conf.split("\\|", 4);
        String ownId = parts[0];
        String parentId = parts[1];
        String partName = parts[2];
        String config = parts[3];
        try {
            IProgramPart part = m_Program.createNewPart(manager.getPartByName(partName));
            m_NewParts.add(part);
            IProgramPart.IConfiguration partConfig = (IProgramPart.IConfiguration) part.getLookup()
                    .lookup(IProgramPart.IConfiguration.class);
            String configToSet = config;
            // The id is registered before children are read. A child line must come after its
            // parent's line to find it.
            idMap.put(ownId, part);
            // An unknown parent id is treated like "null", so the part becomes top level under the
            // paste target.
            IProgramPart parentPart = "null".equals(parentId) ? null : idMap.get(parentId);
            if (parentPart == null) {
                // there is no parent; so we assign it if there is one
                parentPart = m_ParentPart;
                // we correct the coords
                String[] values = config.split("\\:");
                // The first two ':' fields are taken as x and y. For example, "120:40:abc" at
                // location (300,200) becomes "300:200:abc". Nested parts keep their copied
                // coordinates.
                if (values.length >= 2) {
                    values[0] = Integer.toString(m_Location.x);
                    values[1] = Integer.toString(m_Location.y);
                }
                StringBuilder sbuild = new StringBuilder();
                // String.split drops trailing empty fields, so "1:2:" is rebuilt as "300:200".
                for (int i = 0; i < values.length; i++) {
                    if (i > 0) {
                        sbuild.append(":");
                    }
                    sbuild.append(values[i]);
                }
                configToSet = sbuild.toString();
            }
            partConfig.setConfigString(configToSet);
            part.setParent(parentPart);
            // A non-null parent is cast to IGroupingProgramPart.
            if (parentPart == null) {
                m_Program.add(part);
            } else {
                ((IGroupingProgramPart) parentPart).setChildPart(part);
            }
        } catch (Exception ex) {
            // Any Exception thrown while creating, configuring or attaching the part is printed,
            // and only this line is skipped.
            ex.printStackTrace();
        }
    }

    /**
     * parse and create a connection between two parts
     *
     * @param conf  connection-text
     * @param idMap the map from id to parts
     */
    private void parseConnection(String conf, Map<String, IProgramPart> idMap) {
        String[] parts = conf.split("\\|");
        Pin srcPin = findPin(parts[0], idMap);
        Pin dstPin = findPin(parts[1], idMap);
        if (srcPin != null) {
            // An unresolved target leaves the source pin connected to null.
            srcPin.setConnectedPin(dstPin);
        }
        // create the edge for the connection
        if ((srcPin != null) && (dstPin != null)) {
            Edge edge = new Edge();
            edge.setSourcePin(srcPin);
            edge.setTargetPin(dstPin);
        }
    }

    /**
     * finds a pin from a pin-id-text and a id->part-map
     *
     * @param conf  the pin-id-text
     * @param idMap the map from id to parts
     * @return the pin, null if not available
     */
    private Pin findPin(String conf, Map<String, IProgramPart> idMap) {
        Pin result = null;
        // The text has the form "id:pinName". The result is null for an unknown id or an unmatched
        // name, and the first pin with that name wins.
        String[] parts = conf.split("\\:");
        IProgramPart part = idMap.get(parts[0]);
        if (part != null) {
            IProgramPart.IInformation info = (IProgramPart.IInformation) part.getLookup()
                    .lookup(IProgramPart.IInformation.class);
            for (Pin pin : info.getPins()) {
                if (parts[1].equals(pin.getName())) {
                    result = pin;
                    break;
                }
            }
        }
        return result;
    }
}
