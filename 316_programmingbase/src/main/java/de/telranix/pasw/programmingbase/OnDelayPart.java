/*
 * Implements an on-delay timer block. Once the boolean input has stayed high for the configured
 * delay, the state output goes to 1 and the start flow pin runs; when the input falls, the state
 * returns to 0 and the end flow pin runs. getTimerCode emits this logic as BASIC for each cycle,
 * getSetupBasic initialises the two variables it uses, and getBasic emits nothing. updateVariables
 * must name those variables before either code generator is called. The delay, with -1 meaning
 * unset, is edited through OnDelayConfigPanel, saved in the config string and shown on the lazily
 * built widget, and validate reports an unset delay or an unconnected input.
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
import de.telranix.pasw.programmingbase.panel.OnDelayConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.OnDelayWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * This part is used as an on-delay.
 */
public class OnDelayPart extends AbstractPart {

    /**
     * Stays empty for templates and holds the input, state out, start and end pins for real parts.
     */
    private final List<Pin> m_Pins = new ArrayList<Pin>(4);
    /**
     * -1 marks an unset delay: validate reports it, and getTimerCode writes a placeholder instead
     * of a number.
     */
    private int m_DelayTime = -1;
    private String m_StartTimeVar = null;
    private String m_OutStateVar = null;
    private OnDelayWidget m_Widget = null;
    private final Pin m_StateOutPin;
    private final Pin m_FlowOutStartPin;
    private final Pin m_FlowOutEndPin;
    private final Pin m_InPin;

    /**
     * Creates a new instance of {@link OnDelayPart} without an
     * information resolver. This constructor is used to create empty templates
     * of this part.
     */
    public OnDelayPart() {
        this(null);
    }

    /**
     * Creates a new instance of {@link OnDelayPart}.
     *
     * @param resolver The {@link IInformationResolver} of the current context.
     * This can be null when using this {@link OnDelayPart} as a template.
     */
    public OnDelayPart(IInformationResolver resolver) {
        // The part is listed under both Processing and Boolean, and getMainPartType reports
        // Processing.
        super(EnumSet.of(PartType.Processing, PartType.Boolean));
        if (resolver != null) {
            m_StateOutPin = new Pin(PinType.Out, PinValueType.BooleanValue, this, GlobalPinNameProvider.getPinNameForOutState());
            m_FlowOutStartPin = new Pin(PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getPinNameForOutStart());
            m_FlowOutEndPin = new Pin(PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getPinNameForOutEnd());
            m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this,
                    GlobalPinNameProvider.getNameForInPin(),
                    GlobalTranslationProvider.getTranslationForInPin());
            m_Pins.add(m_InPin);
            m_Pins.add(m_StateOutPin);
            m_Pins.add(m_FlowOutStartPin);
            m_Pins.add(m_FlowOutEndPin);
        } else {
            // Template instances keep the empty pin list but have no pins. validate and
            // getTimerCode read m_InPin directly, so they must only run on parts built with a
            // resolver.
            m_StateOutPin = null;
            m_FlowOutStartPin = null;
            m_FlowOutEndPin = null;
            m_InPin = null;
        }
    }

    /**
     * Returns the delay time.
     *
     * @return Returns the delay time, or -1 if not set.
     */
    public int getDelayTime() {
        return m_DelayTime;
    }

    /**
     * Set the delay time.
     *
     * @param delayTime The delay time to be set.
     */
    public void setDelayTime(int delayTime) {
        m_DelayTime = delayTime;
        if (m_Widget != null) {
            m_Widget.showDelayTime();
        }
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.OnDelayPart"; //NOI18N
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("OnDelayPart.Name");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        return new OnDelayPart(resolver);
    }

    public ImageIcon getImageIcon() {
        return null;
    }

    @Override
    public ConfigPanel getConfigPanel() {
        OnDelayConfigPanel result = new OnDelayConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        final StringBuilder sbuild = new StringBuilder();
        sbuild.append("Rem On-delay : variable for time marker of input raise\n");
        // A start time of -1 means no delay interval is running, matching the "< 0" test in
        // getTimerCode. The state starts at 0, meaning the output is low.
        sbuild.append(String.format("%s = -1\n", m_StartTimeVar));
        sbuild.append("Rem On-delay : variable for output state\n");
        sbuild.append(String.format("%s = 0\n", m_OutStateVar));
        return sbuild.toString();
    }

    @Override
    protected void updateVariables() {
        // Both are double variables. The state variable holds 0 or 1 and is compared against 0.5
        // in getTimerCode.
        m_StartTimeVar = getVariableCreator().createDoubleVariable();
        m_OutStateVar = getVariableCreator().createDoubleVariable();
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public List<ProgramValidationError> validate() {
        final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // The two checks are independent, so an unset delay and an open input give two errors; the
        // flow outputs may stay unconnected.
        if (m_DelayTime == -1) {
            final String mText = ResourceTool.getResource("OnDelayPart.TimeNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_InPin.getConnectedPin() == null) {
            final String mText = ResourceTool.getResource("OnDelayPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getConfigString() {
        // A base "B" with a delay of 250 gives "B*250", and an unset delay is stored as "B*-1" and
        // read back as unset.
        final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*");
        result.append(m_DelayTime);
        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // The limit -1 keeps trailing empty fields. Element 1 must still parse as an integer, and
        // the base configuration must contain no "*" for the index to line up.
        String[] configParts = config.split("\\*", -1);
        m_DelayTime = Integer.parseInt(configParts[1]);
        setBaseWidgetConfiguration(configParts[0]);
        updateLanguage();
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Processing;
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // Locking on the part, a widget is created when none exists or when a non-null scene
            // differs from the widget's scene. On every call the delay display is then refreshed
            // and validation runs again.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new OnDelayWidget(scene, this);
                setupWidget(m_Widget);
            }
            if (m_Widget != null) {
                m_Widget.showDelayTime();
            }
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            // Pins are matched by identity. Unknown pins, or any pin asked for before a widget
            // exists, yield null.
            if (m_StateOutPin == pin) {
                result = m_Widget.getStateOutPinWidget();
            }
            if (m_FlowOutEndPin == pin) {
                result = m_Widget.getEndOutPinWidget();
            }

            if (m_FlowOutStartPin == pin) {
                result = m_Widget.getStartOutPinWidget();
            }

            if (m_InPin == pin) {
                result = m_Widget.getInPinWidget();
            }
        }
        return result;
    }

    @Override
    public String getBasic() {
        // Emits no per-step code; the block's logic is produced by getTimerCode.
        return ""; //NOI18N
    }

    @Override
    public String getTimerCode(String lastcyclelengthVar) {
        StringBuilder sbuild = new StringBuilder(1024);
        sbuild.append("\nRem On-delay -->\n");
        sbuild.append("Rem Output will rise on rise of input (delayed by specified time interval)\n");
        sbuild.append("Rem Output will fall on fall of input\n");
        // An unconnected input and an unset delay produce the literal placeholders "<input>" and
        // "<delay time>", so text can be generated even for an incomplete part.
        final String inputname = m_InPin.getConnectedPin() == null ? "<input>" : PinTools.getPinBasicName(m_InPin);
        // Values above 0.5 count as high, so the input is treated as a 0/1 number.
        sbuild.append(String.format("if (%s > 0.5) then\n", inputname));
        sbuild.append("    Rem input value is high\n");
        // The start time is taken only on the first high cycle, so it marks when the input rose,
        // and later high cycles keep it.
        sbuild.append(String.format("    if (%s < 0) then\n", m_StartTimeVar));
        sbuild.append("        Rem Delay interval not started til now -> set start time\n");
        sbuild.append(String.format("        %s = _REALTIME / 500000\n", m_StartTimeVar));
        sbuild.append("    endif\n");
        final String timestring = m_DelayTime == -1 ? "<delay time>" : Integer.toString(m_DelayTime);
        // This fires when the output is still low and start + delay is no later than the current
        // time plus half the last cycle length, so it can switch up to half a cycle early. For
        // example, start 10, delay 5, current time 14 and cycle length 2 give 15 <= 15, so the
        // output turns on.
        sbuild.append(String.format("    if ((%s < 0.5) and ((%s + %s) <= (_REALTIME / 500000 + %s / 2))) then\n", m_OutStateVar, m_StartTimeVar, timestring, lastcyclelengthVar));
        sbuild.append("        Rem Delay time elapsed but output still not active -> run start output\n");
        // Setting the state before the call keeps later cycles from running the start flow again
        // while the input stays high.
        sbuild.append(String.format("        %s = 1\n", m_OutStateVar));
        getCallCode(sbuild, m_FlowOutStartPin, "        ");
        sbuild.append("    endif\n");
        sbuild.append("else\n");
        sbuild.append("    Rem input value is low\n");
        // Any low cycle resets the timer, so a high pulse shorter than the delay never turns the
        // output on.
        sbuild.append(String.format("    %s = -1\n", m_StartTimeVar));
        // The end flow runs only if the output had actually turned on.
        sbuild.append(String.format("    if (%s > 0.5) then\n", m_OutStateVar));
        sbuild.append("        Rem Output still active -> run stop output\n");
        sbuild.append(String.format("        %s = 0\n", m_OutStateVar));
        getCallCode(sbuild, m_FlowOutEndPin, "        ");
        sbuild.append("    endif\n");
        sbuild.append("endif\n");
        sbuild.append("Rem <-- On-delay\n");
        return sbuild.toString();
    }

    /**
     * Appends the connected flow pin's BASIC name, trimmed and indented, as its own line. An
     * unconnected pin or a blank name adds nothing.
     */
    private void getCallCode(StringBuilder sbuild, Pin pin, String indent) {
        if (pin.getConnectedPin() != null) {
            final String code = PinTools.getPinBasicName(pin);
            if (code != null && !code.trim().isEmpty()) {
                sbuild.append(indent);
                sbuild.append(code.trim());
                if (!code.trim().endsWith("\n")) {
                    sbuild.append('\n'); //NOI18N
                }
            }
        }
    }

    @Override
    public String getPinBasicName(Pin pin) {
        String result = null;
        // Only the state output has a variable; the input and the flow pins yield null.
        if (pin == m_StateOutPin) {
            return m_OutStateVar;
        }
        return result;
    }

    /**
     * Returns the {@link Pin} used as input.
     *
     * @return The {@link Pin} used as input.
     */
    public Pin getInputPin() {
        return m_InPin;
    }

    /**
     * Returns the {@link Pin} used as output for the value of this part.
     *
     * @return The {@link Pin} used as output for the value of this part.
     */
    public Pin getStateOutPin() {
        return m_StateOutPin;
    }

    /**
     * Returns the {@link Pin} used as output when the input starts.
     *
     * @return The {@link Pin} used as output when the input starts.
     */
    public Pin getFlowOutStartPin() {
        return m_FlowOutStartPin;
    }

    /**
     * Returns the {@link Pin} used as output when the input ends.
     *
     * @return The {@link Pin} used as output when the input ends.
     */
    public Pin getFlowOutEndPin() {
        return m_FlowOutEndPin;
    }
}
