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
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.SecondCounterWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Implementation of second counter part. It counts the elapsed run time in seconds and milliseconds.
 *
 */
public class SecondCounterProgramPart extends AbstractPart {

    /**
     * Base string to use for creating the autosave code for variables.
     */
    private static final String STRING_AUTOSAVEVARIABLE = "AUTOSAVE (%s,%s)\n";
    /**
     * The widget representing this part.
     */
    private SecondCounterWidget m_Widget = null;
    /**
     * The variable for milliseconds conter.
     */
    private String m_OutMilliSecVariable = null;
    /**
     * The variable for seconds counter.
     */
    private String m_OutSecVariable = null;
    /**
     * The last time, the basic code was executed. This controls the counting phase.
     */
    private String m_LastSecTime = null;
    /**
     * The variable containing the state of the enable pin.
     */
    private String m_RunEnableVariable = null;
    /**
     * The variable containing the systemtime before conversion.
     */
    private String m_SystimeTemp = null;
    /**
     * The list of pins of the part.
     */
    private final List<Pin> m_Pins;
    /**
     * Pin to control the execution.
     */
    private final Pin m_RunEnablePin;
    /**
     * Pin for reset.
     */
    private final Pin m_ResetPin;
    /**
     * Pin output of elapsed seconds.
     */
    private final Pin m_OutsecPin;
    /**
     * Pin for output of elapsed milliseconds.
     */
    private final Pin m_OutmillisecPin;
    /**
     * The tooltip text fragment.
     */
    private String m_TooltipBase;

    /**
     * Constructor.
     *
     */
    public SecondCounterProgramPart() {
        // A part built without a resolver is a prototype and has no pins.
        this(null);
    }

    /**
     * Constructor.
     *
     * @param resolver if null, the part is a prototype part.
     */
    public SecondCounterProgramPart(final IInformationResolver resolver) {
        super(EnumSet.of(PartType.Processing, PartType.Boolean));
        // Only a part made with a resolver gets pins. In a prototype every pin and the pin list
        // stay null, so getPins returns null. getSetupBasic and getBasic read the run enable and
        // reset pins and must not be called on a prototype.
        if (resolver != null) {
            m_Pins = new ArrayList<>(3);
            m_RunEnablePin = new Pin(PinType.In, PinValueType.BooleanValue, this, "runenablein"); //$NON-NLS-1$
            m_Pins.add(m_RunEnablePin);
            m_ResetPin = new Pin(PinType.In, PinValueType.BooleanValue, this, "resetin"); //$NON-NLS-1$
            m_Pins.add(m_ResetPin);
            m_OutsecPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, "outputsec"); //$NON-NLS-1$
            m_Pins.add(m_OutsecPin);
            m_OutmillisecPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, "outputmsec"); //$NON-NLS-1$
            m_Pins.add(m_OutmillisecPin);
        } else {
            m_RunEnablePin = null;
            m_ResetPin = null;
            m_OutsecPin = null;
            m_OutmillisecPin = null;
            m_Pins = null;
        }
        updateLanguage();
    }

    public String getTooltipBaseText() {
        // Fills the text on first use if it is still null.
        if (m_TooltipBase == null) {
            updateLanguage();
        }
        return m_TooltipBase;
    }

    @Override
    public void updateLanguage() {
        m_TooltipBase = ResourceTool.getResource("SecondCounterPart.Counter"); //$NON-NLS-1$
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * All five names must be allocated before getSetupBasic or getBasic runs, because both write
     * them into the generated code.
     */
    @Override
    protected void updateVariables() {
        m_OutSecVariable = getVariableCreator().createDoubleVariable();
        m_OutMilliSecVariable = getVariableCreator().createDoubleVariable();
        m_LastSecTime = getVariableCreator().createDoubleVariable();
        m_RunEnableVariable = getVariableCreator().createBooleanVariable();
        m_SystimeTemp = getVariableCreator().createDoubleVariable();
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("SecondCounterPart.Counter");//$NON-NLS-1$
    }

    @Override
    public String getUniqueName() {
        return "SecondCounter"; //$NON-NLS-1$
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Counter;
    }

    @Override
    public String getConfigString() {
        // Only the base widget settings are stored, since this part has no settings of its own.
        return getBaseWidgetConfiguration();
    }

    @Override
    public void setConfigString(final String config) {
        setBaseWidgetConfiguration(config);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        return null;
    }

    @Override
    public Widget getWidget(final Scene scene) {
        synchronized (this) {
            // A widget is built when none exists or when a non-null scene differs from the
            // widget's scene. A null scene reuses an existing widget.
            if (m_Widget == null
                    || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new SecondCounterWidget(scene, this);
                setupWidget(m_Widget);
            }
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(final Pin pin) {
        // Returns null when no widget exists yet or when the pin does not belong to this part.
        Widget result = null;
        if (m_Widget != null) {
            if (m_RunEnablePin != null && m_RunEnablePin.equals(pin)) {
                result = m_Widget.getRunEnablePinWidget();
            }
            if (m_ResetPin != null && m_ResetPin.equals(pin)) {
                result = m_Widget.getResetPinWidget();
            }
            if (m_OutsecPin != null && m_OutsecPin.equals(pin)) {
                result = m_Widget.getOutsecsPinWidget();
            }
            if (m_OutmillisecPin != null && m_OutmillisecPin.equals(pin)) {
                result = m_Widget.getOutmillisecsPinWidget();
            }
        }
        return result;
    }

    @Override
    public boolean supportsProgrammingType(final ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * Returns the run enable pin of the part.
     *
     * @return the run enable pin of the part.
     */
    public Pin getRunEnablePin() {
        return m_RunEnablePin;
    }

    /**
     * Returns the reset pin of the part.
     *
     * @return the reset pin of the part.
     */
    public Pin getResetPin() {
        return m_ResetPin;
    }

    /**
     * Returns the elapsed seconds pin.
     *
     * @return the elapsed seconds pin
     */
    public Pin getOutsecPin() {
        return m_OutsecPin;
    }

    /**
     * Returns the elapsed milliseconds pin.
     *
     * @return the elapsed milliseconds pin
     */
    public Pin getOutmillisecPin() {
        return m_OutmillisecPin;
    }

    /**
     * The returned list is immutable.
     */
    @Override
    public List<ProgramValidationError> validate() {
        //there are no config values that need validation here
        return Collections.emptyList();
    }

    @Override
    public IProgramPart createPart(final IInformationResolver resolver) {
        return new SecondCounterProgramPart(resolver);
    }

    @Override
    public String getSetupBasic() {
        final StringBuilder result = new StringBuilder();
        result.append("rem Aufgelaufene Laufzeit (sec) merken\n");
        // Milliseconds, seconds and last pass time are declared with AUTOSAVE and an initial value
        // of 0.
        result.append(String.format(STRING_AUTOSAVEVARIABLE, m_OutSecVariable, 0));
        result.append("rem Aufgelaufene Laufzeit (msec) merken\n");
        result.append(String.format(STRING_AUTOSAVEVARIABLE, m_OutMilliSecVariable, 0));
        result.append("rem Zeitpunkt des letzten Durchlaufs merken\n");
        result.append(String.format(STRING_AUTOSAVEVARIABLE, m_LastSecTime, 0));
        //initialize the last systemtime
        result.append("rem Initialisiere mit momentaner Systemzeit\n");
        result.append(String.format("%s = _REALTIME / 500000\n", m_SystimeTemp)); //500000 is the system to millisecond conversion
        // Setting the last pass time to the current time means the first delta in getBasic is
        // measured from setup.
        result.append(String.format("%s = %s\n", m_LastSecTime, m_SystimeTemp));
        // The run state is kept only when the enable pin is connected, which matches the branch in
        // getBasic that reads it.
        final Pin runenableRem = getRunEnablePin().getConnectedPin();
        if (runenableRem != null) {
            result.append("rem Laufzustand merken\n");
            result.append(String.format(STRING_AUTOSAVEVARIABLE, m_RunEnableVariable, 0));
        }
        //else means that there is no pin connected so, no Autosave needed for boolean variable
        result.append("\n");
        //end the autosaves
        return result.toString();
    }

    @Override
    public String getBasic() {
        final StringBuilder result = new StringBuilder();
        result.append("\n"); //to visualy segment this part
        //calculate the time elapsed since last pass through this basic code
        final String deltatime = getVariableCreator().createDoubleVariable();
        result.append("rem Hole Systemzeit\n");
        result.append(String.format("%s = _REALTIME / 500000\n", m_SystimeTemp));
        // A last pass time of 0 means no previous pass. The delta is then 0 rather than the whole
        // system time.
        result.append(String.format("if (%s == 0) then\n", m_LastSecTime));
        result.append("   rem Noch kein vorheriger Durchlauf stattgefunden\n");
        result.append(String.format("   %s = 0\n", deltatime));
        result.append("else\n");
        result.append("   rem ermittele Zeit seit letztem Durchlauf\n");
        result.append(String.format("   %s = %s - %s\n", deltatime, m_SystimeTemp, m_LastSecTime)); //so we always have delta time to add at end
        result.append("endif\n");
        result.append("rem Merke Zeitpunkt dieses Durchlaufs\n");
        result.append(String.format("%s = %s\n", m_LastSecTime, m_SystimeTemp)); //save current time for next iteration
        //now calculate the state of enable line
        if (getRunEnablePin().getConnectedPin() != null) {
            result.append("rem Falls bei letztem Durchlauf Runenable aktiv war...\n");
            result.append(String.format("if(%s > 0) then\n", m_RunEnableVariable));
            result.append("rem ... vergangene Zeit seit letztem Durchlauf zur Laufzeit addieren\n");
            result.append(String.format("    %s = %s + %s\n", m_OutMilliSecVariable, m_OutMilliSecVariable, deltatime));
            result.append("endif\n");
            final String runenableName = PinTools.getPinBasicName(m_RunEnablePin);
            result.append("rem Zustand Run enable auswerten \n");
            result.append(String.format("%s = %s\n", m_RunEnableVariable, runenableName));
        } else {
            // Without an enable connection, the counter always runs.
            result.append("rem Vergangene Zeit seit letztem Durchlauf zur Laufzeit addieren\n");
            result.append(String.format("%s = %s + %s\n", m_OutMilliSecVariable, m_OutMilliSecVariable, deltatime));
        }
        // Reset is applied after accumulation, so a pass with reset active ends at 0 ms. The
        // seconds value computed below is then 0 as well.
        if (getResetPin().getConnectedPin() != null) {
            final String resetName = PinTools.getPinBasicName(m_ResetPin);
            result.append("rem Zustand Reset auswerten \n");
            result.append(String.format("if(%s > 0) then\n", resetName));
            result.append(String.format("    %s = 0\n", m_OutMilliSecVariable));
            result.append("endif\n");
        }
        // Seconds are derived from milliseconds on every pass and never stored separately. For
        // example, 2750 ms gives 2 s.
        result.append("rem Sekundenwert = Millisekunden durch 1000 abgerundet\n");
        result.append(String.format("%s = Floor(%s / 1000) \n", m_OutSecVariable, m_OutMilliSecVariable));
        result.append("\n"); //to visualy segment this part
        return result.toString();
    }

    @Override
    public String getPinBasicName(final Pin pinName) {
        // Only the two output pins map to variables. Input pins and foreign pins give null.
        String result = null;
        if (m_OutsecPin != null && m_OutsecPin.equals(pinName)) {
            result = m_OutSecVariable;
        }
        if (m_OutmillisecPin != null && m_OutmillisecPin.equals(pinName)) {
            result = m_OutMilliSecVariable;
        }
        return result;
    }
}
