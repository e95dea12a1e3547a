/*
 * Single-input boolean NOT block. It owns an input pin and a result pin, a lazily built widget,
 * and a Basic variable name that updateVariables allocates. getBasic emits one assignment of NOT
 * of the input into that variable, and getPinBasicName hands the same name to downstream parts.
 * validate reports an unconnected input and mirrors its errors into the widget when one exists;
 * getWidget runs it after every widget lookup, so the shown error state follows the pin
 * connections.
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
import de.telranix.pasw.programmingbase.widget.BooleanInvertWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class BooleanInvertProgramPart extends AbstractPart {

    private static final URL ICON_URL = BooleanAndProgramPart.class.getResource(
            "/de/telranix/pasw/programmingbase/images/BoolNotPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    /**
     * Holds the input pin, then the result pin, and is filled once in the constructor; getPins
     * returns this list itself.
     */
    private final List<Pin> m_Pins = new ArrayList<Pin>(2);
    private BooleanInvertWidget m_Widget = null;
    /**
     * Stores the Basic variable name.
     */
    private String m_OutVariable = null;
    private final Pin m_InputPin = new Pin(PinType.In, PinValueType.BooleanValue, this,
            GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());
    private final Pin m_ResultPin = new Pin(PinType.Out, PinValueType.BooleanValue, this,
            GlobalPinNameProvider.getNameForResultPin(), GlobalTranslationProvider.getTranslationForResultPin());

    public BooleanInvertProgramPart() {
        super(EnumSet.of(PartType.Processing));
        m_Pins.add(m_InputPin);
        m_Pins.add(m_ResultPin);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    public String getUniqueName() {
        return "programmingbase.BooleanNotPart";
    }

    public String getName() {
        return ResourceTool.getResource("MathPart.BooleanNot");
    }

    /**
     * {@inheritDoc}
     */
    public PartType getMainPartType() {
        return PartType.Boolean;
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new BooleanInvertProgramPart();
    }

    public ImageIcon getImageIcon() {
        return ICON;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateVariables() {
        // Each call draws a new name from the variable creator, so the assignment and
        // getPinBasicName change together. Until it first runs the name is null, so it must run
        // before getBasic.
        m_OutVariable = getVariableCreator().createBooleanVariable();
    }

    public boolean isResizeable() {
        return false;
    }

    public String getConfigString() {
        return getBaseWidgetConfiguration();
    }

    public void setConfigString(String config) {
        setBaseWidgetConfiguration(config);
    }

    public ConfigPanel getConfigPanel() {
        return null;
    }

    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // The widget is rebuilt when none exists yet, or when a non-null scene differs from
            // the scene of the current widget; a null scene reuses any existing widget.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new BooleanInvertWidget(scene, this);
                setupWidget(m_Widget);
            }
            // Revalidating here pushes the current error list into the widget just obtained.
            validate();
        }
        return m_Widget;
    }

    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        // Pins are matched by identity. The result is null when no widget exists yet, or when the
        // pin is neither of this part's two.
        if (m_Widget != null) {
            if (m_InputPin == pin) {
                result = m_Widget.getInputPinWidget();
            }
            if (m_ResultPin == pin) {
                result = m_Widget.getResultPinWidget();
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

    public Pin getInputPin() {
        return m_InputPin;
    }

    public Pin getResultPin() {
        return m_ResultPin;
    }

    /**
     * {@inheritDoc}
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // Only the input needs a connection; an unconnected result pin is not an error, so the
        // list holds zero or one entry.
        if (m_InputPin.getConnectedPin() == null) {
            final String mText = ResourceTool.getResource("MathPart.BoolNot.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getSetupBasic() {
        // This block does not have a declaration block.
        return "";
    }

    @Override
    public String getBasic() {
        // With the input resolving to X and the output variable Y, this yields Y = NOT(X) followed
        // by a newline.
        final String inputName = PinTools.getPinBasicName(m_InputPin);
        return String.format("%s = NOT(%s)\n", m_OutVariable, inputName);
    }

    /**
     * Returns the output variable whatever pin is passed, the input pin included.
     */
    public String getPinBasicName(Pin pin) {
        return m_OutVariable;
    }

    /**
     * {@inheritDoc}
     */
    public String getTooltipBaseText() {
        return "result = NOT(input)";
    }
}
