/*
 * Provides a calculation part with four input pins and one result pin, and turns the connected
 * inputs into one Basic assignment that chains them with a single operator. Subclasses supply the
 * pins through factory methods called from the constructor, along with the operator, the icon and
 * the output variable via setOutVariable. validate requires at least two connected inputs and
 * passes its errors to the widget once one exists; getBasic uses the same count and emits nothing
 * below two. The widget is created lazily for each scene and maps each pin to its pin widget.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.Math4InWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Stellt die Grundfunktionalitaet eines Berechnungsbausteins mit 4 Inputs zur
 * Verfuegung. Es muessen mindestens zwei Inputs verbunden sein.
 * 
 */
public abstract class AbstractMath4InPart extends AbstractPart {

	/**
	 * Holds A, B, C, D and the result pin in that order; getPins returns this list itself.
	 */
	private final List<Pin> m_Pins = new ArrayList<Pin>(5);
	private Math4InWidget m_Widget = null;
	/**
	 * Name of the Basic variable that receives the result; it stays null until setOutVariable is
	 * called.
	 */
	private String m_OutVariable = null;
	private final Pin m_APin;
	private final Pin m_BPin;
	private final Pin m_CPin;
	private final Pin m_DPin;
	private final Pin m_ResultPin;

	/**
	 * C-Tor
	 */
	public AbstractMath4InPart() {
		// The create methods are overridable calls made before subclass fields are initialized, so
		// implementations must not depend on subclass instance state.
		super(EnumSet.of(PartType.Processing));
		m_APin = createAPin();
		m_BPin = createBPin();
		m_CPin = createCPin();
		m_DPin = createDPin();
		m_ResultPin = createResultPin();
		m_Pins.add(m_APin);
		m_Pins.add(m_BPin);
		m_Pins.add(m_CPin);
		m_Pins.add(m_DPin);
		m_Pins.add(m_ResultPin);
	}

	@Override
	public void updateLanguage() {
		if (m_Widget != null) {
			m_Widget.updateLanguage();
		}
	}

	/**
	 * Liefert den Operator der Berechnung der verwendet werden soll
	 * (bspw. +, -, ...).
	 * 
	 * @return Operator für die Berechnung
	 */
	public abstract String getOperand();

	/**
	 * Liefert das Symbol für den Baustein.
	 * 
	 * @return Symbol für den Baustein
	 */
	public abstract ImageIcon getImageIcon();

	/**
	 * Liefert den konkreten A Pin des Bausteins.
	 * 
	 * @return A Pin
	 */
	public abstract Pin createAPin();

	/**
	 * Liefert den konkreten B Pin des Bausteins.
	 * 
	 * @return B Pin
	 */
	public abstract Pin createBPin();

	/**
	 * Liefert den konkreten C Pin des Bausteins.
	 * 
	 * @return C Pin
	 */
	public abstract Pin createCPin();

	/**
	 * Liefert den konkreten D Pin des Bausteins.
	 * 
	 * @return D Pin
	 */
	public abstract Pin createDPin();

	/**
	 * Liefert den konkreten Resultat Pin des Bausteins.
	 * 
	 * @return Resultat Pin
	 */
	public abstract Pin createResultPin();

	@Override
	public String getConfigString() {
		return this.getBaseWidgetConfiguration();
	}

	@Override
	public String getPinBasicName(final Pin pin) {
		// Returns the out variable for every pin, whether input or result.
		return m_OutVariable;
	}

	@Override
	public Widget getPinWidget(final Pin pin) {
		// Stays null when no widget exists yet or when the pin is not one of this part's five.
		Widget result = null;
		if (m_Widget != null) {
			if (m_APin != null && m_APin.equals(pin)) {
				result = m_Widget.getAPinWidget();
			}
			if (m_BPin != null && m_BPin.equals(pin)) {
				result = m_Widget.getBPinWidget();
			}
			if (m_CPin != null && m_CPin.equals(pin)) {
				result = m_Widget.getCPinWidget();
			}
			if (m_DPin != null && m_DPin.equals(pin)) {
				result = m_Widget.getDPinWidget();
			}
			if (m_ResultPin != null && m_ResultPin.equals(pin)) {
				result = m_Widget.getResultPinWidget();
			}
		}
		return result;
	}

	@Override
	public Collection<Pin> getPins() {
		return m_Pins;
	}

	/**
	 * @return A-Pin
	 */
	public Pin getAPin() {
		return m_APin;
	}

	/**
	 * @return B-Pin
	 */
	public Pin getBPin() {
		return m_BPin;
	}

	/**
	 * @return C-Pin
	 */
	public Pin getCPin() {
		return m_CPin;
	}

	/**
	 * @return D-Pin
	 */
	public Pin getDPin() {
		return m_DPin;
	}

	/**
	 * @return Resultat-Pin
	 */
	public Pin getResultPin() {
		return m_ResultPin;
	}

	@Override
	public Widget getWidget(final Scene scene) {

		synchronized (this) {
			// A new widget is built when none exists, or when a non-null scene differs from the
			// current widget's scene; a null scene with an existing widget reuses that widget. The
			// lock keeps concurrent callers from building two widgets.
			if (m_Widget == null || scene != null
					&& m_Widget != null
					&& !m_Widget.getScene().equals(scene)) {
				m_Widget = new Math4InWidget(scene, this);
				setupWidget(m_Widget);
			}
		}

		return m_Widget;
	}

	@Override
	public void setConfigString(final String config) {
		this.setBaseWidgetConfiguration(config);
	}

	@Override
	public boolean supportsProgrammingType(final ProgramType type) {
		return ProgramType.TelranixBasicV1.equals(type);
	}

	@Override
	public List<ProgramValidationError> validate() {
		final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(
				1);

		// Wir benötigen mindestens zwei Verbindungen
		final List<Pin> inputlist = new ArrayList<Pin>();
		// Inputs are counted in A, B, C, D order, whichever are connected; for example, only B and
		// D connected gives two, which passes.
		if (m_APin.getConnectedPin() != null) {
			inputlist.add(m_APin);
		}
		if (m_BPin.getConnectedPin() != null) {
			inputlist.add(m_BPin);
		}
		if (m_CPin.getConnectedPin() != null) {
			inputlist.add(m_CPin);
		}
		if (m_DPin.getConnectedPin() != null) {
			inputlist.add(m_DPin);
		}

		// No connection reports one error and exactly one connection reports another; two to four
		// connections leave the list empty.
		if (inputlist.isEmpty()) {
			result.add(new ProgramValidationError(this,
					ResourceTool.getResource("MathPart.NoInputConnected")));
		} else if (inputlist.size() < 2) {
			result.add(new ProgramValidationError(
					this,
					ResourceTool
							.getResource("MathPart.AtLeast2InputsMustbeConnected")));
		}

		// The widget receives the list even when it is empty.
		if (m_Widget != null) {
			m_Widget.setErrors(result);
		}
		return result;
	}

	@Override
	public String getBasic() {

		// Connected inputs keep A-to-D order, so gaps close up: with A and C connected, out
		// variable V and operator +, case 2 emits V = a + c, where a and c are the Basic names
		// PinTools gives for those pins.
		final List<String> inputlist = new ArrayList<String>();

		if (m_APin.getConnectedPin() != null) {
			inputlist.add(PinTools.getPinBasicName(m_APin));
		}
		if (m_BPin.getConnectedPin() != null) {
			inputlist.add(PinTools.getPinBasicName(m_BPin));
		}
		if (m_CPin.getConnectedPin() != null) {
			inputlist.add(PinTools.getPinBasicName(m_CPin));
		}
		if (m_DPin.getConnectedPin() != null) {
			inputlist.add(PinTools.getPinBasicName(m_DPin));
		}

		String result = "";
		switch (inputlist.size()) {
		case 2:
			result = String.format("%s = %s %s %s\n", m_OutVariable,
					inputlist.get(0), getOperand(),
					inputlist.get(1));
			break;
		case 3:
			result = String.format("%s = %s %s %s %s %s\n", m_OutVariable,
					inputlist.get(0), getOperand(),
					inputlist.get(1), getOperand(),
					inputlist.get(2));
			break;
		case 4:
			result = String.format("%s = %s %s %s %s %s %s %s\n", m_OutVariable,
					inputlist.get(0), getOperand(),
					inputlist.get(1), getOperand(),
					inputlist.get(2), getOperand(),
					inputlist.get(3));
			break;
		// Zero or one connected input yields empty code, the same cases that validate rejects.
		default:
			result = "";
		}

		return result;
	}

	/**
	 * Variable die das Ergebnis aufnimmt.
	 * 
	 * @param out
	 *            Out-Variable
	 */
	protected void setOutVariable(final String out) {
		m_OutVariable = out;
	}
}
