/*
 * Models a resizable group node in a visual flow program and turns the parts it contains into a
 * Basic subroutine. The part exposes one flow input pin and one flow output pin, draws itself
 * through one GroupWidget per scene, and stores a free-text comment that is serialized with the
 * widget layout. Code generation lives in the inner BasicCreator, which the lookup publishes next
 * to the part itself. updateVariables must run first so the sub gets a label; then getSetupBasic
 * emits the sub body, and getBasic or getPinBasicName emit the gosub that calls it.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.IBasicPartCreator;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.jasic.AbstractGroupBasicCreator;
import de.telranix.pasw.programmingbase.panel.GroupConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.GroupWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class GroupProgramPart extends AbstractGroupingPart implements IBasicPartCreator {

    private static final URL ICON_URL      = GroupProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/GroupPart.png");
    private static final ImageIcon ICON    = new ImageIcon(ICON_URL);
    /**
     * Holds the flow-in and flow-out pins in that order, and getPins hands out this list directly.
     */
    private final List<Pin> m_Pins         = new ArrayList<Pin>(1);
    private final Pin m_FlowInPin          = new Pin(PinType.In, PinValueType.Flow, this, "flowin");
    private final Pin m_FlowOutPin         = new Pin(PinType.Out, PinValueType.Flow, this, "flowout");
    private GroupWidget m_Widget           = null;
    /**
     * Free-text comment that the widget shows and that is repeated in the rem remarks of the
     * generated sub and gosub lines; it starts empty.
     */
    private String m_GroupComment          = "";
    /*
     * Initializing the creator with this instance,
     * so the creator can ask the group implementation for inner parts.
     */
    private final BasicCreator m_BasicCreator = new BasicCreator(this);
    /**
     * The fixed lookup holds this part and its Basic creator, so callers looking for a Basic
     * generator find the inner creator.
     */
    private final Lookup m_Lookup             = Lookups.fixed(this, m_BasicCreator);

    public GroupProgramPart() {
        super(EnumSet.of(PartType.Grouping));
        m_Pins.add(m_FlowInPin);
        m_Pins.add(m_FlowOutPin);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    /**
     * Stores the comment and, if a widget already exists, lets it refresh the shown comment; with
     * no widget yet, the new text is used once a widget is created.
     */
    public void setGroupComment(String comment) {
        m_GroupComment = comment;
        if (m_Widget != null) {
            m_Widget.setGroupComment();
        }
    }

    public String getGroupComment() {
        return m_GroupComment;
    }

    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * Delegates so the creator fetches a fresh label for the sub; until this runs, the sub name is
     * empty.
     */
    protected void updateVariables() {
        m_BasicCreator.updateVariables();
    }

    public String getUniqueName() {
        return "programmingbase.Group";
    }

    public String getName() {
        return ResourceTool.getResource("GroupPart.Name");
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    public ConfigPanel getConfigPanel() {
        GroupConfigPanel panel = new GroupConfigPanel();
        panel.setPart(this);
        return panel;
    }

    public Widget getWidget(final Scene scene) {
        synchronized (this) {
            // A new widget is built when none exists, or when a non-null scene differs from the
            // current widget's scene; a null scene reuses any existing widget. The lock makes
            // check and create a single step.
            if ((m_Widget == null)
                    || ((scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene))) {
                m_Widget = new GroupWidget(scene, this);
                setupWidget(m_Widget);
            }
        }
        return m_Widget;
    }

    /**
     * Matches pins by identity; any other pin, or a call made before the widget exists, yields
     * null.
     */
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            if (m_FlowInPin == pin) {
                result = m_Widget.getInPin();
            }
            if (m_FlowOutPin == pin) {
                result = m_Widget.getOutPin();
            }
        }
        return result;
    }

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * Ignores the resolver and returns a fresh group with an empty comment and its own pins.
     */
    public IProgramPart createPart(final IInformationResolver resolver) {
        return new GroupProgramPart();
    }

    public PartType getMainPartType() {
        return PartType.Grouping;
    }

    public List<ProgramValidationError> validate() {
        return Collections.emptyList();
    }

    /**
     * template: '[base widget configuration]*[BASE64 comment]'
     */
    public String getConfigString() {
        // The Base64Add-encoded comment is joined after the base layout with a single '*'.
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(getBaseWidgetConfiguration());
        sbuild.append('*');
        sbuild.append(Base64Add.toBase64(m_GroupComment));
        return sbuild.toString();
    }

    /**
     * template: '[base widget configuration]*[BASE64 comment]'
     */
    public void setConfigString(String config) {
        // Splits on every '*': the first piece is the layout and the second is the encoded
        // comment; without a '*', the stored comment is left as it was.
        String[] configParts = config.split("\\*");
        if (configParts.length > 1) {
            m_GroupComment = Base64Add.fromBase64(configParts[1]);
        }
        setBaseWidgetConfiguration(configParts[0]);
    }

    public boolean isResizeable() {
        return true;
    }

    public Pin getInPin() {
        return m_FlowInPin;
    }

    public Pin getOutPin() {
        return m_FlowOutPin;
    }

    class BasicCreator extends AbstractGroupBasicCreator {

        /**
         * Label of the generated sub, shared by the sub header and every gosub line; it is empty
         * until updateVariables runs.
         */
        private String m_SubName;

        public BasicCreator(IGroupingProgramPart gPart) {
            super(gPart);
            m_SubName = "";
        }

        @Override
        protected void updateVariables() {
            m_SubName = getVariableCreator().createLabel();
        }

        @Override
        public String getSetupBasic() {
            //Indent each inner line.
            //Basic has no blocks, but for formatting it looks better this way.
            String inner = getInnerBasic().replace("\n", "\n  ");

            // Trace: inner "a\nb\n" becomes "a\n  b\n  " after indenting, the trailing two spaces
            // are cut and a leading "\n  " is added, giving "\n  a\n  b\n".
            if (inner.length() > 2) {
                //remove last seperator spaces
                inner = "\n  " + inner.substring(0, inner.length() - 2);
            }

            // Empty inner code becomes a single newline so the sub still has a body line.
            if (inner.isEmpty()) {
                inner = "\n";
            }

            //Store inner values in a sub.
            StringBuilder sbuild = new StringBuilder();
            // Setup code of the inner parts goes in front of the sub, so it stays outside the
            // subroutine.
            sbuild.append(String.format("%s\nsub %s rem --> Group %s\n", getInnerSetupBasic(), m_SubName, m_GroupComment));
            sbuild.append(inner + "\n");
            sbuild.append(String.format("endsub rem <-- Group %s\n", m_GroupComment));
            return sbuild.toString();
        }

        private String createBasicString() {
            StringBuilder sbuild = new StringBuilder();
            //Call the sub, and after calling the sub, continue with the values behind the group.
            sbuild.append(String.format("gosub %s rem Call to Group %s\n", m_SubName, m_GroupComment));
            // The out pin's Basic name is appended right after the gosub so the flow continues
            // past the group.
            if (m_FlowOutPin.getConnectedPin() != null) {
                //If the out pin of this part is set, also append it after calling.
                String actionPost = PinTools.getPinBasicName(m_FlowOutPin);
                sbuild.append(actionPost);
            }

            return sbuild.toString();
        }

        @Override
        public String getBasic() {
            String result = "";
            // With an unconnected flow-in pin, the group starts a chain itself and emits its gosub
            // here; when the pin is connected, the upstream part gets the same text through
            // getPinBasicName, so it is not emitted twice.
            if (m_FlowInPin.getConnectedPin() == null) {
                result = createBasicString();
            }
            return result;
        }

        public String getPinBasicName(final Pin pin) {
            String result = null;
            // Only the flow-in pin yields code; asking about any other pin returns null.
            if (pin == m_FlowInPin) {
                result = createBasicString();
            }
            return result;
        }
    }
}
