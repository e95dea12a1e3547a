/*
 * Holds the top-level parts of a virtual device program and turns them into the source of a class
 * extending VirtualDeviceDescription. getProgramCode sorts the parts, runs every code creator's
 * prepare before collecting imports, init code and method code, and adds one calcValue branch per
 * part that computes a result. getHeader prefixes that source with comment lines recording each
 * part and connection, which setCode later feeds to VirtualParseRunner to rebuild the parts
 * through createNewPart and add. Changes to the part list reach listeners as "parts" events, and
 * child-list events from ChildChangeSupport are passed on unchanged.
 */
package de.telranix.pasw.programming.virtual;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.UnsupportedLanguageException;
import de.telranix.pasw.programming.childparts.ChildChangeSupport;
import de.telranix.pasw.programming.tools.ProgramPartComparator;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Widget;

public class VirtualProgram implements IProgram {

    private static final String PACKAGE_PREFIX_TELRANIX = "de.telranix.pasw.";
    // P id|id|name|configstring
    private static final String PART_REM_LINE = "// P %s|%s|%s|%s\n";
    // C id:name|id:name
    private static final String EDGE_REM_LINE = "// C %s:%s|%s:%s\n";
    /**
     * Source of both the "parts" events and the forwarded child-list events.
     */
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
    /**
     * Top-level parts only; children are reached through their grouping parent.
     */
    private final List<IProgramPart> m_Parts = new ArrayList<>();
    /**
     * One counter for every part created through this program, so generated variable names never
     * repeat within it.
     */
    private final VariableCreator m_Creator = new VariableCreator();
    private final IDevice m_Device;
    private final ChildChangeSupport m_ChildChgSupport;

    public VirtualProgram(IDevice device) {
        m_Device = device;
        // The listener registered next forwards each child-list event to this program's own
        // listeners.
        m_ChildChgSupport = new ChildChangeSupport(this);
        m_ChildChgSupport.addChildListChangeListener(
                evt -> m_ChangeSupport.firePropertyChange(evt)
        );
    }

    @Override
    public IInformationResolver getInformationResolver() {
        return null;
    }

    @Override
    public ProgramType getType() {
        return ProgramType.VirtualGroovy;
    }

    /**
     * The given part acts as a template: its IVisualPartCreator builds a fresh part bound to this
     * program's device and shared variable counter, and a template without one is rejected.
     */
    @Override
    public IProgramPart createNewPart(IProgramPart part) throws UnsupportedLanguageException, NotLicensedException {
        IVisualPartCreator creator = part.getLookup().lookup(IVisualPartCreator.class);
        if (creator == null) {
            throw new UnsupportedLanguageException(ProgramType.TelranixBasicV1);
        }
        return creator.createPart(m_Device, m_Creator);
    }

    @Override
    public List<ProgramValidationError> preValidate(IProgramPart part) {
        return Collections.<ProgramValidationError>emptyList();
    }

    /**
     * Registering with the child support is what makes changes inside this part's children reach
     * listeners; the event carries the new part as its new value.
     */
    @Override
    public void add(IProgramPart part) {
        m_Parts.add(part);
        m_ChildChgSupport.registerPart(part);
        m_ChangeSupport.firePropertyChange("parts", null, part);
    }

    /**
     * The part is closed even if it was not in the list; the event carries it as the old value.
     */
    @Override
    public void remove(IProgramPart part) {
        m_Parts.remove(part);
        m_ChildChgSupport.unregisterPart(part);
        part.close();
        m_ChangeSupport.firePropertyChange("parts", part, null);
    }

    @Override
    public List<IProgramPart> getParts() {
        // A read-only view that still reflects later adds and removes.
        return Collections.unmodifiableList(m_Parts);
    }

    @Override
    public List<ProgramValidationError> validate() {
        return Collections.<ProgramValidationError>emptyList();
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.VirtualGroovy.equals(type);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener lst) {
        m_ChangeSupport.removePropertyChangeListener(lst);
    }

    public String getProgramCode() {

        // The TreeSet drops duplicate imports from parts and writes them in sorted order.
        Set<String> imps = new TreeSet<>();
        imps.add("de.telranix.pasw.extdevice.virtual.VirtualDeviceDescription");
        imps.add("de.telranix.pasw.database.DeviceInformation");
        imps.add("de.telranix.pasw.device.ValueType");
        imps.add("de.telranix.pasw.device.Values");
        imps.add("de.telranix.pasw.device.Types");
        imps.add("java.util.HashSet");
        imps.add("java.util.Set");
        StringBuilder initPart = new StringBuilder(1024);
        StringBuilder methPart = new StringBuilder(1024);
        StringBuilder calcPart = new StringBuilder(1024);

        List<IProgramPart> parts = new ArrayList<>(getParts());
        // Same comparator as getHeader, so the code fragments follow the header's part order.
        Collections.sort(parts, new ProgramPartComparator());

        // prepare the parts
        for (IProgramPart part : parts) {
            IVisualCodeCreator coder = part.getLookup().lookup(IVisualCodeCreator.class);
            if (coder != null) {
                coder.prepare();
            }
        }

        // collect the code fragments
        for (IProgramPart part : parts) {
            IVisualCodeCreator coder = part.getLookup().lookup(IVisualCodeCreator.class);
            if (coder != null) {
                imps.addAll(coder.getImports());
                initPart.append(coder.getInitCode());
                methPart.append(coder.getMethodCode());
            }

            IVisualCalcCodeCreator calcCoder = part.getLookup().lookup(IVisualCalcCodeCreator.class);
            if (calcCoder != null) {
                ValueType vType = calcCoder.getResultValueType();
                // A value type with Values X and Types Y gives "if(ValueType.valueOf(Values.X,
                // Types.Y).equals(vType)) {" with "result = <code>" inside; the branches have no
                // else, so when several match, the last one's result stands.
                calcPart.append("if(ValueType.valueOf(Values.");
                calcPart.append(vType.getValue().name());
                calcPart.append(", Types.");
                calcPart.append(vType.getType().name());
                calcPart.append(").equals(vType)) {\n    result = ");
                calcPart.append(calcCoder.getResultCode());
                calcPart.append("\n}\n");
            }

        }

        StringBuilder result = new StringBuilder(10240);
        // The header comes before the imports, so the parse markers are the first lines of the
        // generated text.
        result.append(getHeader());
        for (String imp : imps) {
            result.append(String.format("import %s;\n", imp));
        }
        result.append("class asdf extends VirtualDeviceDescription {\n    ");
        // Each newline in the fragments is replaced with a newline plus indentation: four spaces
        // for class members and eight inside init and calcValue.
        result.append(methPart.toString().replace("\n", "\n    "));
        result.append("\n    public void init() {\n        ");
        result.append(initPart.toString().replace("\n", "\n        "));
        result.append("    }\n");
        result.append("    public float calcValue(final ValueType vType){\n");
        // result starts as NaN, so a vType that no branch matches returns NaN.
        result.append("        float result = Float.NaN\n        ");
        result.append(calcPart.toString().replace("\n", "\n        "));
        result.append("        return result\n");
        result.append("    }\n");
        result.append("}\n");

        return result.toString();
    }

    /**
     * Every drop onto the program is rejected, and accept does nothing.
     */
    public ConnectorState isAcceptable(Widget widget, Point point, Transferable transferable) {
        return ConnectorState.REJECT_AND_STOP;
    }

    public void accept(Widget widget, Point point, Transferable transferable) {
    }

    /**
     * Current parts are unregistered and closed without firing "parts" events; null leaves the
     * program empty, and any other text is parsed at once on the calling thread.
     */
    public void setCode(String srcCode) {
        for (IProgramPart part : m_Parts) {
            m_ChildChgSupport.unregisterPart(part);
            part.close();
        }
        m_Parts.clear();
        if (srcCode == null) {
            return;
        }
        // getInformationResolver returns null, so the runner receives null as its resolver.
        VirtualParseRunner runner = new VirtualParseRunner(srcCode, this, getInformationResolver());
        runner.run();
    }

    /**
     * Builds the "// P" and "// C" comment lines that VirtualParseRunner reads back.
     */
    private String getHeader() {
        StringBuilder header = new StringBuilder();

        Map<IProgramPart, String> idMap = new HashMap<>();
        int pid = 0;

        List<IProgramPart> parts = new ArrayList<>(getParts());
        Collections.sort(parts, new ProgramPartComparator());

        // one line per part
        for (IProgramPart part : parts) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            IProgramPart.IConfiguration config = part.getLookup().lookup(IProgramPart.IConfiguration.class);
            // Ids follow sort order: "id0000", "id0001" and so on.
            String idString = String.format("id%04x", pid);
            IProgramPart parentPart = part.getParent();
            idMap.put(part, idString);

            // The parent's id is taken from parts already numbered in this loop; a part without a
            // parent is written as "null", which the parser reads as top-level.
            String parentId = (parentPart == null) ? "null" : idMap.get(parentPart);

            header.append(
                    String.format(PART_REM_LINE,
                            idString,
                            parentId,
                            info.getUniqueName(),
                            config.getConfigString()
                    )
            );
            pid++;
        }

        // Each connection is written once, from its input pin, with the connected pin first, so
        // input "in" of id0001 linked to "out" of id0000 gives "// C id0000:out|id0001:in" and the
        // parser calls setConnectedPin on the "out" pin.
        for (IProgramPart part : parts) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            for (Pin pin : info.getPins()) {
                Pin pin2 = pin.getConnectedPin();
                if (pin2 != null && PinType.In.equals(pin.getPinType())) {

                    String id1 = idMap.get(pin.getPart());
                    String name1 = pin.getName();
                    String id2 = idMap.get(pin2.getPart());
                    String name2 = pin2.getName();

                    header.append(
                            String.format(EDGE_REM_LINE,
                                    id2, name2,
                                    id1, name1
                            )
                    );
                }
            }

        }

        return header.toString();
    }

}
