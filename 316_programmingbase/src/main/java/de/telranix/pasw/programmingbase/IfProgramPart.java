/*
 * Branches a flow program on a boolean input and renders the branch as a single Basic if
 * statement. The part owns one boolean input pin and two flow outputs, one for the true case and
 * one for the false case, shown through one IfWidget per scene. Validation reports an unconnected
 * input and pushes the errors onto the widget. getWidget reruns validation on each call, so the
 * widget's error display follows the current wiring. The part has no setup code, variables, config
 * panel or pin names of its own.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.IfWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class IfProgramPart extends AbstractPart {

    private static final URL ICON_URL = IfProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/IfPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    /**
     * Pins in order: boolean input, true output, false output.
     */
    private final List<Pin> m_Pins = new ArrayList<Pin>(3);
    private final Pin m_FlowOutTruePin = new Pin(PinType.Out, PinValueType.Flow, this, "outTrue");
    private final Pin m_FlowOutFalsePin = new Pin(PinType.Out, PinValueType.Flow, this, "outFalse");
    /**
     * The input takes its name and its translated label from the global providers rather than from
     * a fixed string.
     */
    private final Pin m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());
    private IfWidget m_Widget = null;

    public IfProgramPart() {
        super(EnumSet.of(PartType.Processing, PartType.Boolean));
        m_Pins.add(m_InPin);
        m_Pins.add(m_FlowOutTruePin);
        m_Pins.add(m_FlowOutFalsePin);
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    protected void updateVariables() {
    }

    public boolean isResizeable() {
        return false;
    }

    public String getName() {
        return ResourceTool.getResource("IfPart.Name");
    }

    public String getUniqueName() {
        return "programmingbase.If";
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    public ImageIcon getImageIcon() {
        return ICON;
    }

    public PartType getMainPartType() {
        return PartType.Processing;
    }

    /**
     * The config string is only the base widget layout, since the part has no settings of its own.
     */
    public String getConfigString() {
        return getBaseWidgetConfiguration();
    }

    public void setConfigString(String config) {
        setBaseWidgetConfiguration(config);
    }

    /**
     * There is no configuration panel because the part has nothing to configure.
     */
    public ConfigPanel getConfigPanel() {
        return null;
    }

    /*
     * Returns the widget for the given scene; a new one is created
     * if none exists yet or the existing one belongs to another scene.
     */
    public Widget getWidget(final Scene scene) {
        synchronized (this) {
            if ((m_Widget == null)
                    || ((scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene))) {
                m_Widget = new IfWidget(scene, this);
                setupWidget(m_Widget);
            }
            // Runs on each call, even when the widget is reused, so the error markers match the
            // current connections.
            validate();

        }
        return m_Widget;
    }

    /*
     * Returns the UI element of the given pin, or null if there is no widget yet.
     */
    public Widget getPinWidget(Pin pin) {
        // Pins are matched by identity; unknown pins or a missing widget give null.
        Widget result = null;
        if (m_Widget != null) {
            if (m_FlowOutFalsePin == pin) {
                result = m_Widget.getOutFalsePinWidget();
            }
            if (m_FlowOutTruePin == pin) {
                result = m_Widget.getOutTruePinWidget();
            }
            if (m_InPin == pin) {
                result = m_Widget.getInPinWidget();
            }
        }
        return result;
    }

    public Pin getOutTruePin() {
        return m_FlowOutTruePin;
    }

    public Pin getOutFalsePin() {
        return m_FlowOutFalsePin;
    }

    public Pin getInPin() {
        return m_InPin;
    }

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public Collection<Pin> getPins() {
        return m_Pins;
    }

    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // An unconnected input is the only error checked; otherwise the list stays empty, and a
        // fresh list is built on each call.
        if (m_InPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("IfPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        // The widget receives the list even when it is empty, which clears earlier errors.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getSetupBasic() {
        return "";
    }

    @Override
    public String getBasic() {
        String actionFalse = "";
        // The else branch is added only for a connected false pin. Example: condition x, true
        // action a and false action b give "if (x) then a else b endif"; without the false
        // connection the result is "if (x) then a endif".
        if (m_FlowOutFalsePin.getConnectedPin() != null) {
            actionFalse = " else " + PinTools.getPinBasicName(m_FlowOutFalsePin);
        }
        return String.format("if (%s) then %s%s endif\n",
                PinTools.getPinBasicName(m_InPin),
                PinTools.getPinBasicName(m_FlowOutTruePin),
                actionFalse);
    }

    /**
     * No pin of this part supplies Basic text to other parts; its code comes only from getBasic.
     */
    public String getPinBasicName(Pin pin) {
        return null;
    }

    /**
     * Ignores the resolver and returns a new, unconnected part.
     */
    public IProgramPart createPart(final IInformationResolver resolver) {
        return new IfProgramPart();
    }
}
