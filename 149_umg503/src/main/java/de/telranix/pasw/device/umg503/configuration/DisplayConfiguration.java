/*
 * Holds the display layout as a fixed grid of 70 rows by 25 columns of DisplaySettings, plus two
 * change-over elements: the switching mode and its interval. The constructor builds every cell
 * with default values from DefaultSettings, but only cell 0,0 starts active. DisplayReader and
 * DisplayWriter fill the same grid from the device and write it back. loadConfig and saveConfig
 * store each active cell as one semicolon-separated string, and cells missing from the stored data
 * are reinitialised after loading.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDisplayConfiguration2;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DefaultSettings;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DisplayReader;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DisplaySettings;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DisplayValueSet;
import de.telranix.pasw.device.umg503.configuration.displayconfiguration.DisplayWriter;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class DisplayConfiguration extends BaseDisplayConfiguration2
{
	/**
	 * Die auswählbaren Umschaltmethoden.
	 */
	private static final Set<IDisplayConfiguration2.ChangeOverSetting> CHANGEOVERSETTINGS;

	/**
	 * Diese Konstante wird verwendet um mehrere Parameter für eine Displayanzeige nebeneinander zu schreiben.<br/>
	 */
	private static final String SEPARATOR_DISPLAYPARAM_FIELD = ";";
	/**
	 * Maske um mit einem Wert von Short nach Int zu erweitern.
	 */
	private static final int MASK_EXTENSION_SHORT_TO_INT = 0xFFFF;

	/**
	 * Minimalwert für "Intervall ZW".
	 */
	private static final int INTERVAL_CHANGEOVER_MIN = 1;
	/**
	 * Maximalwert für "Intervall ZW".
	 */
	private static final int INTERVAL_CHANGEOVER_MAX = 9999;

	/**
	 * Builds the set once in insertion order, DEACTIVATED then ACTIVATED, and wraps it read-only
	 * so getChangeOverSettingTypes can hand out the one shared instance.
	 */
	static
	{
		Set<IDisplayConfiguration2.ChangeOverSetting> myset;
		myset = new LinkedHashSet<>(3);
		myset.add(ChangeOverSetting.DEACTIVATED);
		myset.add(ChangeOverSetting.ACTIVATED);
		CHANGEOVERSETTINGS = (Collections.unmodifiableSet(myset));
	}

	/**
	 * Die aus den Daten zusammengesetzte Displayanzeigen.
	 */
	private final DisplaySettings[][] m_DisplaySettings;

	/**
	 * Definition der Umschaltmethode.
	 */
	private final Element<ChangeOverSetting> m_ChangeOverTypeEle;

	/**
	 * Definition der Zeit für Umschaltautomatik.
	 */
	private final Element<Integer> m_ChangeOverTimeEle;

	/**
	 * Konstruktor.
	 */
	public DisplayConfiguration()
	{
		super();

		// These sizes must match getMaxRowCount, getMaxColumnCount and the fixed 70 and 25 used in
		// loadConfig and saveConfig, or indexing goes out of range or cells are left unsaved.
		int rowcount = 70;
		int columncount = 25;
		this.m_DisplaySettings = new DisplaySettings[rowcount][columncount];
		fillDefaultSettings(rowcount, columncount);

		// The change-over time defaults to 0, outside the 1..9999 range, which validate accepts
		// only because the mode below defaults to DEACTIVATED.
		this.m_ChangeOverTimeEle = new Element<>("PROPERTY_CHANGEOVERTIME", this.getPropertyChangeSupport());
		this.putElement(this.m_ChangeOverTimeEle);
		this.m_ChangeOverTimeEle.setDefaultValue(0);
		this.m_ChangeOverTimeEle.setInitialValue(this.m_ChangeOverTimeEle.getDefaultValue());

		this.m_ChangeOverTypeEle = new Element<>("PROPERTY_CHANGEOVERTYPE", this.getPropertyChangeSupport());
		this.putElement(this.m_ChangeOverTypeEle);
		this.m_ChangeOverTypeEle.setDefaultValue(IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED);
		this.m_ChangeOverTypeEle.setInitialValue(this.m_ChangeOverTypeEle.getDefaultValue());
	}

	/**
	 * Sets two separate layers per cell: default values from DefaultSettings, which setDefaults
	 * restores, and initial values, which are the starting state. A cell gets STANDARD as its
	 * default type only if DefaultSettings supplies at least one of entries A, B or C. Only cell
	 * 0,0 is initially active; every other cell starts as NONE with no entries and an empty value
	 * set, even if it has defaults.
	 */
	private void fillDefaultSettings(int rowcount, int columncount)
	{
		DefaultSettings defaultsettings = new DefaultSettings();

		for (int row = 0; row < rowcount; row++)
		{
			for (int column = 0; column < columncount; column++)
			{
				DisplaySettings settings = new DisplaySettings(row, column);

				boolean isdefaultset = defaultsettings.getDisplayValueTypeA(row, column) != null
						|| defaultsettings.getDisplayValueTypeB(row, column) != null
						|| defaultsettings.getDisplayValueTypeC(row, column) != null;

				if (isdefaultset)
				{
					settings.getDisplayType().setDefaultValue(IDisplaySettings2.DisplayType.STANDARD);
					setDisplayDefault(defaultsettings, row, column, settings);
				}

				// Cell 0,0 starts with the actual measured U_Effective of L1, L2 and L3 in entries
				// A, B and C, and its value set is taken from DefaultSettings for that cell.
				if (row == 0 && column == 0)
				{
					// Erste Anzeige mit den Spannungen L1..L3 vorbelegen.
					settings.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
					ValueType vtype = ValueType.valueOf(Values.U_Effective, Types.L1);
					ValueSubType vsubtype = ValueSubType.ACTMEASVALUE;
					IDisplayValue displayvalue = DisplaySettings.createDisplayValue(vtype, vsubtype);
					settings.getEntryA().setInitialValue(displayvalue);

					vtype = ValueType.valueOf(Values.U_Effective, Types.L2);
					displayvalue = DisplaySettings.createDisplayValue(vtype, vsubtype);
					settings.getEntryB().setInitialValue(displayvalue);

					vtype = ValueType.valueOf(Values.U_Effective, Types.L3);
					displayvalue = DisplaySettings.createDisplayValue(vtype, vsubtype);
					settings.getEntryC().setInitialValue(displayvalue);

					settings.getDisplayValueSet().setInitialValue(defaultsettings.getDisplayValueSet(row, column));
				}
				else
				{
					settings.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
					settings.getEntryA().setInitialValue(null);
					settings.getEntryB().setInitialValue(null);
					settings.getEntryC().setInitialValue(null);
					settings.getDisplayValueSet().setInitialValue(DisplayValueSet.EMPTY);
				}

				this.m_DisplaySettings[row][column] = settings;
			}
		}
	}

	/**
	 * An entry whose value type is null gets a null default, so a cell that defines only entry A
	 * keeps B and C empty; the subtype is read for each entry but used only when the type is
	 * present.
	 */
	private void setDisplayDefault(DefaultSettings defaultsettings, int row, int column, DisplaySettings settings)
	{
		ValueType vtype;
		ValueSubType vsubtype;
		IDisplayValue displayvalue;

		vtype = defaultsettings.getDisplayValueTypeA(row, column);
		vsubtype = defaultsettings.getDisplayValueSubTypeA(row, column);
		displayvalue = vtype != null ? DisplaySettings.createDisplayValue(vtype, vsubtype) : null;
		settings.getEntryA().setDefaultValue(displayvalue);

		vtype = defaultsettings.getDisplayValueTypeB(row, column);
		vsubtype = defaultsettings.getDisplayValueSubTypeB(row, column);
		displayvalue = vtype != null ? DisplaySettings.createDisplayValue(vtype, vsubtype) : null;
		settings.getEntryB().setDefaultValue(displayvalue);

		vtype = defaultsettings.getDisplayValueTypeC(row, column);
		vsubtype = defaultsettings.getDisplayValueSubTypeC(row, column);
		displayvalue = vtype != null ? DisplaySettings.createDisplayValue(vtype, vsubtype) : null;
		settings.getEntryC().setDefaultValue(displayvalue);

		settings.getDisplayValueSet().setDefaultValue(defaultsettings.getDisplayValueSet(row, column));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean validate()
	{
		boolean result;

		// The interval is checked against 1..9999 only when ACTIVATED, with the unit passed for
		// the error text. Otherwise any failure left from an earlier check is cleared and the
		// result is true. So an interval of 0 passes with DEACTIVATED and fails with ACTIVATED.
		if ((ChangeOverSetting.ACTIVATED.equals(this.getChangeOverSetting().getValue())))
		{
			result = CheckTools.validateIntegerRange(this.getChangeOverTime(), INTERVAL_CHANGEOVER_MIN,
					INTERVAL_CHANGEOVER_MAX, this.getChangeOverTimeUnit());
		}
		else
		{
			this.getChangeOverTime().resetFailure();
			result = true;
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<IDisplayConfiguration2.ChangeOverSetting> getChangeOverSettingTypes()
	{
		return CHANGEOVERSETTINGS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element<IDisplayConfiguration2.ChangeOverSetting> getChangeOverSetting()
	{
		return this.m_ChangeOverTypeEle;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element<Integer> getChangeOverTime()
	{
		return this.m_ChangeOverTimeEle;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getChangeOverTimeUnit()
	{
		return Bundle.DisplayConfiguration_UMG503_ChangeOverTimeUnit();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMaxRowCount()
	{
		// Hier ist fester code
		return 70;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMaxColumnCount()
	{
		// Hier ist fester code
		return 25;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMaxDisplayCount()
	{
		return 140;
	}

	/**
	 * Setzt alle Anzeigen auf ihre Voreinstellungen zurück.
	 */
	void setDefaults()
	{
		// Restores every cell to the default layer set in fillDefaultSettings; the change-over
		// elements are not touched.
		for (int row = 0; row < this.m_DisplaySettings.length; row++)
		{
			for (int col = 0; col < this.m_DisplaySettings[row].length; col++)
			{
				this.m_DisplaySettings[row][col].resetToDefaults();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IDisplaySettings2 getDisplaySetting(int row, int column)
	{
		// There is no bounds check: row must be 0..69 and column 0..24, or the array access throws
		// ArrayIndexOutOfBoundsException.
		return this.m_DisplaySettings[row][column];
	}

	/**
	 * Liefert die Anzeige als DisplaySettings zurück.
	 */
	public DisplaySettings getDisplaySetting2(int row, int column)
	{
		// Returns the same cell object as getDisplaySetting, typed as DisplaySettings for callers
		// that need its own methods, such as setEntries.
		return this.m_DisplaySettings[row][column];
	}

	/**
	 * Lücken zwischen den Anzeigen müssen geschlossen werden.
	 */
	@Override
	public boolean mustCloseGaps()
	{
		return true;
	}

	/**
	 * Lese die Daten von der Displayanzeige ein.
	 */
	public static void loadDisplayConfiguration(final IConfiguration config, final IModbusService modbusService,
			final ByteBuffer inbuffer)
			throws IOException
	{
		// Does nothing unless the configuration holds a display item of this exact class; in that
		// case DisplayReader fills this grid from inbuffer.
		if (config.hasConfigurationItem(IDisplayConfiguration2.class))
		{
			IDisplayConfiguration2 idisplayconfig = config.getConfigurationItem(IDisplayConfiguration2.class);
			if (idisplayconfig instanceof DisplayConfiguration)
			{
				DisplayConfiguration displayconfig = (DisplayConfiguration) idisplayconfig;

				DisplayReader displayreader = new DisplayReader(displayconfig, modbusService);
				displayreader.loadDisplayConfig(inbuffer);
			}
		}
	}

	/**
	 * Schreibe die Daten auf die Displayanzeige zurück.
	 */
	public static void saveDisplayConfiguration(final IConfiguration config, final IModbusService modbusService,
			final ByteBuffer outbuffer, DeviceVersionInfo devversinfo)
			throws IOException, InterruptedException
	{
		// Runs the same checks as loadDisplayConfiguration, then DisplayWriter writes the grid
		// into outbuffer using the device version info.
		if (config.hasConfigurationItem(IDisplayConfiguration2.class))
		{
			IDisplayConfiguration2 idisplayconfig = config.getConfigurationItem(IDisplayConfiguration2.class);
			if (idisplayconfig instanceof DisplayConfiguration)
			{
				DisplayConfiguration displayconfig = (DisplayConfiguration) idisplayconfig;

				DisplayWriter displaywriter = new DisplayWriter(displayconfig, modbusService);
				displaywriter.saveDisplayConfig(outbuffer, devversinfo);
			}
		}
	}

	// Implementierung der Schnittstelle für das Lesen/Schreiben der gespeicherten Konfiguration

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSaveID()
	{
		// Both loadConfig and saveConfig store their values under this key, so changing it changes
		// where stored values are looked up.
		return "Device_Display2";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadConfig(final IConfigReader reader, final List<Message> errList)
	{
		reader.loadEnumElement(getSaveID(), this.m_ChangeOverTypeEle, IDisplayConfiguration2.ChangeOverSetting.class);
		reader.loadIntegerElement(getSaveID(), this.m_ChangeOverTimeEle);

		// Hilfsfeld um festzustellen welche Anzeigen gelesen wurden.
		// Wenn nicht alle Anzeigen gefüllt wurden, dann sind für die anderen Anzeigen die Voreinstellungen nötig.
		boolean[][] displayreaded = new boolean[70][25];
		for (int i = 0; i < displayreaded.length; i++)
		{
			for (int j = 0; j < displayreaded[i].length; j++)
			{
				displayreaded[i][j] = false;
			}
		}

		// Each stored value needs at least six fields, in the order saveConfig writes them:
		// 1-based row, 1-based column, entry IDs A, B and C, and a change-over flag. For example,
		// "1;2;17;0;0;1" sets cell 0,1 and switches its change-over on. Any flag above 0 counts as
		// on. Fewer fields or a non-numeric field throws and ends the load.
		Iterator iter = reader.getKeys(getSaveID(), "DISPLAYS");
		while (iter.hasNext())
		{
			String valuestring = reader.loadString(iter.next().toString(), null);
			if (valuestring != null)
			{
				String[] values = valuestring.split(SEPARATOR_DISPLAYPARAM_FIELD);

				int row = Integer.parseInt(values[0]) - 1;
				int col = Integer.parseInt(values[1]) - 1;
				int entrya = Integer.parseInt(values[2]);
				int entryb = Integer.parseInt(values[3]);
				int entryc = Integer.parseInt(values[4]);
				int changeovertimedisp = Integer.parseInt(values[5]);

				DisplaySettings settings = this.m_DisplaySettings[row][col];
				settings.setEntries(entrya, entryb, entryc);
				settings.getChangeOverActivationState().setInitialValue(changeovertimedisp > 0);

				displayreaded[row][col] = true;
			}
		}

		// Leere Anzeigen initialisieren für die keine Daten gelesen wurden
		initEmptyDisplays(this, displayreaded);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveConfig(final IConfigWriter writer)
	{
		// Only cells whose display type is not NONE are written; the others are absent from
		// storage and are reinitialised by initEmptyDisplays on the next load.
		writer.saveEnumElement(getSaveID(), this.m_ChangeOverTypeEle);
		writer.saveIntegerElement(getSaveID(), this.m_ChangeOverTimeEle);

		for (short row = 0; row < 70; row++)
		{
			for (short col = 0; col < 25; col++)
			{
				DisplaySettings settings = this.m_DisplaySettings[row][col];

				if (!IDisplaySettings2.DisplayType.NONE.equals(settings.getDisplayType().getValue()))
				{
					List<String> paramList = new ArrayList<>();
					paramList.add(String.valueOf(row + 1));
					paramList.add(String.valueOf(col + 1));
					// The mask keeps the low 16 bits as a non-negative number, so an ID of -1 is
					// written as 65535.
					paramList.add(String.valueOf(settings.getEntryAID() & MASK_EXTENSION_SHORT_TO_INT));
					paramList.add(String.valueOf(settings.getEntryBID() & MASK_EXTENSION_SHORT_TO_INT));
					paramList.add(String.valueOf(settings.getEntryCID() & MASK_EXTENSION_SHORT_TO_INT));

					// Writes 1 or 0, and a null state counts as 0.
					int intvalue = Boolean.TRUE.equals(settings.getChangeOverActivationState().getValue()) ? 1 : 0;
					paramList.add(String.valueOf(intvalue));

					// The key uses 0-based two-digit indices while the value holds 1-based ones:
					// row 3, column 0 gives the key DISPLAYS.03_00 and a value starting with
					// "4;1;".
					String propname = String.format("%s.%02d_%02d", "DISPLAYS", row, col);

					writer.saveString(getSaveID(), propname, paramList.stream().collect(Collectors.joining(SEPARATOR_DISPLAYPARAM_FIELD)));
				}
			}
		}
	}

	/**
	 * Leere Anzeigen wo keine Daten gelesen wurden mit einem guten Startwert vorbelegen.
	 */
	private static void initEmptyDisplays(DisplayConfiguration displayconfig, boolean[][] displayreaded)
	{
		for (int i = 0; i < displayreaded.length; i++)
		{
			for (int j = 0; j < displayreaded[i].length; j++)
			{
				// Cells that loadConfig read keep their loaded entries; only unread cells get
				// initEmptyDisplay.
				if (!displayreaded[i][j])
				{
					IDisplaySettings2 settings = displayconfig.getDisplaySetting(i, j);
					settings.initEmptyDisplay();
				}
			}
		}
	}
}
