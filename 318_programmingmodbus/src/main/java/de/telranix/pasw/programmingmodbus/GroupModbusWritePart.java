/*
 * Configures a program part that writes values to a Modbus slave over RS485 or TCP, and generates
 * the BASIC code that performs the write. The value list drives the input pins. setValueList gives
 * each value with a non-empty title one input pin, Boolean for BITVALUE and double otherwise. Two
 * maps keep that pin-to-value link in both directions, and m_Pins holds the error pin first.
 * getConfigString and setConfigString store the settings as '*'-separated fields. getSetupBasic
 * emits the record declaration and constant fields, and getBasic emits the per-cycle assignments
 * followed by the write call. Both rely on updateVariables having named the record first.
 */
package de.telranix.pasw.programmingmodbus;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingmodbus.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingmodbus.modbus.ModbusFunction;
import de.telranix.pasw.programmingmodbus.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValue;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.programmingmodbus.modbus.ModbusWriteValuesTableModel;
import de.telranix.pasw.programmingmodbus.panel.GroupModbusConfigPanel;
import de.telranix.pasw.programmingmodbus.tools.ResourceTool;
import de.telranix.pasw.programmingmodbus.widget.GroupModbusWriteWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class GroupModbusWritePart extends AbstractModbusPart {

	/**
	 * Template for record field names: setValueList names the value at list index i "var" plus i,
	 * for example var2 for index 2, whether or not that value has a pin.
	 */
	private static final String VARNAMEFORMAT = "var%d";

	/**
	 * Template for input pin names, using the same list index as the value, so pin numbers have
	 * gaps where values with an empty title get no pin.
	 */
	private static final String VALUENAMEFORMAT = "value%d";

	/**
	 * Liste der Pins
	 */
	private final List<Pin> m_Pins = new ArrayList<Pin>(1);

	/**
	 * Error Out Pin
	 */
	private final Pin m_ErrorOutPin;

	/**
	 * das Widget
	 */
	private GroupModbusWriteWidget m_Widget = null;

	/**
	 * der Tooltiptext
	 */
	private String m_ToolTipText = null;

	/**
	 * Objektname für Modbus-Set-Data
	 */
	private String m_ModbusWriteRecord = null;

	/**
	 * Mapping von ModbusValue auf einen Eingabe-Pin
	 */
	private final Map<ModbusValue, Pin> m_ModbusValue2PinMap = new HashMap<ModbusValue, Pin>();

	/**
	 * Mapping von Pin auf einen Modbus-Value
	 */
	private final Map<Pin, ModbusValue> m_Pin2ModbusValueMap = new HashMap<Pin, ModbusValue>();

	/**
	 * Konstruktor
	 */
	public GroupModbusWritePart() {
		// Delegates with a null resolver; createPart is the path that hands a resolver to new
		// parts.
		this(null);
	}

	/**
	 * Konstruktor
	 * 
	 * @param resolver
	 *            der Informationsresolver
	 */
	public GroupModbusWritePart(IInformationResolver resolver) {
		// The part is both a processing and an output part, and getMainPartType reports Out.
		super(EnumSet.of(PartType.Processing, PartType.Out), resolver);
		m_ErrorOutPin = new Pin(PinType.Out, PinValueType.DoubleValue, this,
				"error");
		// Funktionscode vorbelegen
		setModbusFunction(ModbusFunction.PresetMultipleRegisters);
		// m_Pins starts with only the error pin; value pins appear once setValueList has run.
		m_Pins.add(m_ErrorOutPin);
		// Tooltiptext aktualisieren
		updateLanguage();
	}

	@Override
	public void updateLanguage() {
		// The tooltip is cached text built from protocol, host, function, slave address and
		// register, so changes to these settings show only after this runs again.
		setTooltipBaseText();
		if (m_Widget != null)
			m_Widget.updateLanguage();
	}

	@Override
	protected void updateVariables() {
		// The record name prefixes every generated line and the error pin's name, and stays null
		// until this has run.
		m_ModbusWriteRecord = getVariableCreator().createDoubleVariable();
	}

	public String getName() {
		// The same resource key supplies the first line of the tooltip.
		return ResourceTool.getResource("ModbusWritePart.WriteModbus");
	}

	public String getUniqueName() {
		// sicherstellen, dass keine Änderung erfolgt!
		return "programmingbase.GroupModbusWritePart";
	}

	public PartType getMainPartType() {
		return PartType.Out;
	}

	public String getConfigString() {
		// Fields follow the base widget configuration. For RS485, slave 5, function 16, register
		// 100 and two values the result is base*0*5*16*100*2*title1*format1*title2*format2; TCP
		// inserts the host and port after the type and appends *0*timeout.
		StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
		switch (getProtocolType()) {
		case ModbusRS485: {
			// Protocol-Type 0 bedeutet RS485
			result.append("*");
			result.append("0");
			break;
		}
		case ModTCP: {
			// Protocol-Type 1 bedeutet TCP
			result.append("*");
			result.append("1");
			// Name/IP
			result.append("*");
			// The host name is Base64-encoded, as titles are, so free text is not written raw
			// between the '*' separators.
			String encString = Base64Add.toBase64(getIpHostName());
			result.append(encString);
			// Ip-Port
			result.append("*");
			result.append(getRemoteIpPort());
			break;
		}
		default:
			break;
		}
		// Slave-Adresse
		result.append("*");
		result.append(getSlaveAddress());
		// Funktionscode
		result.append("*");
		result.append(getModbusFunction().getFunctionNumber());
		// Register-Index
		result.append("*");
		result.append(getModbusRegister());
		// Anzahl der Variablen
		result.append("*");
		// The count tells setConfigString how many title/format pairs follow.
		result.append(Integer.toString(getValueList().size()));
		// Liste der Werte
		for (ModbusValue writevalue : getValueList()) {
			// Wertebezeichnung
			result.append("*");
			result.append(Base64Add.toBase64(writevalue.getValueTitle()));
			// Wertformat
			result.append("*");
			// The format is stored as the enum ordinal, so reordering the ModbusValueFormat
			// constants changes the meaning of saved configurations.
			result.append(writevalue.getValueFormat().ordinal());
		}
		// These trailing fields come after the value list and must stay in this order, because
		// setConfigString reads them from the position where the list ends.
		if (ModbusProtocolType.ModTCP.equals(getProtocolType())) {
			// Platzhalter, wird beim Einlesen übersprungen
			result.append("*");
			result.append(0);
			// Timeout
			result.append("*");
			result.append(getTimeOut());
		}
		return result.toString();
	}

	public void setConfigString(String config) {
		// A limit of -1 keeps trailing empty fields, so an empty encoded title at the end still
		// occupies its slot.
		String[] configParts = config.split("\\*", -1);
		int argindex = 0;
		// Protocol-Type
		int protocoltype = Integer.parseInt(configParts[1]);
		switch (protocoltype) {
		case 0: {
			// RS485
			setProtocolType(ModbusProtocolType.ModbusRS485);
			argindex = 2;
			break;
		}
		case 1: {
			// TCP
			setProtocolType(ModbusProtocolType.ModTCP);
			setIpHostName(Base64Add.fromBase64(configParts[2]));
			setRemoteIpPort(Integer.parseInt(configParts[3]));
			argindex = 4;
			break;
		}
		default:
			break;
		}
		// Slave-Adresse
		setSlaveAddress(Integer.parseInt(configParts[argindex]));
		// ModbusFunction
		setModbusFunction(Integer.parseInt(configParts[argindex + 1]));
		// Register-Index
		setModbusRegister(Integer.parseInt(configParts[argindex + 2]));
		// Anzahl der Variablen
		final int length = Integer.parseInt(configParts[argindex + 3]);
		// From here each value takes two fields. For RS485 argindex becomes 6, so two values read
		// titles from 6 and 8 and formats from 7 and 9, leaving argindex at 10.
		argindex += 4;
		// Liste der Variablennamen bauen
		List<ModbusValue> varlist = new ArrayList<ModbusValue>();
		for (int i = 0; i < length; i++) {
			// Variablenname
			String varname = Base64Add.fromBase64(configParts[argindex++]);
			// Variablenformat
			ModbusValueFormat vformat = ModbusValueFormat.values()[Integer
					.parseInt(configParts[argindex++])];
			// Variable names are not stored in the string; setValueList assigns them from the list
			// position.
			varlist.add(new ModbusValue(varname, vformat));
		}
		// Goes through this class's override, which rebuilds or adjusts the pins and revalidates.
		setValueList(varlist);
		// The length check lets older TCP strings without trailing fields load, falling back to a
		// timeout of 200.
		if (ModbusProtocolType.ModTCP.equals(getProtocolType())) {
			// Konfigurationen ohne diese Parameter zulassen
			if (configParts.length > argindex) {
				// Platzhalter überspringen
				argindex++;
				// Timeout
				setTimeOut(Integer.parseInt(configParts[argindex++]));
			} else {
				// Default setzen
				setTimeOut(200);
			}
		}
		// The base widget configuration is applied after the value list has been set.
		setBaseWidgetConfiguration(configParts[0]);
		// Tooltiptext aktualisieren
		updateLanguage();
	}

	public ConfigPanel getConfigPanel() {
		// A new panel is created on every call and bound to this part.
		GroupModbusConfigPanel result = new GroupModbusConfigPanel();
		result.setPart(this);
		return result;
	}

	public Widget getWidget(Scene scene) {
		// A new widget is built when none exists, or when a non-null scene differs from the
		// current widget's scene; a null scene reuses the existing widget.
		synchronized (this) {
			if ((m_Widget == null)
					|| ((scene != null) && (m_Widget != null) && !m_Widget
							.getScene().equals(scene))) {
				m_Widget = new GroupModbusWriteWidget(scene, this);
				// Value pins must exist in the widget (setValueList) before its texts are
				// refreshed.
				setupWidget(m_Widget);
				m_Widget.setValueList();
				m_Widget.updateLanguage();
			}
			// Validation runs on every call, so a reused widget also shows the current errors.
			validate();
		}
		return m_Widget;
	}

	/**
	 * Returns null until a widget exists, and for pins not owned by this part.
	 */
	public Widget getPinWidget(Pin pin) {
		Widget result = null;
		if (m_Widget != null) {
			if (m_ErrorOutPin == pin) {
				result = m_Widget.getErrorOutPin();
			} else if (m_Pin2ModbusValueMap.containsKey(pin)) {
				ModbusValue modbusvalue = m_Pin2ModbusValueMap.get(pin);
				result = m_Widget.getValueInputPinWidget(modbusvalue);
			}
		}
		return result;
	}

	public Collection<Pin> getPins() {
		// The list is rebuilt on every call: error pin first, then value pins in HashMap order
		// rather than list order. The internal list itself is returned, so it changes on the next
		// call or setValueList.
		m_Pins.clear();
		m_Pins.add(m_ErrorOutPin);
		for (Pin pin : m_ModbusValue2PinMap.values()) {
			m_Pins.add(pin);
		}
		return m_Pins;
	}

	@Override
	public List<ProgramValidationError> validate() {
		// One error is collected per missing setting. The list is also pushed into the widget, so
		// validating has the side effect of updating its display.
		List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(
				1);
		// Validierung der Konfiguration
		if (getProtocolType().equals(ModbusProtocolType.ModTCP)) {
			// Only TCP needs a host; a name of only whitespace counts as missing.
			if (getIpHostName() == null || getIpHostName().trim().isEmpty()) {
				String mText = ResourceTool
						.getResource("ModbusProgramPart.ModTCP.IpHostNameNotConfigured");
				result.add(new ProgramValidationError(this, mText));
			}
		}
		// Slave address 0 is treated as not configured.
		if (getSlaveAddress() == 0) {
			String mText = ResourceTool
					.getResource("ModbusProgramPart.SlaveAddressNotConfigured");
			result.add(new ProgramValidationError(this, mText));
		}
		if (getModbusFunction() == null) {
			String mText = ResourceTool
					.getResource("ModbusProgramPart.ModbusFunctionNotConfigured");
			result.add(new ProgramValidationError(this, mText));
		}
		// An empty value list is an error because no register or coil would be written.
		if ((getValueList() == null) || getValueList().isEmpty()) {
			String mText = ResourceTool
					.getResource("ModbusProgramPart.ValueListNotConfigured");
			result.add(new ProgramValidationError(this, mText));
		}
		if (m_Widget != null) {
			m_Widget.setErrors(result);
		}
		return result;
	}

	public IProgramPart createPart(IInformationResolver resolver)
			throws NotLicensedException {
		// When the license check throws NotLicensedException, no part is created.
		checkLicense();
		return new GroupModbusWritePart(resolver);
	}

	/**
	 * Codegenerierung für die Variablen
	 * 
	 * @param result
	 *            Rückgabe der Varibalen
	 * @param setupcode
	 *            Rückgabe der Initialisierungvon unbenutzten Variablen
	 */
	private void getValueInit(StringBuilder result, StringBuilder setupcode) {
		// After the fixed header, coil functions declare a single SHORT field data. For
		// ForceMultipleCoils with three values this becomes (SHORT,data[0..2]). Register functions
		// declare one field per value with its type and var name.
		switch (getModbusFunction()) {
		case ForceSingleCoil: {
			result.append("(SHORT,data)");
			break;
		}
		case ForceMultipleCoils: {
			if (getValueList().size() > 1) {
				result.append(String.format("(SHORT,data[0..%d])", //$NON-NLS-1$
						getValueList().size() - 1));
			} else {
				result.append("(SHORT,data)");
			}
			break;
		}
		default: {
			for (ModbusValue writevalue : getValueList()) {
				// Darstellung,Name des Wertes
				result.append(String.format("(%s,%s) ", //$NON-NLS-1$
						writevalue.getValueFormat().getBasicTypeString(),
						writevalue.getVarname()));
				// Values with an empty title have no pin, so getBasic never assigns them; their
				// field is zeroed once here in the setup code.
				if (writevalue.isEmptyValueTitle()) {
					// nicht benutztes Bit/Double
					setupcode
							.append(String
									.format("%s.%s = 0 rem unbenutztes Register mit 0 vorbesetzen \n", //$NON-NLS-1$
											m_ModbusWriteRecord,
											writevalue.getVarname()));
				}
			}
			break;
		}
		}
		// neue Zeile
		result.append("\n"); //$NON-NLS-1$
	}

	public String getSetupBasic() {
		StringBuilder result = new StringBuilder();
		// Zeroing code goes into a separate buffer, because getValueInit runs in the middle of the
		// declaration line and the assignments must follow the declaration.
		StringBuilder setupCode = new StringBuilder();
		result.append("rem Modbus-Write-Record aufbauen\n"); //$NON-NLS-1$
		switch (getProtocolType()) {
		case ModbusRS485: {
			// Modbus RS485 Write Record
			result.append(String
					.format("record %s = (int,error) (int,addr) (int,fcode) (int,index) ", //$NON-NLS-1$
							m_ModbusWriteRecord));
			// Variablen der Modbus-Schreibvariablen
			getValueInit(result, setupCode);
			break;
		}
		case ModTCP: {
			// Modbus-UDP Write Record
			result.append(String
					.format("record %s = (int,error) (String,hostname$) (int,remoteport) (int,localport) (int,timeout) (int,addr) (int,fcode) (int,index) ", //$NON-NLS-1$
							m_ModbusWriteRecord));
			// Variablen der Modbus-Schreibvariablen
			getValueInit(result, setupCode);
			// Variablenkonfiguration
			result.append(String.format("%s.hostname$ = \"%s\"\n", //$NON-NLS-1$
					m_ModbusWriteRecord, getIpHostName()));
			result.append(String.format("%s.remoteport = %d\n", //$NON-NLS-1$
					m_ModbusWriteRecord, getRemoteIpPort()));
			// The local port is always written as 0.
			result.append(String.format("%s.localport = %d\n", //$NON-NLS-1$
					m_ModbusWriteRecord, 0));
			result.append(String.format("%s.timeout = %d\n", //$NON-NLS-1$
					m_ModbusWriteRecord, getTimeOut()));
			break;
		}
		default:
			break;
		}
		// lokale Variablen setzen
		result.append(setupCode.toString());
		// The slave address, function number and register are constants set once in the setup
		// code, after any zeroing of unused registers.
		result.append(String.format("%s.addr = %d\n", //$NON-NLS-1$
				m_ModbusWriteRecord, getSlaveAddress()));
		result.append(String.format("%s.fcode = %d\n", //$NON-NLS-1$
				m_ModbusWriteRecord, getModbusFunction().getFunctionNumber()));
		result.append(String.format("%s.index = %d\n", //$NON-NLS-1$
				m_ModbusWriteRecord, getModbusRegister()));
		return result.toString();
	}

	public String getBasic() {
		StringBuilder result = new StringBuilder();
		switch (getModbusFunction()) {
		// Each value pin's connected source is mapped to the coil field data; an unconnected pin
		// writes 0.
		case ForceSingleCoil: {
			// alle Eingänge auf benutzt/nicht benutzt prüfen
			for (Pin pin : m_Pin2ModbusValueMap.keySet()) {
				if (pin.getConnectedPin() != null) {
					String inputName = PinTools.getPinBasicName(pin);
					// When the source resolves to the literal 0 or 1, the outcome is decided here
					// and no if statement is emitted.
					if ("0".equals(inputName)) { //$NON-NLS-1$
						result.append(String
								.format("%s.data = 0 rem Coil nicht gesetzt \n", //$NON-NLS-1$
										m_ModbusWriteRecord));
						continue;
					}
					if ("1".equals(inputName)) { //$NON-NLS-1$
						result.append(String
								.format("%s.data = 255 rem schicke 0xFF00 um Coil zu setzen\n", //$NON-NLS-1$
										m_ModbusWriteRecord));
						continue;
					}
					// Eingang
					result.append(String.format("if (%s == 0) then\n", //$NON-NLS-1$
							inputName));
					result.append(String
							.format("   %s.data = 0 rem Coil nicht gesetzt \n", //$NON-NLS-1$
									m_ModbusWriteRecord));
					result.append("else\n"); //$NON-NLS-1$
					result.append(String
							.format("   %s.data = 255 rem schicke 0xFF00 um Coil zu setzen\n", //$NON-NLS-1$
									m_ModbusWriteRecord));
					result.append("endif\n"); //$NON-NLS-1$
				} else {
					result.append(String
							.format("%s.data = 0 rem unbenutzter Eingang \n", //$NON-NLS-1$
									m_ModbusWriteRecord));
				}
			}
			break;
		}
		case ForceMultipleCoils: {
			// The list is walked by index so that data[i] matches list position i. For values [A,
			// empty, B] the code writes A's input to data[0], 0 to data[1] and B's input to
			// data[2].
			if (getValueList().size() > 1) {
				for (int i = 0; i < getValueList().size(); i++) {
					ModbusValue modbusvalue = getValueList().get(i);
					if (!modbusvalue.isEmptyValueTitle()) {
						for (Pin pin : m_Pin2ModbusValueMap.keySet()) {
							// Vergleich über die Objektreferenz
							ModbusValue mappedValue = m_Pin2ModbusValueMap
									.get(pin);
							// Matching is by reference, relying on the maps holding the same
							// ModbusValue objects as the value list.
							if (modbusvalue == mappedValue) {
								if (pin.getConnectedPin() != null) {
									String inputName = PinTools
											.getPinBasicName(pin);
									result.append(String.format(
											"%s.data[%d] = %s\n", //$NON-NLS-1$
											m_ModbusWriteRecord, i, inputName));
								} else {
									result.append(String
											.format("%s.data[%d] = 0 rem unbenutzter Eingang \n", //$NON-NLS-1$
													m_ModbusWriteRecord, i));
								}
								// Each value has at most one pin, so the search stops at the first
								// match.
								break;
							}
						}
					} else {
						// nicht benutzter Eingang, mit 0 vorbesetzen
						result.append(String
								.format("%s.data[%d] = 0 rem unbenutzten Wert mit 0 vorbelegen\n", //$NON-NLS-1$
										m_ModbusWriteRecord, i));
					}
				}
			} else {
				// nur ein Wert
				ModbusValue modbusvalue = getValueList().get(0);
				// A single value uses the scalar field data, matching the declaration from
				// getValueInit.
				if (!modbusvalue.isEmptyValueTitle()) {
					for (Pin pin : m_Pin2ModbusValueMap.keySet()) {
						// Vergleich über die Objektreferenz
						ModbusValue mappedValue = m_Pin2ModbusValueMap.get(pin);
						if (modbusvalue == mappedValue) {
							if (pin.getConnectedPin() != null) {
								String inputName = PinTools.getPinBasicName(pin);
								result.append(String.format(
										"%s.data = %s\n", //$NON-NLS-1$
										m_ModbusWriteRecord, inputName));
							} else {
								result.append(String
										.format("%s.data = 0 rem unbenutzter Eingang \n", //$NON-NLS-1$
												m_ModbusWriteRecord));
							}
							break;
						}
					}
				} else {
					// nicht benutzter Eingang, mit 0 vorbelegen
					result.append(String.format(
							"%s.data = 0 rem unbenutzten Wert mit 0 vorbelegen\n", //$NON-NLS-1$
							m_ModbusWriteRecord));
				}
			}
			break;
		}
		// One assignment per pin into its value's var field; values without a pin were zeroed in
		// the setup code, and unconnected pins write 0 every cycle.
		default: {
			// Daten setzen
			for (Pin pin : m_Pin2ModbusValueMap.keySet()) {
				// Verbindung zum benutzen Wert?
				if (pin.getConnectedPin() != null) {
					String inputName = PinTools.getPinBasicName(pin);
					result.append(String.format("%s.%s = %s\n", //$NON-NLS-1$
							m_ModbusWriteRecord, m_Pin2ModbusValueMap.get(pin)
									.getVarname(), inputName));
				} else {
					result.append(String
							.format("%s.%s = 0 rem unbenutzter Eingang \n", //$NON-NLS-1$
									m_ModbusWriteRecord, m_Pin2ModbusValueMap
											.get(pin).getVarname()));
				}
			}
			break;
		}
		}
		// Modbus schreiben
		switch (getProtocolType()) {
		case ModbusRS485: {
			// Modbus/RS485 schreiben
			result.append(String.format("call write_modbus_485 %s\n", //$NON-NLS-1$
					m_ModbusWriteRecord));
			break;
		}
		case ModTCP: {
			// Modbus/UDP schreiben
			result.append(String.format("call write_modbus_udp %s\n", //$NON-NLS-1$
					m_ModbusWriteRecord));
			break;
		}
		default:
			break;
		}
		return result.toString();
	}

	/**
	 * Only the error pin gets a name from this part; input pins return null.
	 */
	public String getPinBasicName(Pin pin) {
		String result = null;
		if (pin == m_ErrorOutPin) {
			result = String.format("%s.error", m_ModbusWriteRecord);
		}
		return result;
	}

	/**
	 * setzt den basis Tooltiptext
	 */
	private void setTooltipBaseText() {
		// Lines are separated by HTML line breaks, and no error text is included.
		StringBuilder sbuilder = new StringBuilder(String.format("%s<br>", //$NON-NLS-1$
				ResourceTool.getResource("ModbusWritePart.WriteModbus")));
		// Protokoll-Typ
		sbuilder.append(String.format("%s<br>", getProtocolType())); //$NON-NLS-1$
		switch (getProtocolType()) {
		// Only TCP adds a host:port line.
		case ModTCP: {
			sbuilder.append(String.format(
					"%s:%d<br>", getIpHostName(), getRemoteIpPort())); //$NON-NLS-1$
			break;
		}
		default:
			break;
		}
		// Funktionscode
		sbuilder.append(String.format("%s : %s<br>", //$NON-NLS-1$
				ResourceTool
						.getResource("ModbusProgramPart.ModbusParameter.ModbusFunction"), //$NON-NLS-1$
				getModbusFunction()));
		// Slave-Adresse
		sbuilder.append(String
				.format("%s : %d<br>", //$NON-NLS-1$
						ResourceTool
								.getResource("ModbusProgramPart.ModbusParameter.SlaveAddress"), //$NON-NLS-1$
						getSlaveAddress()));
		// Register-Adresse
		sbuilder.append(String
				.format("%s : %d<br>", //$NON-NLS-1$
						ResourceTool
								.getResource("ModbusProgramPart.ModbusParameter.ModbusRegister"), //$NON-NLS-1$
						getModbusRegister()));
		// getTooltipBaseText returns this cached text until updateLanguage rebuilds it.
		m_ToolTipText = sbuilder.toString();
	}

	public String getTooltipBaseText() {
		// der Text ohne den Fehlertext
		return m_ToolTipText;
	}

	@Override
	public void setValueList(List<ModbusValue> valuelist) {
		List<ModbusValue> oldvaluelist = getValueList();
		boolean pinchange = true;
		// Pins are rebuilt completely when either list is empty (maxindex 0), or when a shared
		// index switches between empty and non-empty title or between BITVALUE and another format.
		// Otherwise the existing entries are updated in place, so their pins and connections
		// survive.
		int maxindex = Math.min(oldvaluelist.size(), valuelist.size());
		if (maxindex > 0) {
			pinchange = false;
			for (int i = 0; i < maxindex; i++) {
				ModbusValue modbusvalue = valuelist.get(i);
				ModbusValue oldmodbusvalue = oldvaluelist.get(i);
				if (modbusvalue.isEmptyValueTitle()
						|| oldmodbusvalue.isEmptyValueTitle()) {
					// Anzahl der Eingänge hat sich geändert
					if (modbusvalue.isEmptyValueTitle() != oldmodbusvalue
							.isEmptyValueTitle()) {
						// Inputpins neu bilden
						pinchange = true;
						break;
					}
				} else {
					// Bit- gegen Double-Pin ändern
					if (ModbusValueFormat.BITVALUE.equals(oldmodbusvalue
							.getValueFormat())) {
						if (!ModbusValueFormat.BITVALUE.equals(modbusvalue
								.getValueFormat())) {
							pinchange = true;
							break;
						}
					} else if (ModbusValueFormat.BITVALUE.equals(modbusvalue
							.getValueFormat())) {
						pinchange = true;
						break;
					}
				}
			}
		}
		// Hat sich die grundsätzliche Anzahl der Pins geändet?
		if (pinchange) {
			// neue Pins bilden
			super.setValueList(valuelist);
			m_Pins.clear();
			m_Pins.add(m_ErrorOutPin);
			// Mapping löschen und neu bilden
			m_ModbusValue2PinMap.clear();
			m_Pin2ModbusValueMap.clear();
			// Pins are created from the list as stored, and every value receives its var name,
			// including values without a pin.
			List<ModbusValue> currentValueList = getValueList();
			for (int varindex = 0; varindex < currentValueList.size(); varindex++) {
				ModbusValue modbusvalue = currentValueList.get(varindex);
				if (!modbusvalue.isEmptyValueTitle()) {
					Pin outPin = null;
					if (ModbusValueFormat.BITVALUE.equals(modbusvalue
							.getValueFormat())) {
						outPin = new Pin(PinType.In,
								PinValueType.BooleanValue, this, String.format(
										VALUENAMEFORMAT, varindex));
					} else {
						outPin = new Pin(PinType.In, PinValueType.DoubleValue,
								this, String
										.format(VALUENAMEFORMAT, varindex));
					}
					// Both maps are always updated together, so lookups in either direction agree.
					m_ModbusValue2PinMap.put(modbusvalue, outPin);
					m_Pin2ModbusValueMap.put(outPin, modbusvalue);
					m_Pins.add(outPin);
				}
				// Variablen neu bauen
				modbusvalue.setVarname(String.format(VARNAMEFORMAT, varindex));
			}
			// Pin-Änderung, Widget updaten
			if (m_Widget != null) {
				m_Widget.setValueList();
			}
		} else {
			// Änderung, es können aber immer noch Input-Pins verschwinden
			// oder neu hinzukommen
			if (valuelist.size() > oldvaluelist.size()) {
				// Die Sätze in der alten Liste anpassen
				for (int varindex = 0; varindex < oldvaluelist.size(); varindex++) {
					// Fields are copied into the existing objects so the map keys and their pins
					// stay in place. For old [A:bit, B:double] and new [A:bit, B:double,
					// C:double], A and B keep their pins and only C is added.
					ModbusValue existingValue = oldvaluelist.get(varindex);
					ModbusValue modbusvalue = valuelist.get(varindex);
					existingValue.setValueTitle(modbusvalue.getValueTitle());
					existingValue.setValueFormat(modbusvalue.getValueFormat());
					existingValue.setVarname(String.format(VARNAMEFORMAT,
							varindex));
				}
				// Die neuen Sätze von der neuen zur alten Liste hinzufügen
				for (int varindex = oldvaluelist.size(); varindex < valuelist
						.size(); varindex++) {
					ModbusValue modbusvalue = valuelist.get(varindex);
					ModbusValue newmodbusvalue = new ModbusValue(modbusvalue);
					if (!modbusvalue.isEmptyValueTitle()) {
						Pin outPin = null;
						if (ModbusValueFormat.BITVALUE.equals(modbusvalue
								.getValueFormat())) {
							outPin = new Pin(PinType.In,
									PinValueType.BooleanValue, this, String
											.format(VALUENAMEFORMAT, varindex));
						} else {
							outPin = new Pin(PinType.In,
									PinValueType.DoubleValue, this, String
											.format(VALUENAMEFORMAT, varindex));
						}
						// An appended value with a title gets a new pin named after its index, for
						// example value2 at index 2.
						m_ModbusValue2PinMap.put(newmodbusvalue, outPin);
						m_Pin2ModbusValueMap.put(outPin, newmodbusvalue);
						m_Pins.add(outPin);
					}
					newmodbusvalue.setVarname(String.format(VARNAMEFORMAT,
							varindex));
					// Added to the list returned by getValueList, which afterwards matches the new
					// length.
					oldvaluelist.add(newmodbusvalue);
				}
			} else if (valuelist.size() < oldvaluelist.size()) {
				// Die Sätze in der alten Liste anpassen
				for (int varindex = 0; varindex < valuelist.size(); varindex++) {
					ModbusValue existingValue = oldvaluelist.get(varindex);
					ModbusValue modbusvalue = valuelist.get(varindex);
					existingValue.setValueTitle(modbusvalue.getValueTitle());
					existingValue.setValueFormat(modbusvalue.getValueFormat());
					existingValue.setVarname(String.format(VARNAMEFORMAT,
							varindex));
				}
				// Die überflüssigen Sätze von der alten Liste entfernen
				for (int varindex = valuelist.size(); varindex < oldvaluelist
						.size(); varindex++) {
					ModbusValue modbusvalue = oldvaluelist.get(varindex);
					// Values without a title never had a pin, so only mapped entries are removed
					// from both maps and m_Pins.
					Pin outPin = m_ModbusValue2PinMap.get(modbusvalue);
					if (outPin != null) {
						m_ModbusValue2PinMap.remove(modbusvalue);
						m_Pin2ModbusValueMap.remove(outPin);
						m_Pins.remove(outPin);
					}
				}
				// Entries are removed from the end backwards so the remaining indices stay valid.
				for (int varindex = oldvaluelist.size() - 1; varindex >= valuelist
						.size(); varindex--) {
					oldvaluelist.remove(varindex);
				}
			} else {
				// keine neue Elemente, nur die Daten anpassen
				for (int varindex = 0; varindex < oldvaluelist.size(); varindex++) {
					// When the sizes are equal, only titles, formats and var names are copied.
					ModbusValue existingValue = oldvaluelist.get(varindex);
					ModbusValue modbusvalue = valuelist.get(varindex);
					existingValue.setValueTitle(modbusvalue.getValueTitle());
					existingValue.setValueFormat(modbusvalue.getValueFormat());
					existingValue.setVarname(String.format(VARNAMEFORMAT,
							varindex));
				}
			}
			// Widget updaten
			if (m_Widget != null) {
				m_Widget.setValueList();
			}
		}
		// Revalidation runs after either path, so the widget shows errors for the new list.
		validate();
	}

	/**
	 * gibt den FehlerOutPin zurück
	 * 
	 * @return Out-Pin, über den ein Fehler zurückgemeldet wird
	 */
	public Pin getErrorOutPin() {
		return m_ErrorOutPin;
	}

	/**
	 * gibt den Eingangspin für einen Modbus-Wert zurück
	 * 
	 * @param modbusvalue
	 *            Modbus-Wert/Verbindung zum Widget
	 * @return Eingabe-Pin
	 */
	public Pin getValuePin(ModbusValue modbusvalue) {
		// Returns null for values with an empty title, since those have no pin.
		return m_ModbusValue2PinMap.get(modbusvalue);
	}

	@Override
	public Set<ModbusFunction> getAvailFunctionCodes() {
		// A LinkedHashSet keeps these four functions in insertion order.
		Set<ModbusFunction> result = new LinkedHashSet<ModbusFunction>();
		result.add(ModbusFunction.ForceSingleCoil);
		result.add(ModbusFunction.PresetSingleRegister);
		result.add(ModbusFunction.ForceMultipleCoils);
		result.add(ModbusFunction.PresetMultipleRegisters);
		return result;
	}

	@Override
	public AbstractModbusValuesTableModel getValueTableModel() {
		// A fresh write-specific table model is returned on every call.
		return new ModbusWriteValuesTableModel();
	}
}
