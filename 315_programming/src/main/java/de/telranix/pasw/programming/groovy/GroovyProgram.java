/*
 * Keeps the list of program parts for a Groovy program and turns it into source text. getBasic
 * takes the parts without a parent and sorts them with ProgramPartComparator. It then runs every
 * IGroovyCreator found in their lookups through prepare, the collection of imports, setup code and
 * main code, and finally finish. The result starts with a comment header from getHeader that
 * records the name, each part and each pin connection. Adding, removing and renaming fire property
 * changes to registered listeners, and changes that ChildChangeSupport reports for child parts are
 * passed on to the same listeners.
 */
package de.telranix.pasw.programming.groovy;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.UnsupportedLanguageException;
import de.telranix.pasw.programming.childparts.ChildChangeSupport;
import de.telranix.pasw.programming.tools.ProgramPartComparator;
import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Widget;

/**
 * This class holds all the code parts and is able to create the code.
 */
public class GroovyProgram implements IProgram {

    /**
     * Header line formats: the program name; a part as its id, parent id, unique name and
     * configuration string; and a connection as source id:pin followed by target id:pin.
     */
    private static final String NAME_REM_LINE = "// N %s\n";
    private static final String PART_REM_LINE = "// P %s|%s|%s|%s\n";
    private static final String EDGE_REM_LINE = "// C %s:%s|%s:%s\n";

    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);

    /**
     * All parts in insertion order, children included; getHeader numbers the parts by this order.
     */
    private final List<IProgramPart> m_PartTypes = new ArrayList<>();

    private String m_ProgramName = "";

    private final IInformationResolver m_Resolver;
    private final ChildChangeSupport m_ChildChgSupport;

    public GroovyProgram(IInformationResolver resolver) {
        m_Resolver = resolver;
        m_ChildChgSupport = new ChildChangeSupport(this);
        // Passes every child list change event unchanged to this program's own listeners, so they
        // hear about child changes as well as top-level ones.
        m_ChildChgSupport.addChildListChangeListener((evt) -> m_ChangeSupport.firePropertyChange(evt));
    }

    @Override
    public ProgramType getType() {
        return ProgramType.GroovyV1;
    }

    @Override
    public IInformationResolver getInformationResolver() {
        return m_Resolver;
    }

    @Override
    public void add(IProgramPart part) {
        m_PartTypes.add(part);
        m_ChildChgSupport.registerPart(part);
        // An old value of null with the part as the new value tells listeners that a part was
        // added; remove sends the reverse pair.
        m_ChangeSupport.firePropertyChange("parts", null, part);
    }

    @Override
    public void remove(IProgramPart part) {
        m_PartTypes.remove(part);
        m_ChildChgSupport.unregisterPart(part);
        // The part is closed once it has left the list and child tracking, and before listeners
        // hear of the removal.
        part.close();
        m_ChangeSupport.firePropertyChange("parts", part, null);
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.GroovyV1.equals(type);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Builds the comment header describing the program name, its parts and the
     * connections between their pins.
     */
    private String getHeader() {
        StringBuilder header = new StringBuilder();
        // The name line is written only when there is at least one part, so an empty program gets
        // an empty header.
        if (!m_PartTypes.isEmpty()) {
            header.append(String.format(NAME_REM_LINE, getName()));
        }
        Map<IProgramPart, String> idMap = new HashMap<>();
        int pid = 0;
        for (IProgramPart part : m_PartTypes) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            IProgramPart.IConfiguration config = part.getLookup().lookup(IProgramPart.IConfiguration.class);
            // Ids come from the list position in four hex digits: the third part gets id0002 and
            // the seventeenth gets id0010.
            String idString = String.format("id%04x", pid++);
            IProgramPart parentPart = part.getParent();
            idMap.put(part, idString);
            // The parent id is found only if the parent was placed earlier in the list; otherwise
            // the map has no entry yet and the lookup gives null.
            String parentId = parentPart == null ? "null" : idMap.get(parentPart);
            header.append(String.format(PART_REM_LINE, idString, parentId, info.getUniqueName(), config.getConfigString()));
        }
        for (IProgramPart part : m_PartTypes) {
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            for (Pin pin : info.getPins()) {
                Pin pin2 = pin.getConnectedPin();
                // Connections are written only from the In pin's side, with the connected pin
                // listed first, for example id0000:x|id0001:y.
                if (pin2 != null && PinType.In.equals(pin.getPinType())) {
                    String id1 = idMap.get(pin.getPart());
                    String name1 = pin.getName();
                    String id2 = idMap.get(pin2.getPart());
                    String name2 = pin2.getName();
                    header.append(String.format(EDGE_REM_LINE, id2, name2, id1, name1));
                }
            }
        }
        return header.toString();
    }

    public String getBasic() {
        StringBuilder importCode = new StringBuilder(1024);
        StringBuilder setupCode = new StringBuilder(1024);
        StringBuilder mainCode = new StringBuilder(1024);
        List<IProgramPart> parts = new ArrayList<>();
        for (IProgramPart part : m_PartTypes) {
            // Only parts without a parent are handed to code creators here.
            if (part.getParent() == null) {
                parts.add(part);
            }
        }
        // Sorting by connection depth, then by distance from the scene origin, sets the order in
        // which the code sections are appended.
        Collections.sort(parts, new ProgramPartComparator());
        List<IGroovyCreator> builders = new ArrayList<>();
        for (IProgramPart part : parts) {
            IGroovyCreator bCreator = part.getLookup().lookup(IGroovyCreator.class);
            if (bCreator != null) {
                builders.add(bCreator);
            }
        }
        // Every creator is prepared before any code is requested and finished only after all code
        // has been collected, so all code is gathered between the two phases.
        for (IGroovyCreator bCreator : builders) {
            bCreator.prepare();
        }
        // The set drops imports named by more than one creator; because it is a HashSet, the
        // import lines come out in no fixed order.
        Set<String> imports = new HashSet<>();
        for (IGroovyCreator bCreator : builders) {
            for (String imp : bCreator.getImports()) {
                imports.add(imp);
            }
            setupCode.append(bCreator.getSetupCode());
            mainCode.append(bCreator.getCode());
        }
        for (IGroovyCreator bCreator : builders) {
            bCreator.finish();
        }
        for (String imp : imports) {
            importCode.append("import ");
            importCode.append(imp);
            importCode.append("\n");
        }
        // Header, imports, setup code and main code are joined with a newline between each
        // section.
        return getHeader()
                + '\n'
                + importCode.toString()
                + '\n'
                + setupCode.toString()
                + '\n'
                + mainCode.toString();
    }

    @Override
    public List<ProgramValidationError> preValidate(IProgramPart part) {

        List<ProgramValidationError> result = new ArrayList<>();

        IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);

        // Only a new part whose main type is FinalLoop is checked, and one error is added for each
        // FinalLoop part already in the program, so a second loop is reported.
        if (PartType.FinalLoop.equals(info.getMainPartType())) {
            for (IProgramPart spart : getParts()) {
                IProgramPart.IInformation sinfo = spart.getLookup().lookup(IProgramPart.IInformation.class);
                if (sinfo != null && sinfo.isPartType(PartType.FinalLoop)) {
                    String mtext = ResourceTool.getResource("Repeater.OnlyOneLoop");
                    result.add(new ProgramValidationError(part, mtext));
                }
            }
        }

        return result;
    }

    @Override
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<>(20);
        // Collects the errors that each part reports about itself; an empty program yields an
        // empty list.
        for (IProgramPart part : getParts()) {
            result.addAll(part.validate());
        }
        return result;
    }

    @Override
    public List<IProgramPart> getParts() {
        // A read-only view of the live list: callers cannot change it, but it shows later
        // additions and removals.
        return Collections.unmodifiableList(m_PartTypes);
    }

    @Override
    public String getName() {
        return m_ProgramName;
    }

    @Override
    public void setName(String name) {
        final String oldProgramName = m_ProgramName;
        // Null becomes the empty string, and names longer than 256 characters are cut to their
        // first 256.
        if (name != null) {
            if (name.length() > 256) {
                m_ProgramName = name.substring(0, 256);
            } else {
                m_ProgramName = name;
            }
        } else {
            m_ProgramName = "";
        }
        // Listeners get the old and new name; PropertyChangeSupport sends nothing when the two are
        // equal, for example when the same name is set twice.
        m_ChangeSupport.firePropertyChange("programName", oldProgramName, m_ProgramName);
    }

    public boolean isGraphical() {
        // A program counts as graphical as soon as it holds any part.
        return !m_PartTypes.isEmpty();
    }

    @Override
    public IProgramPart createNewPart(IProgramPart part) throws UnsupportedLanguageException, NotLicensedException {
        // The new part is made by the IGroovyPartCreator in the given part's lookup; without one,
        // the part has no Groovy form and UnsupportedLanguageException is thrown.
        IGroovyPartCreator creator = part.getLookup().lookup(IGroovyPartCreator.class);
        if (creator != null) {
            IProgramPart result = creator.createPart();
            return result;
        }
        throw new UnsupportedLanguageException(ProgramType.GroovyV1);
    }

    public ConnectorState isAcceptable(Widget widget, Point point, Transferable transferable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void accept(Widget widget, Point point, Transferable transferable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
