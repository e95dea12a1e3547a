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
import de.telranix.pasw.programmingbase.panel.PrintConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.PrintWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * part for generating print outs
 *
 */
public class PrintProgramPart extends AbstractPart {

	/**
	 * Stored by ordinal in the config string, so reordering or inserting constants changes the
	 * target of saved programs.
	 */
	public enum LogTarget {
		Log,
		Debug,
		RS232
	}

	private final Pin m_InPin = new Pin(  PinType.In, PinValueType.UniversalValue, this, GlobalPinNameProvider.getNameForValuePin() , GlobalTranslationProvider.getTranslationForValuePin());
	/**
	 * Holds only the input pin; getPins hands out this list itself.
	 */
	private final List<Pin> m_Pins =new ArrayList<Pin>(3);
	private PrintWidget m_Widget=null;

	private LogTarget m_LogTarget = LogTarget.Debug;

	public PrintProgramPart() {
		super(EnumSet.of(PartType.Out) );

		this.m_Pins.add(m_InPin);
	}

	@Override
	public void updateLanguage() {
		if (m_Widget!=null) m_Widget.updateLanguage();
	}

	@Override
	protected void updateVariables() {

	}


	@Override
	public String getUniqueName() {
		return "programmingbase.PrintingPart";
	}

	@Override
	public String getName() {
		return ResourceTool.getResource("PrintPart.Name");
	}

	@Override
	public PartType getMainPartType() {
		return PartType.Out;
	}

	@Override
	/**
	 * no icon for print part
	 */
	public ImageIcon getIcon() {
		return null;
	}

	@Override
	public de.telranix.pasw.programming.ui.ConfigPanel getConfigPanel() {
		final PrintConfigPanel result = new PrintConfigPanel();
		result.setPart(this);
		return result;
	}

	public LogTarget getLogTarget() {
		return this.m_LogTarget;
	}

	public void setLogTarget( final LogTarget log) {
		this.m_LogTarget = log;
	}

	//--------------- Swing related stuff

	@Override
	public Widget getWidget(final Scene scene) {
		synchronized( this) {
			// A widget is rebuilt when none exists or the scene differs; a null scene keeps the
			// current widget.
			if ((this.m_Widget==null) || ((scene!=null) && (this.m_Widget!=null) && ! this.m_Widget.getScene().equals(scene))) {
				this.m_Widget = new PrintWidget(scene,this);
				setupWidget(this.m_Widget);
			}
			// Revalidated on every call so the widget shows current errors.
			validate();
		}

		return this.m_Widget;
	}

	@Override
	/**
	 * receive the widget for a pin
	 * @return widget for pin or null if pin is not part of this program part
	 */
	public Widget getPinWidget(final Pin pin) {
		Widget result = null;
		if (this.m_Widget!=null) {
			if (this.m_InPin==pin) {
				result = this.m_Widget.getInPinWidget();
			}
			}


		return result;
	}
	//--------------- 	Generic part stuff

	@Override
	/**
	 * no setup code is needed
	 */
	public String getSetupBasic() {
		return "";
	}

	@Override
	public boolean supportsProgrammingType(final ProgramType type) {
		return ProgramType.TelranixBasicV1.equals(type);
	}

	@Override
	public Collection<Pin> getPins() {
		return this.m_Pins;
	}

	@Override
	/**
	 * create an IProgramPart instance of this class
	 * @return instance of a IProgramPart. The content of the object cannot be expected to be initialized
	 */
	public IProgramPart createPart(final IInformationResolver ires) {
		return new PrintProgramPart();
	}

	@Override
	/**
	 * Print input value to given target
	 */
	public String getBasic() {
		final String inputName = PinTools.getPinBasicName(this.m_InPin);
		String target="";

		// Debug has an empty target, so the statement is a plain print with no channel.
		switch( this.m_LogTarget) {
		case Debug:
			target="";
			break;
		case RS232:
			target="#SER232";
			break;
		case Log:
		default:
			target="#LOG";
			break;

		}
	    // The escaped \\n emits a BASIC string literal "\n" after the value. Example: Log with
	    // input v gives print #LOG v, "\n", and RS232 puts #SER232 in place of #LOG.
	    return String.format("print %s %s, \"\\n\"\n", target, inputName);
	}

	@Override
	/**
	 * there is no output pin
	 * @return null because pin is unknown
	 */
	public String getPinBasicName(final Pin pin) {
		// No output pin exists, so no pin has a BASIC variable.
		return null;
	}

	/**
	 * @return the InPin
	 */
	public Pin getInPin() {
		return this.m_InPin;
	}

	@Override
	public List<ProgramValidationError> validate() {
		final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
		// The only error is an unconnected input; the list is also pushed to the widget.
		if (this.m_InPin.getConnectedPin() == null) {
			final String text = ResourceTool.getResource("PrintPart.InputNotConnected");
			result.add(new ProgramValidationError(this,
					text));
		}
		if (this.m_Widget!=null) this.m_Widget.setErrors(result);
		return result;
	}

	@Override
	/**
	 * return configuration of widget for reproduction of the widget after reloading the program
	 * @return any non null string. Ideally costum encoded. Do not contain &lt; or &gt; chars
	 */
	public String getConfigString() {
		final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
		result.append('*');
		// Format is base configuration, '*', target ordinal, e.g. base*2 for RS232.
		result.append(this.m_LogTarget.ordinal());
		return result.toString();
	}

	@Override
	/**
	 * apply config string to widget.
	 * @param config previously generated config string instance
	 */
	public void setConfigString(final String config) {
		// The base configuration must not contain '*', or the fields shift. A non-numeric target
		// throws NumberFormatException, and an ordinal outside 0..2 throws
		// ArrayIndexOutOfBoundsException.
		final String[] configParts = config.split("\\*");

		setBaseWidgetConfiguration(configParts[0]);

		if (configParts.length>=2) {
			final int logMode = Integer.parseInt(configParts[1]);
			this.m_LogTarget =LogTarget.values()[logMode];
		} else {
			// Config strings without a target field fall back to Log, not to the Debug default of
			// a new part.
			this.m_LogTarget = LogTarget.Log;
		}
	}

	@Override
	public boolean isResizeable() {
		return false;
	}

}
