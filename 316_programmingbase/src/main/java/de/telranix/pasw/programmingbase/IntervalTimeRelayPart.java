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
import de.telranix.pasw.programmingbase.panel.IntervalTimeRelayConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.IntervalTimeRelayWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * The interval time relay part. A configured edge at the input starts a time
 * interval; the state output is true while the interval is running and the
 * flow pins are called at the start and at the end of the interval.
 */
public class IntervalTimeRelayPart extends AbstractPart {

    private final List<Pin> m_Pins = new ArrayList<Pin>(1);
    /**
     * Time interval in millisec. -1 specifies an invalid interval -> pls set to
     * different value !
     */
    private int m_TimeInterval = -1;
    /**
     * Time interval should be started by a rising edge at the inpout
     */
    public static final int RISINGEDGE = 1;
    /**
     * Time interval should be started by a falling edge at the inpout
     */
    public static final int FALLINGEDGE = 2;
    /**
     * Defines the edge type. The relay can be started by a rising edge, a
     * falling egde or by a rising edge OR a falling edge
     */
    private int m_EdgeType = RISINGEDGE;
    private String m_InputStatusVar = null;
    private String m_StartTimeVariable = null;
    private String m_TriggerArmedVariable = null;
    private String m_OutputStatusVar = null;
    private final Pin m_StateOutPin;
    private final Pin m_FlowOutStartPin;
    private final Pin m_FlowOutEndPin;
    private final Pin m_InPin;

    /**
     * A null resolver leaves all four pin fields null and the pin list empty. createPart passes a
     * resolver through, so parts built by it get their pins.
     */
    public IntervalTimeRelayPart() {
        this(null);
    }

    public IntervalTimeRelayPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.Processing, PartType.Boolean));

        // Pins exist only when a resolver is given. Methods that read m_InPin or the flow pins
        // (validate, getBasic, getTimerCode) need an instance built this way.
        if (resolver != null) {

            m_StateOutPin = new Pin(PinType.Out, PinValueType.BooleanValue,
                    this,
                    GlobalPinNameProvider.getPinNameForOutState());
            m_FlowOutStartPin = new Pin(PinType.Out, PinValueType.Flow,
                    this,
                    GlobalPinNameProvider.getPinNameForOutStart());
            m_FlowOutEndPin = new Pin(PinType.Out, PinValueType.Flow,
            		this, GlobalPinNameProvider.getPinNameForOutEnd());

            m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this,
            		GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());

            // The pin list holds the input first, then the state output, the start flow pin and
            // the end flow pin. getPins returns this list itself.
            m_Pins.add(m_InPin);
            m_Pins.add(m_StateOutPin);
            m_Pins.add(m_FlowOutStartPin);
            m_Pins.add(m_FlowOutEndPin);
        } else {
            m_StateOutPin = null;
            m_FlowOutStartPin = null;
            m_FlowOutEndPin = null;
            m_InPin = null;
        }
    }

    /**
     * define the number of millisec to use for the interval time
     *
     * @return interval time in millisec
     */
    public int getTimeInterval() {
        return m_TimeInterval;
    }

    /**
     * Set the time interval time to the given value
     *
     * @param interval The new interval time in millisec
     */
    public void setTimeInterval(int interval) {
        // Any value is stored. The -1 sentinel is reported by validate as unset, and an existing
        // widget redraws the interval.
        m_TimeInterval = interval;

        if (m_Widget != null) {
            m_Widget.showTimeInterval();
        }
    }

    /**
     * defines the type of edge at the input to trigger the start of the
     * interval
     *
     * @return an integer bitvector. Bit 0->rising edge triggers the interval
     * bit 1->falling edge triggers the interval
     */
    public int getEdgeType() {
        return m_EdgeType;
    }

    /**
     * Set the edge tye to the given value.
     *
     * @param edgeType An integer bitvector. Bit 0->rising edge triggers the
     * interval
     * bit 1->falling edge triggers the interval
     */
    public void setEdgeType(int edgeType) {
        // The value is stored without a range check. Values other than 1, 2 or 3 produce no edge
        // detection in getTimerCode, so the interval never starts. Only a value with neither low
        // bit set is reported by validate.
        m_EdgeType = edgeType;

        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.IntervalTimeRelayPart";
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("IntervalTimeRelayPart.Name");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public IProgramPart createPart(IInformationResolver ar) {
        return new IntervalTimeRelayPart(ar);
    }

    public ImageIcon getImageIcon() {
        return null;
    }

    @Override
    public ConfigPanel getConfigPanel() {
        IntervalTimeRelayConfigPanel result = new IntervalTimeRelayConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        // the start time marker is initialised with -1 (no interval running),
        // the old input state with -1 (first run)
        StringBuilder sbuild = new StringBuilder();
        // Only the Rem line depends on the edge type. For any other value no Rem line is written,
        // but both AUTOSAVE lines still are.
        switch (m_EdgeType) {
            case RISINGEDGE:
                sbuild.append("Rem interval time relay : variable for time marker of input raise (interval start)\n");
                break;
            case FALLINGEDGE:
                sbuild.append("Rem interval time relay : variable for time marker of input drop (interval start)\n");
                break;
            case (RISINGEDGE | FALLINGEDGE):
                sbuild.append("Rem interval time relay : variable for time marker of input raise/drop (interval start)\n");
                break;
        }

        // The start marker starts at -1. A negative marker means no interval is running, and the
        // edge tests in getTimerCode require that before they arm the trigger.
        sbuild.append(String.format("AUTOSAVE (%s,-1)\n", m_StartTimeVariable));

        sbuild.append("rem interval time relay : store old input state\n");
        sbuild.append(String.format("AUTOSAVE (%s,-1)\n", m_InputStatusVar));
        return sbuild.toString();
    }

    /**
     * Creates the four variables used by the generated basic code.
     */
    @Override
    protected void updateVariables() {
        // Each call creates four fresh variables, replacing the names used by earlier output.
        // Until this runs, the names are null and String.format writes "null" into the code.
        m_InputStatusVar = getVariableCreator().createDoubleVariable();
        m_OutputStatusVar = getVariableCreator().createDoubleVariable();
        m_StartTimeVariable = getVariableCreator().createDoubleVariable();
        m_TriggerArmedVariable = getVariableCreator().createDoubleVariable(); // this variable contains the status if the trigger was armed by input edge detection
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * Validates the content of this interval time relay part and returns a
     * list of resolved errors
     *
     * @return List of errors in this part
     */
    @Override
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

        // check if time interval is not set 
        if (m_TimeInterval == -1) {
            // -1 is the field's initial value and means the interval was never set.
            String mText = ResourceTool.getResource("IntervalTimeRelayPart.TimeNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        // Edge tyoe bit 0 and bit 1 can not be not be zero
        if ((m_EdgeType & 0x03) == 0) {
            String mText = ResourceTool.getResource("IntervalTimeRelayPart.NoEdgeSet");
            result.add(new ProgramValidationError(this, mText));
        }
        // Dereferences m_InPin, so this needs an instance built with a resolver.
        if (m_InPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("IntervalTimeRelayPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }

        // The same list is handed to the widget for display and returned to the caller.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }

        return result;
    }

    @Override
    public String getConfigString() {
        // The layout is "<base widget config>*<interval>*<edge type>". For example, base +
        // "*5000*3" means a 5000 millisec interval started by either edge.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*");
        result.append(m_TimeInterval);
        result.append("*");
        result.append(m_EdgeType);

        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // The limit -1 keeps trailing empty fields. Fields 1 and 2 must exist and parse as int, or
        // an exception is thrown. A '*' inside the base config would shift the fields.
        String[] configParts = config.split("\\*", -1);
        m_TimeInterval = Integer.parseInt(configParts[1]);
        m_EdgeType = Integer.parseInt(configParts[2]);

        // The fields were assigned directly, not through the setters, so the widget is refreshed
        // only by the updateLanguage call below.
        setBaseWidgetConfiguration(configParts[0]);

        updateLanguage();
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Processing;
    }

    @Override
    public Collection<Pin> getPins() {
        return this.m_Pins;
    }

    private IntervalTimeRelayWidget m_Widget = null;

    @Override
    public Widget getWidget(Scene scene) {
        // Locked so two callers cannot each build a widget for this part.
        synchronized (this) {
            // A widget is built when none exists or when a different non-null scene is asked for.
            // A null scene never replaces an existing widget.
            if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && !(m_Widget.getScene().equals(scene)))) {
                m_Widget = new IntervalTimeRelayWidget(scene, this);
                setupWidget(m_Widget);
            }
            if (m_Widget != null) {
                m_Widget.showTimeInterval();
            }
            // Validating here pushes the current errors onto a freshly built widget.
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;

        if (m_Widget != null) {
            // Pins are matched by identity. An unknown pin, or no widget yet, gives null.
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
        // "<input>" only marks an unconnected input in the listing; validate reports that case.
        String inputValue = (m_InPin.getConnectedPin() == null) ? "<input>" : PinTools.getPinBasicName(m_InPin);
        StringBuilder sbuild = new StringBuilder();
        sbuild.append("Rem Time interval relay : first run -> init input value\n");
        // Overwrites the stored input state only while it is below -0.5. A stored 0 or 1 is kept
        // for the edge comparison in getTimerCode.
        sbuild.append(String.format("if (%s < -0.5) then\n", m_InputStatusVar));
        sbuild.append(String.format("    %s = %s\n", m_InputStatusVar, inputValue));
        sbuild.append("endif\n");
        return sbuild.toString();
    }

    @Override
    public String getTimerCode(String lastcyclelengthVar) {
        String inputValue = (m_InPin.getConnectedPin() == null) ? "<input>" : PinTools.getPinBasicName(m_InPin);
        StringBuilder sbuild = new StringBuilder(1024);
        sbuild.append("\nRem interval time relay -->\n");
        // The trigger is cleared every cycle, so a start happens only in the cycle where the edge
        // is seen.
        sbuild.append(String.format("%s = 0\n", m_TriggerArmedVariable));
        // we put the edgeanalysis at the top of the procedure
        // Edge analysis -> is a new time interval started
        switch (m_EdgeType) {
            // An edge means the stored state differs from the current input. Rising also needs
            // input > 0.5, falling needs input < 0.5. The start marker < 0 test ignores edges
            // while an interval runs.
            case RISINGEDGE:
                sbuild.append("Rem Enable start of time interval if pos. slope at input and time interval is not running\n");
                sbuild.append(String.format("if ((%1$s <> %2$s) and (%3$s < 0) and (%2$s > 0.5)) then %4$s = 1 endif\n",
                        m_InputStatusVar, inputValue, m_StartTimeVariable, m_TriggerArmedVariable));
                break;
            case FALLINGEDGE:
                sbuild.append("Rem Enable start of time interval if neg. slope at input and time interval is not running\n");
                sbuild.append(String.format("if ((%1$s <> %2$s) and (%3$s < 0) and (%2$s < 0.5)) then %4$s = 1 endif\n",
                        m_InputStatusVar, inputValue, m_StartTimeVariable, m_TriggerArmedVariable));
                break;
            case (RISINGEDGE | FALLINGEDGE):
                sbuild.append("Rem Enable start of time interval if input has changed and time interval is not running\n");
                sbuild.append(String.format("if ((%1$s <> %2$s) and (%3$s < 0)) then %4$s = 1 endif\n",
                        m_InputStatusVar, inputValue, m_StartTimeVariable, m_TriggerArmedVariable));
                break;
        }
        // Stored after the edge test, so the next cycle compares against this cycle's input.
        sbuild.append(String.format("%s = %s\n", m_InputStatusVar, inputValue));
        // if an edge occurred start the time interval at this point in time - but
        // only if the last time interval has finished
        sbuild.append(String.format("if (%s > 0.5) then\n", m_TriggerArmedVariable));
        sbuild.append("    Rem Time interval not started til now -> start time interval\n");
        // old time interval stopped -> store start time marker and show state
        sbuild.append(String.format("    %s = _REALTIME / 500000\n", m_StartTimeVariable));
        sbuild.append(String.format("    %s = 1\n", m_OutputStatusVar));
        getCallCode(sbuild, m_FlowOutStartPin, "    ");
        sbuild.append("endif\n");
        // check if interval time for started time interval runout
        String delaystring = (m_TimeInterval == -1) ? "<delay time>" : Integer.toString(m_TimeInterval);
        // The interval ends up to half a cycle early, in the cycle nearest the exact end. Example,
        // same unit throughout: start 1000, interval 500, cycle 100 ends at the first cycle with
        // now >= 1450. Because this follows the start block, an interval of 0 starts and ends in
        // one cycle and calls both flow pins.
        sbuild.append(String.format("if ((%1$s > 0) and (%1$s + %2$s <= _REALTIME / 500000 + %3$s / 2)) then\n", m_StartTimeVariable, delaystring, lastcyclelengthVar));
        sbuild.append("    Rem Time interval is running but now time interval elapsed\n");
        // time interval is running and time interval runout is detected
        sbuild.append(String.format("    %s = -1\n", m_StartTimeVariable));
        sbuild.append(String.format("    %s = 0\n", m_OutputStatusVar));
        getCallCode(sbuild, m_FlowOutEndPin, "    ");
        sbuild.append("endif\n");
        sbuild.append("Rem <-- interval time relay\n");

        return sbuild.toString();
    }

    /**
     * Extracts the calls a part should make when the interval is started or
     * finished and appends it to the given stringbuilder
     *
     * @param sbuild The string builder to append to
     * @param pin The pin to obtain the command for. If no command is given
     * nothing is done here
     * @param indent Indentation of the commands to add
     */
    private void getCallCode(StringBuilder sbuild, Pin pin, String indent) {
        // Only a connected flow pin adds code. Null or blank code adds nothing.
        if (pin.getConnectedPin() != null) {
            String code = PinTools.getPinBasicName(pin);
            if (code != null && !code.trim().isEmpty()) {
                sbuild.append(indent);
                sbuild.append(code.trim());
                if (!code.trim().endsWith("\n")) {
                    sbuild.append('\n');
                }
            }
        }
    }

    @Override
    public String getPinBasicName(Pin pin) {
        String result = null;
        // Only the state output has a Basic variable. The flow pins and the input give null.
        if (pin == m_StateOutPin) {
            result = m_OutputStatusVar;
        }

        return result;
    }

    /**
     * Returns the input pin of this object
     *
     * @return The objects input pin
     */
    public Pin getInputPin() {
        return m_InPin;
    }

    /**
     * Return the statuspin of this inrervaltime relay object
     *
     * @return The pin the pulse status is sent over
     */
    public Pin getStateOutPin() {
        return m_StateOutPin;
    }

    /**
     * Return the start flow pin of this interval time relay part
     *
     * @return The pin which is activated at the start of the time interval
     */
    public Pin getFlowOutStartPin() {
        return m_FlowOutStartPin;
    }

    /**
     * Returns the end flow pin
     *
     * @return The pin which is activated at the end of the time interval
     */
    public Pin getFlowOutEndPin() {
        return m_FlowOutEndPin;
    }

    public String getToolTipBaseText() {
        StringBuilder result = new StringBuilder();
        int delaytime = getTimeInterval();

        // The -1 sentinel is shown as the "not set" text instead of a number.
        if (delaytime == -1) {
            result.append(String.format("<%s>", ResourceTool.getResource("IntervalTimeRelayPart.TimeNotSet")));
        } else {
            result.append(String.format("%d millisec.", delaytime));
        }
        result.append("<br>");

        switch (m_EdgeType) {
            case RISINGEDGE:
                result.append(ResourceTool.getResource("IntervalTimeRelayPart.ToolTipRisingEdge"));
                break;
            case FALLINGEDGE:
                result.append(ResourceTool.getResource("IntervalTimeRelayPart.ToolTipFallingEdge"));
                break;
            case (RISINGEDGE | FALLINGEDGE):
                result.append(ResourceTool.getResource("IntervalTimeRelayPart.ToolTipAllEdges"));
                break;
            // Covers every value other than 1, 2 and 3, including 0.
            default:
                result.append(ResourceTool.getResource("IntervalTimeRelayPart.ToolTipNoEdgeSpecified"));
                break;
        }

        return result.toString();
    }
}
