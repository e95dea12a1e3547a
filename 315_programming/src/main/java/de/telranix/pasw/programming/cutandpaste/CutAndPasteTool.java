package de.telranix.pasw.programming.cutandpaste;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.ui.IGroupingWidget;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.undo.ProgConfigTools;
import de.telranix.pasw.programming.undo.UndoRedoTools;
import de.telranix.pasw.programming.undo.UndoableAddRemove;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.netbeans.api.visual.widget.Widget;

/**
 * support-class for cut-and-paste-actions
 *
 *
 */
public final class CutAndPasteTool {

    /**
     * declaration-line for a part
     *
     * - format-parameter 1: id-string
     *
     * - format-parameter 2: id of prent-part
     *
     * - format-parameter 3: name of part
     *
     * - format-parameter 4: config-string
     */
    private static final String PART_REM_LINE = "rem P %s|%s|%s|%s\n";

    /**
     * declaration-line for a connection
     *
     * - format-parameter 1: id of source-part
     *
     * - format-parameter 2: name of source-pin
     *
     * - format-parameter 3: id of target-part
     *
     * - format-parameter 4: name of target-pin
     */
    private static final String EDGE_REM_LINE = "rem C %s:%s|%s:%s\n";

    /**
     * not instanciable
     */
    private CutAndPasteTool() {
    }

    /**
     * @return true if cut-and-paste is supported
     */
    public static boolean supportsCopyAndPaste() {
        return ClipboardSupport.supportsCopyAndPaste();
    }

    /**
     * serializes the given {@link IProgramPart} and pleces the result in paste-buffer
     *
     * @param program the program, cantainng the part to insert
     * @param part    the part to serialize
     */
    @SuppressWarnings("null")
    public static void createPasteBuffer(IProgram program, IProgramPart part) {
        StringBuilder progtext = new StringBuilder();
        Map<IProgramPart, String> idMap = new HashMap<>();
        AtomicInteger pid = new AtomicInteger(0);
        List<IProgramPart> partTypes = new ArrayList<>();
        List<IProgramPart> srcList = new ArrayList<>(1);
        srcList.add(part);
        // Collection is depth-first with each parent before its children. insertPartDeclaration
        // needs that order, because it resolves a parent id only from parts already declared.
        collectPartTypes(partTypes, srcList);
        // Part lines must come before connection lines, because the ids assigned here are what
        // insertConnectionDeclaration writes and the parser looks up.
        insertPartDeclaration(partTypes, pid, idMap, progtext);
        insertConnectionDeclaration(partTypes, idMap, progtext);
        // isPasteBufferAvail and pasteBuffer read the clipboard string's first line as a
        // ProgramType name and parse everything after it as these declarations.
        ClipboardSupport.addToClipboard(new ProgramPasteText(program.getType(), progtext.toString()));
    }

    /**
     * insert the part-declaration into the program-text
     *
     * @param partTypes the list of all types to declare
     * @param pid       the actual index for part-id's
     * @param idMap     the map from part to id-text
     * @param progtext  the actual program-text
     */
    private static void insertPartDeclaration(List<IProgramPart> partTypes, AtomicInteger pid,
            Map<IProgramPart, String> idMap, StringBuilder progtext) {
        for (IProgramPart listedPart : partTypes) {
            IProgramPart.IInformation info = listedPart.getLookup()
                    .lookup(IProgramPart.IInformation.class);
            IProgramPart.IConfiguration config = listedPart.getLookup()
                    .lookup(IProgramPart.IConfiguration.class);
            // Ids are lowercase hex with at least four digits: 0 gives "id0000" and 26 gives
            // "id001a". The ids stay unique past 0xffff, only longer.
            String idString = String.format("id%04x", pid.get());
            pid.incrementAndGet();
            IProgramPart parentPart = listedPart.getParent();
            idMap.put(listedPart, idString);
            // The copied root's parent lies outside the copy and has no id, so it is written as
            // "null". On paste such a part is attached to the paste target instead.
            String parentId = ((parentPart == null) || (idMap.get(parentPart) == null)) ? "null"
                    : idMap.get(parentPart);
            // The fields are joined by '|'. Only the config string, being last, may itself contain
            // '|', since the parser splits with a limit of 4.
            progtext.append(String.format(PART_REM_LINE, idString, parentId, info.getUniqueName(),
                    config.getConfigString()));
        }
    }

    /**
     * inserts the connection-declaration for all parts
     */
    @SuppressWarnings("null")
    private static void insertConnectionDeclaration(List<IProgramPart> partTypes, Map<IProgramPart, String> idMap,
            StringBuilder progtext) {
        Set<IProgramPart> partset = new HashSet<>(partTypes);
        for (IProgramPart listedPart : partTypes) {
            IProgramPart.IInformation info = listedPart.getLookup()
                    .lookup(IProgramPart.IInformation.class);
            for (Pin pin : info.getPins()) {
                Pin connectedPin = pin.getConnectedPin();
                // Each connection is written once, from its input pin. Connections to parts
                // outside the copied set are dropped.
                if ((connectedPin != null) && PinType.In.equals(pin.getPinType())
                        && partset.contains(connectedPin.getPart())) {
                    String id1 = idMap.get(pin.getPart());
                    String name1 = pin.getName();
                    String id2 = idMap.get(connectedPin.getPart());
                    String name2 = connectedPin.getName();
                    // The connected pin is written as the source and the input pin as the target,
                    // matching the EDGE_REM_LINE field order.
                    progtext.append(String.format(EDGE_REM_LINE, id2, name2, id1, name1));
                }
            }
        }
    }

    /**
     * returns all program-parts from the source-list with all child-parts. The child-parts are
     * resolved recursively.
     *
     * @param destlist the destination-list
     * @param srclist  the source
     */
    private static void collectPartTypes(List<IProgramPart> destlist, List<IProgramPart> srclist) {
        for (IProgramPart part : srclist) {
            destlist.add(part);
            if (part instanceof IGroupingProgramPart) {
                collectPartTypes(destlist, ((IGroupingProgramPart) part).getChildParts());
            }
        }
    }

    /**
     * tests if there are deserializable data on clipboard-buffer
     *
     * @return true if data for cut-and-paste are avaible
     */
    public static boolean containsClipboardData() {
        return ClipboardSupport.containsClipboardData();
    }

    /**
     * checks if there are deserializable data on clipboard-buffer for the actual
     * program-type
     *
     * @param program the program to insert data
     * @return true if deserializable-text is avaible for the given programtype
     */
    public static boolean isPasteBufferAvail(IProgram program) {
        boolean result = false;
        Optional<String> clipboardData = ClipboardSupport.getClipBoardData();
        if (clipboardData.isPresent()) {
            String datastring = clipboardData.get();
            String[] data = datastring.split("\n", 2);
            // valueOf throws IllegalArgumentException when the first line is not exactly a
            // ProgramType constant name.
            ProgramType progtype = ProgramType.valueOf(data[0]);
            result = program.supportsProgrammingType(progtype);
        }
        return result;
    }

    /**
     * deserializes the given text and inserts the parts into the given program at
     * the given position
     *
     * @param scene       the scene to insert the parts
     * @param clickedpart the program-part at clickposition, may be null
     * @param location    the point @ paste in canvas-coords
     */
    public static void pasteBuffer(ProgramGraphScene scene, ProgChangeNotificationSupport progChgSupport,
            IProgramPart clickedpart, Point location) {
        Optional<String> clipboardData = ClipboardSupport.getClipBoardData();

        if (clipboardData.isPresent()) {
            String datastring = clipboardData.get();
            // With a limit of 2 the split happens only at the first newline, so data[1] holds the
            // whole declaration text.
            String[] data = datastring.split("\n", 2);
            ProgramType progtype = ProgramType.valueOf(data[0]);
            if (scene.getProgramm().supportsProgrammingType(progtype)) {
                insertProgText(scene, progChgSupport, clickedpart, location, data[1]);
            }
        }
    }

    /**
     * parses the given program-text, adds the created parts and edges to the scene
     * and registers the change as undoable
     */
    @SuppressWarnings("null")
    private static void insertProgText(ProgramGraphScene scene, ProgChangeNotificationSupport progChgSupport,
            IProgramPart clickedpart, Point location, String progtext) {
        // The program text is captured before any change so the undo entry can restore it.
        String oldProgText = ProgConfigTools.createProgConfig(scene.getProgramm());
        IProgramPart parentPart = clickedpart;
        // Clicking a plain part pastes into that part's parent, which is top level if the parent
        // is null.
        if ((parentPart != null) && !(parentPart instanceof IGroupingProgramPart)) {
            // convert a child-part to it's real-parent
            parentPart = parentPart.getParent();
        }
        Point pointInScene = location;
        // location is local to the clicked part's widget, so it is first converted to scene
        // coordinates.
        if (clickedpart != null) {
            IProgramPart.IWidgetDescription wDesc = clickedpart.getLookup()
                    .lookup(IProgramPart.IWidgetDescription.class);
            pointInScene = wDesc.getWidget(scene).convertLocalToScene(location);
        }
        if (parentPart != null) {
            IProgramPart.IWidgetDescription wDesc = parentPart.getLookup()
                    .lookup(IProgramPart.IWidgetDescription.class);
            Widget widget = wDesc.getWidget(scene);
            if (widget instanceof IGroupingWidget) {
                // A grouping widget places its children in its own layer, so top-level pasted
                // parts get coordinates relative to that layer.
                pointInScene = ((IGroupingWidget) widget).convertSceneToLayer(pointInScene);
            }
        }

        List<IProgramPart> newparts = new ArrayList<>();
        PasteParseRunner runner = new PasteParseRunner(progtext, scene.getProgramm(), parentPart, pointInScene,
                newparts);
        // The parse runs synchronously. Afterwards newparts holds every created part, nested ones
        // included, in declaration order.
        runner.run();
        // add the parts into the scene
        Set<IProgramPart> usedParts = new HashSet<>();
        for (IProgramPart part : newparts) {
            // usedParts is shared with addProgrammPart, so a part already in it never gets a
            // second widget.
            if (!usedParts.contains(part)) {
                Widget widget = scene.addProgrammPart(part, usedParts);
                usedParts.add(part);
                // Nested parts are put into their parent's grouping widget. The cast requires that
                // widget to be an IGroupingWidget.
                if (part.getParent() instanceof IGroupingProgramPart) {
                    IGroupingProgramPart gPart = (IGroupingProgramPart) part.getParent();
                    IProgramPart.IWidgetDescription wDesc = (IProgramPart.IWidgetDescription) gPart.getLookup()
                            .lookup(IProgramPart.IWidgetDescription.class);
                    IGroupingWidget parentWidget = (IGroupingWidget) wDesc.getWidget(scene);
                    parentWidget.addWidget(widget);
                }
                scene.validate();
            }
        }
        // create the edges between the parts
        List<IProgramPart> partList = new ArrayList<>();
        collectPartTypes(partList, newparts);
        for (IProgramPart part : new LinkedHashSet<>(partList)) {
            IProgramPart.IInformation info = part.getLookup()
                    .lookup(IProgramPart.IInformation.class);
            for (Pin pin : info.getPins()) {
                Pin connectedPin = pin.getConnectedPin();
                // Edges are built only from input pins, one per connection, with the connected pin
                // as the source.
                if ((connectedPin != null) && PinType.In.equals(pin.getPinType())) {
                    Edge edge = new Edge();
                    scene.addEdge(edge);
                    scene.setEdgeSource(edge, connectedPin);
                    scene.setEdgeTarget(edge, pin);
                    edge.setTargetPin(pin);
                    edge.setSourcePin(connectedPin);
                    scene.validate();
                }
            }
        }
        scene.validate();

        // The before and after texts go into one undoable entry on the scene's undo chain.
        String newProgText = ProgConfigTools.createProgConfig(scene.getProgramm());
        UndoableAddRemove undoableAddR = new UndoableAddRemove(scene, progChgSupport, oldProgText, newProgText);
        UndoRedoTools.addUndoableToChain(scene.getUndoManager(), scene, undoableAddR);
    }

}
