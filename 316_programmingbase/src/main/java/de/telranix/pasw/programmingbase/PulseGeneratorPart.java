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
import de.telranix.pasw.programmingbase.panel.PulseGeneratorConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.PulseGeneratorWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * part that varies the output state between off-time and on-time
 *
 */
public class PulseGeneratorPart extends AbstractPart {
	public final static int RISINGEDGE = 1;
	public final static int FALLINGEDGE = 2;

	/**
	 * Filled only when built with a resolver, in the order ctrl, state, start, end.
	 */
	private final List<Pin> m_Pins = new ArrayList<Pin>(1);

	/**
	 * -1 marks an unset time; validate and the tooltip test for it.
	 */
	private int m_OnTime = -1;
	private int m_OffTime = -1;

	private String m_OutputStateVar = null;
	private String m_StartTimeVar = null;


	private PulseGeneratorWidget m_Widget = null;

	private final Pin m_OutputPin;
	private final Pin m_FlowOutStartPin;
	private final Pin m_FlowOutEndPin;

	private final Pin m_CtrlInPin;


	/**
	 * ctor
	 */
	public PulseGeneratorPart() {
	    this(null);
	}

	/**
	 * ctor
	 */
	public PulseGeneratorPart(IInformationResolver ires) {
		super( EnumSet.of(PartType.Processing,PartType.Boolean));

		// Without a resolver all pins stay null and the pin list stays empty. getTimerCode reads
		// the control pin, so only resolver-built parts can emit timer code.
		if (ires!=null) {
			m_OutputPin = new Pin(PinType.Out, PinValueType.BooleanValue, this, "state");
			m_FlowOutStartPin = new Pin(PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getPinNameForOutStart());
			m_FlowOutEndPin = new Pin(PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getPinNameForOutEnd());
			m_CtrlInPin = new Pin(PinType.In, PinValueType.BooleanValue, this, "ctrl");

			m_Pins.add(m_CtrlInPin);
			m_Pins.add(m_OutputPin);
			m_Pins.add(m_FlowOutStartPin);
			m_Pins.add(m_FlowOutEndPin);
		} else {
			m_OutputPin = null;
			m_FlowOutStartPin = null;
			m_FlowOutEndPin = null;
			m_CtrlInPin = null;
		}
	}

	/**
	 * get time interval for on-state
	 * @return on-state time in ms
	 */
	public int getOnTime() {
		return m_OnTime;
	}

	/**
	 * set time interval for on-state
	 * @param interval
	 */
	public void setOnTime(int interval) {
		m_OnTime = interval;
		if (m_Widget != null) {
			m_Widget.showTimeInterval();
		}
	}

	/**
	 * get time interval for off-state
	 * @return off-state time in ms
	 */
	public int getOffTime() {
		return m_OffTime;
	}

	/**
	 * set time interval for off-state
	 * @param interval
	 */
	public void setOffTime(int interval) {
		m_OffTime = interval;
		if (m_Widget != null) {
			m_Widget.updateLanguage();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.programming.IPart#supportsProgrammingType(de.telranix.pasw.programming.ProgramType )
	 */
	@Override
	public boolean supportsProgrammingType(final ProgramType type) {
		return ProgramType.TelranixBasicV1.equals(type);
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#getUniqueName()
	 */
	@Override
	public String getUniqueName() {
		return "programmingbase.PulseGeneratorPart";
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#getName()
	 */
	@Override
	public String getName() {
		return ResourceTool.getResource("PulseGeneratorPart.Name");
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#getIcon()
	 */
	@Override
	public ImageIcon getIcon() {
		return null;
	}

	@Override
	/**
	 * create an IProgramPart instance of this class
	 * @return instance of a IProgramPart. The content of the object cannot be expected to be initialized
	 */
	public IProgramPart createPart(final IInformationResolver ires) {
		return new PulseGeneratorPart(ires);
	}

	public ImageIcon getImageIcon() {
		return null;
	}

	@Override
	public ConfigPanel getConfigPanel() {
		PulseGeneratorConfigPanel result = new PulseGeneratorConfigPanel();
		result.setPart(this);
		return result;
	}

	@Override
	/**
	 * Decide if part may be resized. This part is rigid in size
	 * @return true if part may be resized
	 */
	public boolean isResizeable() {
		return false;
	}

	@Override
	/**
	 * return setup code that declares the used variables
	 */
	public String getSetupBasic() {
		// define used variables
		final StringBuilder sbuild = new StringBuilder();
		sbuild.append("Rem pulse generator : variable for time marker of duration of output state\n");
		// The start-time variable starts at -1, and getTimerCode treats a negative value as the
		// first run. Names come from updateVariables; before it runs they format as "null".
		sbuild.append(String.format("AUTOSAVE (%s,-1)\n",m_StartTimeVar));
		sbuild.append("rem pulse generator : store old output state\n");
		sbuild.append(String.format("AUTOSAVE (%s,0)\n",m_OutputStateVar));
		return sbuild.toString();
	}

	@Override
	/**
	 * create all script variables of this part
	 */
	protected void updateVariables() {
		// The state variable holds 0 or 1, and the start variable holds a time stamp in _REALTIME
		// / 500000 units.
		m_OutputStateVar = getVariableCreator().createDoubleVariable();
		m_StartTimeVar = getVariableCreator().createDoubleVariable();
	}

	@Override
	/**
	 * update all text dependent gui stuff according to new language setting
	 */
	public void updateLanguage() {
		if (m_Widget!=null) m_Widget.updateLanguage();
	}


	@Override
	public List<ProgramValidationError> validate() {
		final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

		if (m_OnTime == -1) {
			final String text = ResourceTool.getResource("PulseGeneratorPart.OnTimeNotSet");
			result.add(new ProgramValidationError(this, text));
		}
		if (m_OffTime == -1) {
			final String text = ResourceTool.getResource("PulseGeneratorPart.OffTimeNotSet");
			result.add(new ProgramValidationError(this, text));
		}
		if (m_Widget != null) {
			m_Widget.setErrors(result);
		}
		return result;
	}

	@Override
	/**
	 * return configuration of widget for reproduction of the widget after reloading the program
	 * @return any non null string. Ideally costum encoded. Do not contain &lt; or &gt; chars
	 */
	public String getConfigString() {
		// Format is base*on*off, e.g. base*500*1000; unset times are written as -1.
		final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
		result.append("*");
		result.append(m_OnTime);
		result.append("*");
		result.append(m_OffTime);

		return result.toString();
	}

	@Override
	/**
	 * apply config string to widget.
	 * @param config previously generated config string instance
	 */
	public void setConfigString(final String config) {
		// Limit -1 keeps trailing empty fields. Fewer than three fields throws
		// ArrayIndexOutOfBoundsException, and an empty time field throws NumberFormatException.
		String[] configParts = config.split("\\*", -1);
		m_OnTime = Integer.parseInt(configParts[1]);
		m_OffTime = Integer.parseInt(configParts[2]);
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
	/**
	 * return widget that is instance of the widget related to the part of class IPart. If no widget is already autogenerated,
	 * it will be generated and set up
	 */
	public Widget getWidget(Scene scene) {
		synchronized (this) {
			// Rebuilt when none exists or the scene changed; a null scene keeps the current
			// widget.
			if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene))) {
				m_Widget = new PulseGeneratorWidget(scene, this);
				setupWidget(m_Widget);
			}
			if (m_Widget != null) {
				// Refreshes the shown times on every call.
				m_Widget.showTimeInterval();
			}
			validate();
		}

		return m_Widget;
	}

	@Override
	public Widget getPinWidget(Pin pin) {
		Widget result = null;

		if (m_Widget != null) {
			if (m_OutputPin == pin) {
				result = m_Widget.getStateOutPinWidget();
			}
			if (m_FlowOutEndPin == pin) {
				result = m_Widget.getEndOutPinWidget();
			}
			if (m_FlowOutStartPin == pin) {
				result = m_Widget.getStartOutPinWidget();
			}
			if (m_CtrlInPin == pin) {
				result = m_Widget.getCtrlInPinWidget();
			}

		}
		return result;
	}

	@Override
	/**
	 * write out body of pulse generator basic code
	 */
	public String getBasic() {
		// part generates no statements here
		// the pulse logic is written by getTimerCode
		return "";
	}

	@Override
	/**
	 * write out timer part of pulse generator
	 * @param lastcyclelengthVar name of variable containing length of duration
	 * 			of last cycle of basic program
	 */
	public String getTimerCode(final String lastcyclelengthVar) {
		final StringBuilder sbuild = new StringBuilder(1024);
		sbuild.append("\nRem pulse generator -->\n");
		// First-run block, entered only while the start time is negative.
		sbuild.append(String.format("if (%s < 0) then\n", m_StartTimeVar));

		// An unconnected control input means free running: the pulse starts at once and restarts
		// after every off-time.
		boolean  controlActivationByOutput = (m_CtrlInPin.getConnectedPin() == null);

		if (controlActivationByOutput) {
			sbuild.append("    Rem first run -> start output\n");
			sbuild.append(String.format("    %s = _REALTIME / 500000\n", m_StartTimeVar));
			sbuild.append(String.format("    %s = 1\n", m_OutputStateVar));
			getCallCode(sbuild, m_FlowOutStartPin, "    ");
		} else {
			final String inputValue = PinTools.getPinBasicName(m_CtrlInPin);
			sbuild.append("    Rem first run\n");
			sbuild.append(String.format("    if (%s > 0.5) then\n", inputValue));
			sbuild.append("        Rem first run and input is high -> start output\n");
			sbuild.append(String.format("        %s = _REALTIME / 500000\n", m_StartTimeVar));
			sbuild.append(String.format("        %s = 1\n", m_OutputStateVar));
			getCallCode(sbuild, m_FlowOutStartPin, "        ");
			sbuild.append("    else\n");
			sbuild.append("        Rem first run and input is low -> wait for raise of control input\n");
			// Backdating the start by the off-time makes the off-time condition below already
			// true, so the output turns on in the first cycle the control input is high. Example:
			// now 5000 and off-time 1000 give start 4000, and 4000 + 1000 <= 5000 + half cycle
			// holds.
			sbuild.append(String.format("        %s = _REALTIME / 500000 - %d\n", m_StartTimeVar, m_OffTime));
			sbuild.append(String.format("        %s = 0\n", m_OutputStateVar));
			sbuild.append("    endif\n");
		}
		sbuild.append("endif\n");

		controlActivationByOutput = (m_CtrlInPin.getConnectedPin() == null);

		if (controlActivationByOutput) {
			// Each deadline is compared against now plus half the last cycle length, so the switch
			// happens in the cycle nearest the deadline rather than always in the one after it.
			// Example: start 0, off-time 1000 and last cycle 100 switch once now reaches 950.
			sbuild.append(String.format("if ((%s < 0.5) and (%s + %s <= _REALTIME / 500000 + %s / 2)) then\n", m_OutputStateVar, m_StartTimeVar, m_OffTime, lastcyclelengthVar));
			sbuild.append("    Rem output state is low but off-time interval has been elapsed\n");
		} else {
			final String inputValue = PinTools.getPinBasicName(m_CtrlInPin);
			sbuild.append(String.format("if ((%s > 0.5) and (%s < 0.5) and (%s + %s <= _REALTIME / 500000 + %s / 2)) then\n", inputValue, m_OutputStateVar, m_StartTimeVar,	m_OffTime, lastcyclelengthVar));
			sbuild.append("    Rem output state is low but off-time interval has been elapsed\n");
			sbuild.append("    Rem restart allowed if control input is high\n");
		}
		// Restarting resets the time marker, so the on-time counts from here.
		sbuild.append(String.format("    %s = _REALTIME / 500000\n", m_StartTimeVar));
		sbuild.append(String.format("    %s = 1\n", m_OutputStateVar));
		getCallCode(sbuild, m_FlowOutStartPin, "    ");
		sbuild.append("endif\n");

		// Runs after the on-switch in the same pass. Since the start was just set to now, it also
		// fires there when the on-time is at most half the last cycle; an on-time of 0 sets and
		// clears the output and calls both flow pins in one cycle. Ending an on-phase never checks
		// the control input.
		sbuild.append(String.format("if ((%s > 0.5) and (%s + %s <= _REALTIME / 500000 + %s / 2)) then\n", m_OutputStateVar, m_StartTimeVar, m_OnTime, lastcyclelengthVar));
		sbuild.append("    Rem output state is high but on-time interval has been elapsed\n");
		sbuild.append(String.format("    %s = 0\n", m_OutputStateVar));
		sbuild.append(String.format("    %s = _REALTIME / 500000\n", m_StartTimeVar));
		getCallCode(sbuild, m_FlowOutEndPin, "    ");
		sbuild.append("endif\n");

		sbuild.append("Rem <-- pulse generator\n");
		return sbuild.toString();
	}

	/**
	 * Appends the connected flow pin's code, trimmed and indented, and nothing when the pin is
	 * unconnected or the code is blank. Trimming removes any trailing newline, so one is always
	 * appended.
	 */
	private void getCallCode(final StringBuilder sbuild, final Pin pin,	final String indent) {
		if (pin.getConnectedPin() != null) {
			final String code = PinTools.getPinBasicName(pin);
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
	/**
	 * get name of basic variable of pin. The pin must be part of the part
	 * @param pin valid pin instance of program part (only relevant for parts
	 * 			that use the same base class for different pins)
	 * @return basic variable name or null if this pin does not exist in this part
	 */
	public String getPinBasicName(final Pin pin) {
		String result = null;
		// Only the state output has a variable; flow and control pins give null.
		if (pin == m_OutputPin) {
			return m_OutputStateVar;
		}
		return result;
	}

	/**
	 * get control pin
	 * @return control input pin
	 */
	public Pin getControlInputPin() {
		return m_CtrlInPin;
	}

	/**
	 * get start flow output pin
	 * @return start flow output pin
	 */
	public Pin getFlowOutStartPin() {
		return m_FlowOutStartPin;
	}

	/**
	 * get state output pin
	 * @return state output pin
	 */
	public Pin getStateOutPin() {
		return m_OutputPin;
	}

	/**
	 * get end output output pin
	 * @return end output pin
	 */
	public Pin getFlowOutEndPin() {
		return m_FlowOutEndPin;
	}

	/**
	 * create tooltip text
	 * @return tooltip text, containing html line breaks
	 **/
	public String getToolTipBaseText() {
		// Lines are joined with an HTML <br>, and unset times show the "not set" text in angle
		// brackets.
		final StringBuilder result = new StringBuilder();
		if (m_OnTime == -1) {
			result.append(String.format("%s : <%s>", ResourceTool.getResource("PulseGeneratorPart.OnTime"), ResourceTool.getResource("PulseGeneratorPart.TimeNotSet")));
		} else {
			result.append(String.format("%s : %d %s", ResourceTool.getResource("PulseGeneratorPart.OnTime"), m_OnTime, ResourceTool.getResource("PulseGeneratorPart.MilliSec")));
		}
		result.append("<br>");
		if (m_OffTime == -1) {
			result.append(String.format("%s : <%s>", ResourceTool.getResource("PulseGeneratorPart.OffTime"), ResourceTool.getResource("PulseGeneratorPart.TimeNotSet")));
		} else {
			result.append(String.format("%s : %d %s", ResourceTool.getResource("PulseGeneratorPart.OffTime"), m_OffTime, ResourceTool.getResource("PulseGeneratorPart.MilliSec")));
		}

		return result.toString();
	}
}
