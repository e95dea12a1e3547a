package de.telranix.pasw.programmingmodbus;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingmodbus.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingmodbus.modbus.ModbusFunction;
import de.telranix.pasw.programmingmodbus.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingmodbus.modbus.ModbusReadValuesTableModel;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValue;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.programmingmodbus.panel.GroupModbusConfigPanel;
import de.telranix.pasw.programmingmodbus.tools.ResourceTool;
import de.telranix.pasw.programmingmodbus.widget.GroupModbusReadWidget;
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

/**
 * Program part that reads a group of Modbus values through one record. It offers an error pin plus
 * one output pin per value with a non-empty title: Boolean for BITVALUE values, Double for the
 * others.
 */
public class GroupModbusReadPart extends AbstractModbusPart
{

	/**
	 * Formatstring fuer Varnamen-Generierung
	 */
	private final static String VARNAMEFORMAT = "var%d";
	/**
	 * Formatstring fuer Value-Namen-Generierung
	 */
	private final static String VALUENAMEFORMAT = "value%d";

	/**
	 * Liste mit den Programmteilpins für dieses Objekt
	 */
	private final List<Pin> m_Pins = new ArrayList<Pin>(
		1);

	/**
	 * Error-Pin
	 */
	private final Pin m_ErrorOutPin =
		new Pin(
			PinType.Out,
			PinValueType.DoubleValue,
			this,
			"error");

	/**
	 * Widget, wenn es schon einmal erzeugt wurde
	 */
	private GroupModbusReadWidget m_Widget = null;

	/**
	 * vorbereiteter Tooltipstring zur schnelleren Verarbeitung bei der
	 * Darstellung eines PINs bzw. wenn sich ein Pin veraendert
	 */
	private String m_ToolTipText = null;

	/**
	 * Die Variable mit dem Modbus-Record
	 */
	private String m_ModbusReadRecord = null;

	/**
	 * Map, die die Modbus-Values auf die zugehoerigen Pins abbildet
	 */
	private final Map<ModbusValue, Pin> m_ModbusValue2PinMap =
		new HashMap<ModbusValue, Pin>();

	/**
	 * MAp, die die Output-Pins auf die zugehoerigen ModbusValues abbildet
	 */
	private final Map<Pin, ModbusValue> m_Pin2ModbusValueMap =
		new HashMap<Pin, ModbusValue>();

	/**
	 * Defaultkonstruktor
	 */

	public GroupModbusReadPart()
	{
		// A null resolver is passed on unchanged to the main constructor.
		this(
			null);
	}

	// **********************************************************************************************
	/**
	 * Konstruktor
	 *
	 * @param informationResolver
	 *            Instanz des InformationResolvers
	 */
	public GroupModbusReadPart(final IInformationResolver informationResolver)
	{
		// eigentlichen Konstruktor des Vaterobjektes aufrufen
		super(
			EnumSet.of(
				PartType.Processing,
				PartType.In),
			informationResolver);

		// Defaultwert fuer die Modbus-Funktion setzen
		setModbusFunction(ModbusFunction.ReadHoldingRegisters);

		// Liste der Ein-/Ausgänger befüllen
		// Error-Out-Pin
		m_Pins.add(m_ErrorOutPin);

		// Lokalisierten Namen setzen
		updateLanguage();
	}

	// **********************************************************************************************

	@Override
	public void updateLanguage()
	{
		setTooltipBaseText();

		// Wenn das Widget schon existiert, dann auch dort die Sprache
		// aktualisieren
		if (m_Widget != null)
		{
			m_Widget.updateLanguage();
		}
	}

	// **********************************************************************************************

	@Override
	protected void updateVariables()
	{
		// The record variable stays null until this is called; every generated Basic line and pin
		// name uses it.
		m_ModbusReadRecord = getVariableCreator().createDoubleVariable();
	}

	// **********************************************************************************************

	@Override
	public String getName()
	{
		return ResourceTool.getResource("ModbusReadPart.ReadModbus");
	}

	// **********************************************************************************************

	@Override
	public String getUniqueName()
	{
		return "programmingbase.GroupModbusReadPart"; //$NON-NLS-1$
	}

	// **********************************************************************************************

	@Override
	public PartType getMainPartType()
	{
		return PartType.In;
	}

	// **********************************************************************************************

	@Override
	public String getConfigString()
	{
		// Fields are joined by '*'. Example for RS485, slave 5, register 100, two values:
		// "<widget>*0*5*<fn>*100*2*<title0>*<fmt0>*<title1>*<fmt1>". ModTCP puts
		// "*1*<host>*<port>" after the protocol and ends with "*0*<timeout>".
		StringBuilder result = new StringBuilder(
			getBaseWidgetConfiguration());

		// Je nach Protokoll die weiteren Argumente einfuegen
		switch (getProtocolType())
		{
			case ModbusRS485:
			{
				// Beim Modbus RS485 als Protokolltyp eine Null ergaenzen
				result.append("*"); //$NON-NLS-1$
				result.append("0"); //$NON-NLS-1$
				break;
			}
			case ModTCP:
			{
				// Als Protokolltyp die Eins und die Zieladresse
				result.append("*"); //$NON-NLS-1$
				result.append("1"); //$NON-NLS-1$

				// Host-Name kodieren und im String anfuegen
				result.append("*"); //$NON-NLS-1$
				// The host name is encoded here and decoded with fromBase64 in setConfigString.
				String encString = Base64Add.toBase64(getIpHostName());
				result.append(encString);

				// und noch den Ipp-Port
				result.append("*"); //$NON-NLS-1$
				result.append(getRemoteIpPort());
				break;
			}
		}

		// die Slave-Adresse
		result.append("*"); //$NON-NLS-1$
		result.append(getSlaveAddress());

		// den Funktionscode
		result.append("*"); //$NON-NLS-1$
		result.append(getModbusFunction().getFunctionNumber());

		// das Register
		result.append("*"); //$NON-NLS-1$
		result.append(getModbusRegister());

		// die Anzahl der Variablen
		result.append("*"); //$NON-NLS-1$
		result.append(Integer.toString(getValueList().size()));

		// Alle Value-Namen jetzt anhaengen
		for (ModbusValue readvalue : getValueList())
		{
			// Dann den Analogvaluenamen der Einfachheit halber
			// kodiert anhaengen
			result.append("*"); //$NON-NLS-1$
			result.append(Base64Add.toBase64(readvalue.getValueTitle()));

			// und dann das Format des Values anhaengen
			result.append("*"); //$NON-NLS-1$
			// Stored as the ordinal; setConfigString reads it back through values()[ordinal].
			result.append(readvalue.getValueFormat().ordinal());
		}

		// wenn es als ModTCP konfiguriert ist,
		// dann den Timeout Wert anhaengen
		if (ModbusProtocolType.ModTCP.equals(getProtocolType()))
		{
			// Platzhalter fuer die Max-Requests
			result.append("*");
			result.append("0");

			// und dann noch den Timeout anhaengen
			result.append("*");
			result.append(getTimeOut());
		}

		return result.toString();
	}

	// **********************************************************************************************

	@Override
	public void setConfigString(final String config)
	{
		// den String am Stern teilen
		String[] configParts = config.split("\\*", -1);

		// Index 0 holds the widget configuration and index 1 the protocol. For RS485 the slave
		// address follows at index 2. For ModTCP it is at index 4, after the host at 2 and the
		// port at 3.
		int argindex = 0;

		// Protokolltyp ermitteln
		int protocoltype = Integer.parseInt(configParts[1]);
		switch (protocoltype)
		{
			case 0:
			{
				// Null bedeutet, es ist ModRS485
				setProtocolType(ModbusProtocolType.ModbusRS485);
				argindex = 2;
				break;
			}
			case 1:
			{
				// Eins bedeutet, es ist ModTCP
				setProtocolType(ModbusProtocolType.ModTCP);

				// den Hostname dekodieren und setzen
				setIpHostName(Base64Add.fromBase64(configParts[2]));

				// und der Remote-IPPort
				setRemoteIpPort(
					Integer.parseInt(
						configParts[3]));

				// die weitere Argumentenbehandlung dann 4 Positionen
				// spaeter beginnen
				argindex = 4;
				break;
			}
		}

		// Die Slave-Adresse
		setSlaveAddress(
			Integer.parseInt(
				configParts[argindex]));

		// den Funktionscode
		setModbusFunction(
			Integer.parseInt(
				configParts[argindex + 1]));

		// das Register
		setModbusRegister(
			Integer.parseInt(
				configParts[argindex + 2]));

		// Anzahl der Variablen
		int length =
			Integer.parseInt(
				configParts[argindex + 3]);

		// nun den kodierten Analogvaluenamen und
		// dessen Format holen
		argindex += 4;

		List<ModbusValue> varlist = new ArrayList<ModbusValue>();
		for (int i = 0; i < length; i++)
		{
			String varname =
				Base64Add.fromBase64(
					configParts[argindex++]);
			// The format is stored as its enum ordinal, so reordering ModbusValueFormat changes
			// how every stored configuration is read back.
			ModbusValueFormat vformat =
				ModbusValueFormat.values()[Integer.parseInt(
					configParts[argindex++])];
			varlist.add(
				new ModbusValue(
					varname,
					vformat));
		}
		setValueList(varlist);

		// gibt es den Timeout Wert
		// nur dann, wenn der Protokolltyp ModTCP ist
		if (ModbusProtocolType.ModTCP.equals(getProtocolType()))
		{
			// gibt es den MAX-Requests Wert
			// (der z.Zt. noch keine Auswirkung hat)
			if (configParts.length > argindex)
			{
				argindex++;
				// den Timeout auf jeden Fall setzen
				setTimeOut(
					Integer.parseInt(
						configParts[argindex++]));
			}

			else
			{
				setTimeOut(
					200);
			}
		}

		// und natuerlich noch das Widget Configuration Zeug
		setBaseWidgetConfiguration(
			configParts[0]);

		// Das Language Update vornehmen
		updateLanguage();

	}

	// ***********************************************************************************

	@Override
	public ConfigPanel getConfigPanel()
	{
		// Panels des Parts zurückgeben
		final GroupModbusConfigPanel result = new GroupModbusConfigPanel();
		result.setPart(this);
		return result;
	}

	// **********************************************************************************************

	@Override
	public Widget getWidget(final Scene scene)
	{
		synchronized (this)
		{
			// Ist es das erste Mal
			if ((m_Widget == null) ||

				// oder das Widget ist schon gesetzt,
				// es gibt aber eine andere Scene
				// ==> es darf nicht schon einem anderen Scene zugeordnet sein
				(scene != null) && (m_Widget != null) &&
					(!m_Widget.getScene().equals(scene)))
			{
				m_Widget = new GroupModbusReadWidget(
					scene,
					this);
				setupWidget(m_Widget);
				m_Widget.setValueList();
				m_Widget.updateLanguage();
			}

			// Runs on every call so the widget always shows the current error list.
			validate();
		}

		return m_Widget;
	}

	// **********************************************************************************************

	@Override
	public Widget getPinWidget(final Pin pin)
	{
		Widget result = null;
		if (m_Widget != null)
		{
			// schauen, welcher PIN gegeben ist,
			// den richtigen Outpin holen
			if (m_ErrorOutPin == pin)
			{
				result = m_Widget.getErrorOutPin();
			}

			else if (m_Pin2ModbusValueMap.containsKey(pin))
			{
				ModbusValue modbusvalue = m_Pin2ModbusValueMap.get(pin);
				result = m_Widget.getValueOutPinWidget(modbusvalue);
			}
		}

		return result;
	}

	// **********************************************************************************************

	@Override
	public Collection<Pin> getPins()
	{
		// Den Ergebniswert leeren, nur den Errorpin
		// und die restlichen Value-Pin hinzufuegen
		m_Pins.clear();
		m_Pins.add(m_ErrorOutPin);
		// Value pins come from a HashMap, so their order after the error pin is not the order of
		// the value list.
		for (Pin pin : m_ModbusValue2PinMap.values())
		{
			m_Pins.add(pin);
		}

		return m_Pins;
	}

	// **********************************************************************************************

	@Override
	public List<ProgramValidationError> validate()
	{
		// All failing checks are collected rather than stopping at the first one.
		List<ProgramValidationError> result =
			new ArrayList<ProgramValidationError>(
				1);

		// wenn es sich um ein ModTCP handeln soll,
		// dann muss der HostName gesetzt sein
		if (getProtocolType().equals(ModbusProtocolType.ModTCP) &&
			((getIpHostName() == null) || (getIpHostName().trim().isEmpty())))
		{
			String mText = ResourceTool.getResource("ModbusProgramPart.ModTCP.IpHostNameNotConfigured"); //$NON-NLS-1$
			result.add(
				new ProgramValidationError(
					this,
					mText));
		}

		// Die Slave-Adresse darf nicht Null sein
		if (getSlaveAddress() == 0)
		{
			String mText = ResourceTool.getResource("ModbusProgramPart.SlaveAddressNotConfigured"); //$NON-NLS-1$
			result.add(
				new ProgramValidationError(
					this,
					mText));
		}

		// Eine Modbus-Funktion muss gewaehlt worden sein
		if (getModbusFunction() == null)
		{
			String mText = ResourceTool.getResource("ModbusProgramPart.ModbueFunctionNotConfigured"); //$NON-NLS-1$
			result.add(
				new ProgramValidationError(
					this,
					mText));
		}

		// Es muss eine Value-Liste konfiguriert worden sein
		if ((getValueList() == null) || (getValueList().isEmpty()))
		{
			String mText = ResourceTool.getResource("ModbusProgramPart.ValueListNotConfigured"); //$NON-NLS-1$
			result.add(
				new ProgramValidationError(
					this,
					mText));
		}

		// u.U. hat fuer die Darstellung verwendete Widget eine
		// Fehlertabelle, dann denn Fehler hinzufuegen
		if (m_Widget != null)
		{
			m_Widget.setErrors(result);
		}

		return result;
	}

	// **********************************************************************************************

	@Override
	public IProgramPart createPart(final IInformationResolver informationResolver)
		throws NotLicensedException
	{
		// die Lizenz prüfen
		checkLicense();

		// das Teil erzeugen
		return new GroupModbusReadPart(
			informationResolver);
	}

	// **********************************************************************************************

	private void getValueInit(final StringBuilder result)
	{
		// je nachdem welche Modbus-Funktion eingestellt ist,
		// einen Bitstring (SHORT data[0..maxindex]) oder die
		// direkte Zuweisung aller Variablen
		switch (getModbusFunction())
		{
			// Bit functions declare one SHORT array, e.g. three values give "(SHORT,data[0..2])".
			// Exactly one value, or none, gives "(SHORT,data)".
			case ReadCoilStatus:
			case ReadInputStatus:
			{
				if (getValueList().size() > 1)
				{
					result.append(
						String.format(
							"(SHORT,data[0..%d])",
							Integer.valueOf(getValueList().size() - 1)));
				}
				else
				{
					result.append("(SHORT,data)");
				}
				break;
			}
			// Register functions declare one field per value, named by its var name, e.g.
			// "(<type>,var0) (<type>,var1) ".
			default:
			{
				for (ModbusValue readvalue : getValueList())
				{
					result.append(
						String.format(
							"(%s,%s) ",
							readvalue.getValueFormat().getBasicTypeString(),
							readvalue.getVarname()));
				}

				break;
			}
		}
		result.append("\n");
	}

	// **********************************************************************************************

	@Override
	public String getSetupBasic()
	{
		StringBuilder result = new StringBuilder();

		// den Modbus-Read-Record je nach Protokoll aufbauen
		result.append("rem Modbus-Read-Record aufbauen\n");
		switch (getProtocolType())
		{
			case ModbusRS485:
			{
				// The error field comes first in every record. getPinBasicName addresses the
				// record's fields by name: .error, .data or the var names.
				result.append(
					String.format(
						"record %s = (int,error) (int,addr) (int,fcode) (int,index) ",
						m_ModbusReadRecord));
				getValueInit(result);
				break;
			}
			case ModTCP:
			{
				result.append(
					String.format(
						"record %s = (int,error) (String,hostname$) (int,remoteport) (int,localport) (int,timeout) (int,addr) (int,fcode) (int,index) ",
						m_ModbusReadRecord));
				getValueInit(result);
				result.append(
					String.format(
						"%s.hostname$ = \"%s\"\n",
						m_ModbusReadRecord,
						getIpHostName()));
				result.append(
					String.format(
						"%s.remoteport = %d\n",
						m_ModbusReadRecord,
						Integer.valueOf(
							getRemoteIpPort())));
				// dann den Local-IP-Port auf Null Einstellen
				result.append(
					String.format(
						"%s.localport = %d\n",
						m_ModbusReadRecord,
						Integer.valueOf(0)));
				// notwendig ist dann der TimeOut
				result.append(
					String.format(
						"%s.timeout = %d\n",
						m_ModbusReadRecord,
						Integer.valueOf(
							getTimeOut())));
				break;
			}
		}

		// alle Protokolle erhalten diese Daten
		result.append(
			String.format(
				"%s.addr = %d\n",
				m_ModbusReadRecord,
				Integer.valueOf(
					getSlaveAddress())));
		result.append(
			String.format(
				"%s.fcode = %d\n",
				m_ModbusReadRecord,
				Integer.valueOf(
					getModbusFunction().getFunctionNumber())));
		result.append(
			String.format(
				"%s.index = %d\n",
				m_ModbusReadRecord,
				Integer.valueOf(
					getModbusRegister())));

		return result.toString();
	}

	// **********************************************************************************************

	@Override
	public String getBasic()
	{
		StringBuilder result = new StringBuilder();

		// Je nach Protokoll das CALL eintragen
		switch (getProtocolType())
		{
			// The call name depends on the protocol: read_modbus_485 for RS485, read_modbus_udp
			// for ModTCP.
			case ModbusRS485:
			{
				result.append(
					String.format(
						"call read_modbus_485 %s\n",
						m_ModbusReadRecord));
				break;
			}
			case ModTCP:
			{
				result.append(
					String.format(
						"call read_modbus_udp %s\n",
						m_ModbusReadRecord));
				break;
			}
		}

		return result.toString();
	}

	// **********************************************************************************************

	@Override
	public String getPinBasicName(final Pin pin)
	{
		String result = null;
		if (pin == m_ErrorOutPin)
		{
			result =
				String.format(
					"%s.error",
					m_ModbusReadRecord);
		}

		else if (m_Pin2ModbusValueMap.containsKey(pin))
		{
			ModbusValue modbusvalue = m_Pin2ModbusValueMap.get(pin);
			List<ModbusValue> valuelist = getValueList();

			// entsprechend der verwendeten Modbus-Funktion den passenden String holen
			switch (getModbusFunction())
			{
				// Coil and input functions read into a SHORT array. For several values, the pin of
				// value i maps to data[i]. A single value maps to plain data.
				case ReadCoilStatus:
				case ReadInputStatus:
				{
					if (valuelist.size() > 1)
					{
						for (int i = 0; i < valuelist.size(); i++)
						{
							ModbusValue modbusvalue2 = valuelist.get(i);
							// Comparison is by identity, so the pin's value must be the very
							// instance held in the value list; otherwise the result stays null.
							if (modbusvalue2 == modbusvalue)
							{
								result =
									String.format(
										"%s.data[%d]",
										m_ModbusReadRecord,
										Integer.valueOf(i));
								break;
							}
						}
					}

					else
					{
						ModbusValue modbusvalue2 = valuelist.get(0);
						if (modbusvalue2 == modbusvalue)
						{
							result =
								String.format(
									"%s.data",
									m_ModbusReadRecord);
						}
					}
					break;
				}
				default:
				{
					result =
						String.format(
							"%s.%s",
							m_ModbusReadRecord,
							modbusvalue.getVarname());
					for (ModbusValue modbusvalue2 : valuelist)
					{
						if (modbusvalue2 == modbusvalue)
						{
							result =
								String.format(
									"%s.%s",
									m_ModbusReadRecord,
									modbusvalue.getVarname());
							break;
						}
					}
					break;
				}
			}
		}

		return result;
	}

	// **********************************************************************************************

	private void setTooltipBaseText()
	{
		// Das Toolstring-Array anlegen und den Namen einfuegen
		StringBuilder sbuilder = new StringBuilder(
			String.format(
				"%s<br>",
				ResourceTool.getResource("ModbusReadPart.ReadModbus")));

		// den Protokolltyp
		sbuilder.append(
			String.format(
				"%s<br>",
				getProtocolType()));

		// wenn es ModTCP ist, dann auch das Ziel
		switch (getProtocolType())
		{
			case ModTCP:
			{
				sbuilder.append(
					String.format(
						"%s:%d<br>",
						getIpHostName(),
						Integer.valueOf(
							getRemoteIpPort())));
				break;
			}
		}

		// Die Modbus-Werte selber
		// die Funktion
		sbuilder.append(
			String.format(
				"%s : %s<br>",
				ResourceTool.getResource("ModbusProgramPart.ModbusParameter.ModbusFunction"),
				getModbusFunction()));

		// den Slave
		sbuilder.append(
			String.format(
				"%s : %d<br>",
				ResourceTool.getResource("ModbusProgramPart.ModbusParameter.SlaveAddress"),
				Integer.valueOf(
					getSlaveAddress())));

		// und den Index
		sbuilder.append(
			String.format(
				"%s : %d<br>",
				ResourceTool.getResource("ModbusProgramPart.ModbusParameter.ModbusRegister"),
				Integer.valueOf(
					getModbusRegister())));

		// dann das Ganze zu einem Tooltip formatieren
		m_ToolTipText = sbuilder.toString();
	}

	// **********************************************************************************************

	public String getTooltipBaseText()
	{
		return m_ToolTipText;
	}

	// **********************************************************************************************

	/**
	 * Setzt die Liste der Modbus-Values und passt die Pins sowie das Widget
	 * entsprechend an
	 */
	@Override
	public void setValueList(final List<ModbusValue> valuelist)
	{
		// ein BitValue erhaelt einen Boolean-Pin,
		// alle anderen einen Double-Pin
		List<ModbusValue> oldvaluelist = getValueList();

		// Erste Überprüfung: die gemeinsamen Elemente der neuen
		// und der alten Liste einzeln miteinander vergleichen

		// Vorbereitung: Es sollte irgendwie davon ausgegangen werden
		// dass sich die Pin-Liste geaendert hat
		boolean pinchange = true;

		// die Liste durchlaufen
		int maxindex = Math.min(
			oldvaluelist.size(),
			valuelist.size());
		if (maxindex > 0)
		{
			// wenn alle Eintraege ok sind,
			// dann hier zuruecksetzen
			pinchange = false;
			for (int i = 0; i < maxindex; i++)
			{
				ModbusValue modbusvalue = valuelist.get(i);
				ModbusValue oldmodbusvalue = oldvaluelist.get(i);

				// gibt es jetzt aenderungen im jeweiligen Eintrag,
				// dann muss die ganze Liste neu erstellt werden
				// durch das Abbrechen der Schleife wird ja der Wert in pinchange
				// erhalten
				if ((!modbusvalue.isEmptyValueTitle()) && (!oldmodbusvalue.isEmptyValueTitle()))
				{
					// beide Eintraege haben einen Namen, nun pruefen auf dieselben Formate
					if (ModbusValueFormat.BITVALUE.equals(oldmodbusvalue.getValueFormat()))
					{
						if (!ModbusValueFormat.BITVALUE.equals(modbusvalue.getValueFormat()))
						{
							// Irgendwas hat sich geaendert
							pinchange = true;
							break;
						}
					}

					else
					{
						if (ModbusValueFormat.BITVALUE.equals(modbusvalue.getValueFormat()))
						{
							// Irgendwas hat sich geaendert
							pinchange = true;
							break;
						}
					}
				}

				else
				{
					if (modbusvalue.isEmptyValueTitle() != oldmodbusvalue.isEmptyValueTitle())
					{
						// Irgendwas hat sich geaendert
						pinchange = true;
						break;
					}
				}
			}
		}

		// wenn eine Aenderung feststeht,
		// muessen alle Pins neu erstellt werden
		if (pinchange)
		{
			super.setValueList(valuelist);

			// alle Pins muessen neu erstellt werde,
			// denn die alte Liste vorerst leeren
			m_Pins.clear();
			m_Pins.add(m_ErrorOutPin);
			m_ModbusValue2PinMap.clear();
			m_Pin2ModbusValueMap.clear();

			// nun vom Valuelist schauen, welche Pins eigentlich erstellt werden
			// sollen
			List<ModbusValue> valuelist2 = getValueList();
			// Var names follow the list index, while pins are made only for named values. Example:
			// titles "a", "", "b" give pins value0 and value2 and var names var0, var1 and var2.
			for (int varindex = 0; varindex < valuelist2.size(); varindex++)
			{
				ModbusValue modbusvalue = valuelist2.get(varindex);

				if (!modbusvalue.isEmptyValueTitle())
				{
					// leerer Value kriegt keinen Pin
					Pin outPin = null;
					if (ModbusValueFormat.BITVALUE.equals(modbusvalue.getValueFormat()))
					{
						outPin =
							new Pin(
								PinType.Out,
								PinValueType.BooleanValue,
								this,
								String.format(
									VALUENAMEFORMAT,
									Integer.valueOf(varindex)));
					}

					else
					{
						outPin =
							new Pin(
								PinType.Out,
								PinValueType.DoubleValue,
								this,
								String.format(
									VALUENAMEFORMAT,
									Integer.valueOf(varindex)));
					}
					m_ModbusValue2PinMap.put(
						modbusvalue,
						outPin);
					m_Pin2ModbusValueMap.put(
						outPin,
						modbusvalue);
					m_Pins.add(outPin);
				}

				// Den Namen der Variablen innerhalb des PASW-Programms erzeugen
				modbusvalue.setVarname(
					String.format(
						VARNAMEFORMAT,
						Integer.valueOf(varindex)));
			}

			// dann versuchen wir mal eine Änderung im Widget
			if (m_Widget != null)
			{
				m_Widget.setValueList();
			}
		}

		// es entspricht alles dem alten Pin-Muster
		// dann muessen nur ValueTitle und ValueFormat uebertragen werden
		else
		{
			// ist alte Liste kuerzer als die Neue, dann zunaechst den Teil anpassen,
			// der der Alten Liste entspricht
			if (valuelist.size() > oldvaluelist.size())
			{
				for (int varindex = 0; varindex < oldvaluelist.size(); varindex++)
				{
					ModbusValue modbusvalueold = oldvaluelist.get(varindex);
					ModbusValue modbusvalue = valuelist.get(varindex);

					modbusvalueold.setValueTitle(modbusvalue.getValueTitle());
					modbusvalueold.setValueFormat(modbusvalue.getValueFormat());
					modbusvalueold.setVarname(
						String.format(
							VARNAMEFORMAT,
							Integer.valueOf(varindex)));
				}

				// nun die weiteren noch uebernehmen,
				// dazu dann auch weitere Pins erzeugen
				for (int varindex = oldvaluelist.size(); varindex < valuelist.size(); varindex++)
				{
					ModbusValue modbusvalue = valuelist.get(varindex);
					// New entries are stored as copies of the given values, and the copies are
					// what the maps and the old list hold.
					ModbusValue newmodbusvalue = new ModbusValue(
						modbusvalue);
					if (!modbusvalue.isEmptyValueTitle())
					{
						// leerer Value kriegt keinen Pin
						Pin outPin = null;
						if (ModbusValueFormat.BITVALUE.equals(modbusvalue.getValueFormat()))
						{
							outPin =
								new Pin(
									PinType.Out,
									PinValueType.BooleanValue,
									this,
									String.format(
										VALUENAMEFORMAT,
										Integer.valueOf(varindex)));
						}

						else
						{
							outPin =
								new Pin(
									PinType.Out,
									PinValueType.DoubleValue,
									this,
									String.format(
										VALUENAMEFORMAT,
										Integer.valueOf(varindex)));
						}
						m_ModbusValue2PinMap.put(
							newmodbusvalue,
							outPin);
						m_Pin2ModbusValueMap.put(
							outPin,
							newmodbusvalue);
						m_Pins.add(outPin);
					}

					// Den Namen der Variablen innerhalb des PASW-Programms erzeugen
					newmodbusvalue.setVarname(
						String.format(
							VARNAMEFORMAT,
							Integer.valueOf(varindex)));

					// Appending keeps the old list's index equal to the var name number just set.
					oldvaluelist.add(newmodbusvalue);
				}
			}

			// ist die neue Liste kuerzer als die alte?
			else if (valuelist.size() < oldvaluelist.size())
			{
				for (int varindex = 0; varindex < valuelist.size(); varindex++)
				{
					ModbusValue modbusvalueold = oldvaluelist.get(varindex);
					ModbusValue modbusvalue = valuelist.get(varindex);

					modbusvalueold.setValueTitle(modbusvalue.getValueTitle());
					modbusvalueold.setValueFormat(modbusvalue.getValueFormat());
					modbusvalueold.setVarname(
						String.format(
							VARNAMEFORMAT,
							Integer.valueOf(varindex)));
				}

				// danach die Pins der überzaehligen Values entfernen
				for (int varindex = valuelist.size(); varindex < oldvaluelist.size(); varindex++)
				{
					ModbusValue modbusvalue = oldvaluelist.get(varindex);
					Pin outPin = m_ModbusValue2PinMap.get(modbusvalue);
					if (outPin != null)
					{
						m_ModbusValue2PinMap.remove(modbusvalue);
						m_Pin2ModbusValueMap.remove(outPin);
						m_Pins.remove(outPin);
					}
				}

				// Die alte Liste kuerzen
				// vom Ende her alle Modbus-Elemente entfernen
				for (int varindex = oldvaluelist.size() - 1; varindex >= valuelist.size(); varindex--)
				{
					oldvaluelist.remove(varindex);
				}
			}

			// die Listen sind gleich lang
			else
			{
				for (int varindex = 0; varindex < oldvaluelist.size(); varindex++)
				{
					ModbusValue modbusvalueold = oldvaluelist.get(varindex);
					ModbusValue modbusvalue = valuelist.get(varindex);

					modbusvalueold.setValueTitle(modbusvalue.getValueTitle());
					modbusvalueold.setValueFormat(modbusvalue.getValueFormat());
					modbusvalueold.setVarname(
						String.format(
							VARNAMEFORMAT,
							Integer.valueOf(varindex)));
				}
			}

			// dann versuchen wir mal eine Änderung im Widget
			if (m_Widget != null)
			{
				m_Widget.setValueList();
			}
		}

		// und jetzt noch ueberprfen des Validates
		validate();
	}

	// **********************************************************************************************

	/**
	 * Liefert den Error-Out-Pin
	 *
	 * @return Error-Out-Pin
	 */
	public Pin getErrorOutPin()
	{
		return m_ErrorOutPin;
	}

	// **********************************************************************************************

	/**
	 * Liefet zu jedem ModbusValue einen Out-Pin, der den enthaltenen Wert
	 * abbildet
	 *
	 * @param modbusvalue
	 *            ModbusValue, zu dem der Pin gesucht wird
	 * @return Pin, der zu dem ModbusValue passt, null, wenn er nicht
	 *         gefunden worden ist
	 */
	public Pin getValuePin(final ModbusValue modbusvalue)
	{
		return m_ModbusValue2PinMap.get(modbusvalue);
	}

	// **********************************************************************************************

	@Override
	public Set<ModbusFunction> getAvailFunctionCodes()
	{
		// Den Ergebnis-Wert mit den Lese-Funktionen befuellen
		Set<ModbusFunction> result = new LinkedHashSet<ModbusFunction>();
		// A LinkedHashSet keeps these four functions in the order added.
		result.add(ModbusFunction.ReadCoilStatus);
		result.add(ModbusFunction.ReadInputStatus);
		result.add(ModbusFunction.ReadHoldingRegisters);
		result.add(ModbusFunction.ReadInputRegisters);

		return result;
	}

	// **********************************************************************************************

	@Override
	public AbstractModbusValuesTableModel getValueTableModel()
	{
		return new ModbusReadValuesTableModel();
	}

	// **********************************************************************************************

}
