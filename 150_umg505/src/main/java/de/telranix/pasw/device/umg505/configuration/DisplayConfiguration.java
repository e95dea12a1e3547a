package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2.ChangeOverSetting;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.configuration.IDisplayValue;
import de.telranix.pasw.device.configuration.impl.BaseDisplayConfiguration2;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.displayconfiguration.DefaultSettings;
import de.telranix.pasw.device.umg505.configuration.displayconfiguration.DisplayReader;
import de.telranix.pasw.device.umg505.configuration.displayconfiguration.DisplaySettings;
import de.telranix.pasw.device.umg505.configuration.displayconfiguration.DisplayValueSet;
import de.telranix.pasw.device.umg505.configuration.displayconfiguration.DisplayWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class implements the display configuration.
 */
public class DisplayConfiguration extends BaseDisplayConfiguration2
{
	/**
	 * Only DEACTIVATED and ACTIVATED are offered; the LinkedHashSet keeps that order for choice
	 * lists, and the unmodifiable wrapper lets the one static instance be handed to every caller.
	 */
	private static final Set<ChangeOverSetting> CHANGEOVERSETTINGS;
	static
	{
		Set<ChangeOverSetting> temp_Set = new LinkedHashSet<ChangeOverSetting>(3);
		temp_Set.add(ChangeOverSetting.DEACTIVATED);
		temp_Set.add(ChangeOverSetting.ACTIVATED);
		CHANGEOVERSETTINGS = Collections.unmodifiableSet(temp_Set);
	}

	/**
	 * Grid of 70 rows by 25 columns. The same sizes are repeated in fillDefaultSettings,
	 * getMaxRowCount, getMaxColumnCount, the status array in loadConfig and the loops in
	 * saveConfig, so all of them must change together.
	 */
	private final DisplaySettings[][] m_DisplaySettings = new DisplaySettings[70][25];
	private final Element<ChangeOverSetting> m_ChangeOverTypeEle;
	private final Element<Integer> m_ChangeOverTimeEle;
	private final Element<Integer> m_DisplayContrastEle;

	/**
	 * This is a constructor of DisplayConfiguration it creates the ChangeoverType, ChangeoverTime and DisplayContrast property element.
	 * it also creates display settings with the preset values 70 rows and 25 columns.
	 */
	public DisplayConfiguration()
	{
		// This can run first because the field initializer has already created the array; it fills
		// every cell, so no in-range cell is ever null afterwards.
		fillDefaultSettings(70, 25);
		Element<Integer> tempElement = new Element<Integer>("PROPERTY_CHANGEOVERTIME", getPropertyChangeSupport());
		m_ChangeOverTimeEle = tempElement;
		putElement(m_ChangeOverTimeEle.getName(), m_ChangeOverTimeEle);
		m_ChangeOverTimeEle.setDefaultValue(0);
		m_ChangeOverTimeEle.setInitialValue(m_ChangeOverTimeEle.getDefaultValue());

		Element<ChangeOverSetting> tempElement1 = new Element<ChangeOverSetting>("PROPERTY_CHANGEOVERTYPE", getPropertyChangeSupport());
		m_ChangeOverTypeEle = tempElement1;
		putElement(m_ChangeOverTypeEle.getName(), m_ChangeOverTypeEle);
		m_ChangeOverTypeEle.setDefaultValue(ChangeOverSetting.DEACTIVATED);
		m_ChangeOverTypeEle.setInitialValue(m_ChangeOverTypeEle.getDefaultValue());

		Element<Integer> tempElement2 = new Element<Integer>("PROPERTY_DISPLAYCONTRAST", getPropertyChangeSupport());
		m_DisplayContrastEle = tempElement2;
		putElement(m_DisplayContrastEle.getName(), m_DisplayContrastEle);
		// 185 lies inside the allowed contrast range 170..230 reported below.
		m_DisplayContrastEle.setDefaultValue(185);
		m_DisplayContrastEle.setInitialValue(185);
	}

	/**
	 * This method creates the default settings for all display settings according to the preset values rows and columns.
	 * 
	 * @param presetMaxRow
	 *            maximum row
	 * @param presetMaxColumn
	 *            maximum column
	 */
	private void fillDefaultSettings(int presetMaxRow, int presetMaxColumn)
	{
		// Each cell gets default values only where DefaultSettings supplies an entry. Only cell
		// (0,0) starts active; every other cell starts as NONE with empty entries.
		final DefaultSettings defaulteinstellungen = new DefaultSettings();
		for (int i = 0; i < presetMaxRow; i++)
		{
			ValueType defaultValue1 = null;
			ValueSubType defaultSubType1 = null;
			ValueType defaultValue2 = null;
			ValueSubType defaultSubType2 = null;
			ValueType defaultValue3 = null;
			ValueSubType defaultSubType3 = null;
			for (int j = 0; j < presetMaxColumn; j++)
			{
				DisplaySettings displaySetting = new DisplaySettings(i, j);
				// A cell counts as having defaults when any one of entries A, B or C has a default
				// type; only such cells get STANDARD as their default display type.
				if (defaulteinstellungen.getDisplayValueTypeA(i, j) != null || defaulteinstellungen.getDisplayValueTypeB(i, j) != null
						|| defaulteinstellungen.getDisplayValueTypeC(i, j) != null)
				{
					displaySetting.getDisplayType().setDefaultValue(IDisplaySettings2.DisplayType.STANDARD);
					setDisplayDefault(defaulteinstellungen, i, j, displaySetting);
				}
				// The initial content of cell (0,0) is the actual effective voltage of L1, L2 and
				// L3 in entries A, B and C.
				if (i == 0 && j == 0)
				{
					displaySetting.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
					defaultValue1 = ValueType.valueOf(Values.U_Effective, Types.L1);
					defaultSubType1 = ValueSubType.ACTMEASVALUE;
					ValueType defaultEntryValue1 = defaultValue1;
					ValueSubType defaultEntrySubType1 = defaultSubType1;
					IDisplayValue defaultDisplayValue1 = DisplaySettings.createDisplayValue(defaultEntryValue1, defaultEntrySubType1);
					displaySetting.getEntryA().setInitialValue(defaultDisplayValue1);

					defaultValue2 = ValueType.valueOf(Values.U_Effective, Types.L2);
					defaultSubType2 = ValueSubType.ACTMEASVALUE;
					ValueType defaultEntryValue2 = defaultValue2;
					ValueSubType defaultEntrySubType2 = defaultSubType2;
					IDisplayValue defaultDisplayValue2 = DisplaySettings.createDisplayValue(defaultEntryValue2, defaultEntrySubType2);
					displaySetting.getEntryB().setInitialValue(defaultDisplayValue2);

					defaultValue3 = ValueType.valueOf(Values.U_Effective, Types.L3);
					defaultSubType3 = ValueSubType.ACTMEASVALUE;
					ValueType defaultEntryValue3 = defaultValue3;
					ValueSubType defaultEntrySubType3 = defaultSubType3;

					IDisplayValue defaultDisplayValue3 = DisplaySettings.createDisplayValue(defaultEntryValue3, defaultEntrySubType3);
					displaySetting.getEntryC().setInitialValue(defaultDisplayValue3);
					displaySetting.getDisplayValueSet().setInitialValue(defaulteinstellungen.getDisplayValueSet(i, j));
				}
				else
				{
					displaySetting.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
					displaySetting.getEntryA().setInitialValue(null);
					displaySetting.getEntryB().setInitialValue(null);
					displaySetting.getEntryC().setInitialValue(null);
					displaySetting.getDisplayValueSet().setInitialValue(DisplayValueSet.EMPTY);
				}
				m_DisplaySettings[i][j] = displaySetting;
			}
		}
	}

	/**
	 * This method sets the default values of one display from the default settings.
	 * 
	 * @param defaulteinstellungen
	 *            the default settings
	 * @param i
	 *            the row
	 * @param j
	 *            the column
	 * @param displaySettings
	 *            the display settings to fill
	 */
	private void setDisplayDefault(final DefaultSettings defaulteinstellungen, int i, int j, DisplaySettings displaySettings)
	{
		// A null value type gives a null default entry, and its subtype is then not used.
		ValueType defaultEntryValue;
		ValueSubType defaultEntrySubType;
		{
			defaultEntryValue = defaulteinstellungen.getDisplayValueTypeA(i, j);
			defaultEntrySubType = defaulteinstellungen.getDisplayValueSubTypeA(i, j);
			IDisplayValue defaultDisplayValue = defaultEntryValue != null ? DisplaySettings.createDisplayValue(defaultEntryValue,
					defaultEntrySubType) : null;
			displaySettings.getEntryA().setDefaultValue(defaultDisplayValue);
		}
		{
			defaultEntryValue = defaulteinstellungen.getDisplayValueTypeB(i, j);
			defaultEntrySubType = defaulteinstellungen.getDisplayValueSubTypeB(i, j);
			IDisplayValue defaultDisplayValue = (defaultEntryValue != null) ? DisplaySettings.createDisplayValue(defaultEntryValue,
					defaultEntrySubType) : null;
			displaySettings.getEntryB().setDefaultValue(defaultDisplayValue);
		}
		{
			defaultEntryValue = defaulteinstellungen.getDisplayValueTypeC(i, j);
			defaultEntrySubType = defaulteinstellungen.getDisplayValueSubTypeC(i, j);
			IDisplayValue defaultDisplayValue = (defaultEntryValue != null) ? DisplaySettings.createDisplayValue(defaultEntryValue,
					defaultEntrySubType) : null;
			displaySettings.getEntryC().setDefaultValue(defaultDisplayValue);
		}
		displaySettings.getDisplayValueSet().setDefaultValue(defaulteinstellungen.getDisplayValueSet(i, j));
	}

	/**
	 * This method validates the change over time attribute according to change over setting attribute.
	 * An activated change over with a time outside 1..9999 marks the change over time element as failed.
	 * 
	 * @param configItem
	 *            the configuration item which has to be validated
	 * @return always true
	 */
	@Override
	public boolean validate(IConfigurationItem configItem)
	{
		// The result is always true; a range error is reported only through the failure state of
		// the change over time element.
		final boolean success = true;
		if (configItem instanceof IDisplayConfiguration2)
		{
			final IDisplayConfiguration2 config = (IDisplayConfiguration2) configItem;
			ChangeOverSetting changeOver = config.getChangeOverSetting().getValue();
			// The range 1..9999 is checked only when change over is activated, and the time value
			// must then be non-null. When it is deactivated, any time passes and an earlier
			// failure is cleared.
			if (ChangeOverSetting.ACTIVATED.equals(changeOver)
					&& (config.getChangeOverTime().getValue().intValue() < 1 || config.getChangeOverTime().getValue().intValue() > 9999))
			{
				String meldung = ResourceTool.getResource("DisplayConfiguration.UMG503.OutOfRange");//$NON-NLS-1$
				meldung = String.format("%s (0..9999 %s)", meldung, getChangeOverTimeUnit());
				config.getChangeOverTime().setFailure(true, meldung);
			}
			else
			{
				config.getChangeOverTime().resetFailure();
			}
		}
		else
		{
			// Only IDisplayConfiguration2 items can be checked here; any other type is rejected
			// with an exception.
			throw new IllegalArgumentException("Must be of Type 'IDisplayConfiguration2'");//$NON-NLS-1$
		}
		return success;

	}

	/**
	 * Get the possible types of {@link ChangeOverSetting} for this configuration.
	 * 
	 * @return the set of possible change over settings
	 */
	@Override
	public Set<ChangeOverSetting> getChangeOverSettingTypes()
	{
		return CHANGEOVERSETTINGS;
	}

	/**
	 * Get the {@link Element} for the change over type.
	 * 
	 * @return the change over type element
	 */
	@Override
	public Element<ChangeOverSetting> getChangeOverSetting()
	{
		return m_ChangeOverTypeEle;
	}

	/**
	 * Get the {@link Element} for the change over time.
	 * 
	 * @return the change over time element
	 */
	@Override
	public Element<Integer> getChangeOverTime()
	{
		return m_ChangeOverTimeEle;
	}

	/**
	 * Get the unit for the {@link #getChangeOverTime() change over time}.
	 * 
	 * @return the unit for the change over time
	 */
	@Override
	public String getChangeOverTimeUnit()
	{
		final String unit = ResourceTool.getResource("DisplayConfiguration.UMG503.ChangeOverTimeUnit");//$NON-NLS-1$
		return unit;
	}

	/**
	 * Get the maximum row count.
	 * 
	 * @return the maximum row count
	 */
	@Override
	public int getMaxRowCount()
	{
		return 70;
	}

	/**
	 * Get the maximum column count.
	 * 
	 * @return the maximum column count
	 */
	@Override
	public int getMaxColumnCount()
	{
		return 25;
	}

	/**
	 * Get the maximum display count Default values is 140 .
	 * 
	 * @return the maximum display count
	 */
	public int getMaxDisplayCount()
	{
		return 140;
	}

	/**
	 * Resets every cell of the full 70 x 25 grid, not only the active ones.
	 */
	void setDefaults()
	{
		for (int r = 0; r < m_DisplaySettings.length; r++)
		{
			for (int c = 0; c < m_DisplaySettings[r].length; c++)
			{
				m_DisplaySettings[r][c].resetToDefaults();
			}
		}
	}

	/**
	 * Get the display setting at given position.
	 * 
	 * @param row
	 *            the row of the display setting
	 * @param column
	 *            the column of the display setting
	 * @return the display setting at the given position
	 */
	@Override
	public IDisplaySettings2 getDisplaySetting(int row, int column)
	{
		// No bounds check: row must be 0..69 and column 0..24, otherwise
		// ArrayIndexOutOfBoundsException.
		return m_DisplaySettings[row][column];
	}

	/**
	 * This method gets the {@link DisplaySettings DisplaySetting} at the given position.
	 * 
	 * @param row
	 *            :The row index
	 * @param column
	 *            :The column index
	 * @return the {@link DisplaySettings Displaysettings object}
	 */
	public DisplaySettings getDisplaySetting2(int row, int column)
	{
		// Same cell as getDisplaySetting, returned as the concrete type.
		return m_DisplaySettings[row][column];
	}

	/**
	 * Get the {@link Element} for the Display Contrast.
	 * 
	 * @return the Display Contrast element
	 */
	@Override
	public Element<Integer> getDisplayContrast()
	{
		return m_DisplayContrastEle;
	}

	/**
	 * Get the maximum value for the Display Contrast. Default value is 230
	 * 
	 * @return the maximum value for the Display Contrast
	 */
	@Override
	public Integer getDisplayContrastMaxValue()
	{
		return 230;
	}

	/**
	 * Get the minimum value for the Display Contrast. Default value is 170
	 * 
	 * @return the minimum value for the Display Contrast
	 */
	@Override
	public Integer getDisplayContrastMinValue()
	{
		return 170;
	}

	/**
	 * Check if the device must close gaps between displays.
	 * 
	 * @return always true
	 */
	@Override
	public boolean mustCloseGaps()
	{
		return true;
	}

	/**
	 * This method loads the display settings from the device into the display configuration of the given configuration, if present.
	 */
	public static void loadDisplayConfiguration(IConfiguration configurationItems, final IModbusService modbusService, final ByteBuffer buffer,
			ConfigReader render) throws IOException
	{
		// Nothing is read when the configuration has no display item or when the item is not this
		// class.
		if (configurationItems.hasConfigurationItem(IDisplayConfiguration2.class))
		{
			IDisplayConfiguration2 configItem = configurationItems.getConfigurationItem(IDisplayConfiguration2.class);
			if (configItem instanceof DisplayConfiguration)
			{
				DisplayConfiguration displayConfiguration = (DisplayConfiguration) configItem;
				DisplayReader displayReader = new DisplayReader(displayConfiguration, modbusService);
				displayReader.loadDisplayConfig(buffer, render);

			}
		}

	}

	/**
	 * This method saves the display settings of the display configuration of the given configuration to the device, if present.
	 */
	public static void saveDisplayConfiguration(IConfiguration configurationItems, final IModbusService modbusService, final ByteBuffer buffer,
			ConfigReader render) throws IOException, InterruptedException
	{
		// Nothing is written when the configuration has no display item or when the item is not
		// this class.
		if (configurationItems.hasConfigurationItem(IDisplayConfiguration2.class))
		{
			IDisplayConfiguration2 configItem = configurationItems.getConfigurationItem(IDisplayConfiguration2.class);
			if (configItem instanceof DisplayConfiguration)
			{
				DisplayConfiguration displayConfiguration = (DisplayConfiguration) configItem;
				DisplayWriter displayWriter = new DisplayWriter(displayConfiguration, modbusService);
				displayWriter.saveDisplayConfig(buffer, render);
			}
		}

	}

	/**
	 * Section ID shared by loadConfig and saveConfig; changing it makes earlier stored
	 * configurations unreadable.
	 */
	private String _getSaveID()
	{
		return "Device_Display2";//$NON-NLS-1$
	}

	@Override
	public void loadConfig(IConfigReader configReader, List<Message> messages)
	{
		String ID = _getSaveID();
		// get "PROPERTY_CHANGEOVERTYPE"
		configReader.loadEnumElement(ID, m_ChangeOverTypeEle, ChangeOverSetting.class);
		// get "PROPERTY_CHANGEOVERTIME"
		configReader.loadIntegerElement(ID, m_ChangeOverTimeEle);

		// mark all displays as not loaded
		boolean[][] statusArray = new boolean[70][25];
		// Cells not found in the stored data stay false and are cleared afterwards.
		for (int r = 0; r < statusArray.length; r++)
		{
			for (int c = 0; c < statusArray[r].length; c++)
			{
				statusArray[r][c] = false;
			}
		}

		// get Keys
		Iterator<?> keyIter = configReader.getKeys(ID, "DISPLAYS");//$NON-NLS-1$
		while (keyIter.hasNext())
		{
			// Row and column come from the stored value, not from the key.
			final String key = keyIter.next().toString();
			String value = configReader.loadString(key, null);
			if (value != null)
			{
				// store Display entry
				String[] splitvalue = value.split(";");//$NON-NLS-1$
				int row = Integer.parseInt(splitvalue[0]) - 1;
				int column = Integer.parseInt(splitvalue[1]) - 1;
				int entryA = Integer.parseInt(splitvalue[2]);
				int entryB = Integer.parseInt(splitvalue[3]);
				int entryC = Integer.parseInt(splitvalue[4]);
				int entryPlus = Integer.parseInt(splitvalue[5]);
				int caoActive = Integer.parseInt(splitvalue[6]);
				final DisplaySettings dSetting = m_DisplaySettings[row][column];
				dSetting.setEntries(entryA, entryB, entryC, entryPlus);
				// Any value above 0 counts as activated, so 0 and negative values mean off.
				final boolean caoActivated = caoActive > 0;
				dSetting.getChangeOverActivationState().setInitialValue(caoActivated);
				// mark this on the status array
				statusArray[row][column] = true;
			}
		}
		// disable all unused displays
		initEmptyDisplays(this, statusArray);

	}

	@Override
	public void saveConfig(IConfigWriter configWriter)
	{
		String ID = _getSaveID();
		// save "PROPERTY_CHANGEOVERTYPE"
		configWriter.saveEnumElement(ID, m_ChangeOverTypeEle);
		// save "PROPERTY_CHANGEOVERTIME"
		configWriter.saveIntegerElement(ID, m_ChangeOverTimeEle);

		// Cells with display type NONE are not written; on loading they are missing and get
		// cleared by initEmptyDisplays, so they round-trip as empty.
		for (short row = 0; row < 70; row++)
		{
			for (short column = 0; column < 25; column++)
			{
				final DisplaySettings dSetting = m_DisplaySettings[row][column];
				// when Display is disabled (DisplayType = NONE) leave it
				if (IDisplaySettings2.DisplayType.NONE.equals(dSetting.getDisplayType().getValue()))
				{
					continue;
				}
				final StringBuilder builder = new StringBuilder();
				// Row and column are stored 1-based; loadConfig subtracts 1 again.
				builder.append(row + 1);
				builder.append(";");//$NON-NLS-1$
				builder.append(column + 1);
				builder.append(";");//$NON-NLS-1$
				// Only the low 16 bits are kept as a non-negative number, e.g. -1 is written as
				// 65535, which loadConfig reads back with parseInt.
				builder.append(dSetting.getEntryAID() & 0xffff);
				builder.append(";");//$NON-NLS-1$
				builder.append(dSetting.getEntryBID() & 0xffff);
				builder.append(";");//$NON-NLS-1$
				builder.append(dSetting.getEntryCID() & 0xffff);
				builder.append(";");//$NON-NLS-1$
				builder.append(dSetting.getEntryPlusID() & 0xffff);
				builder.append(";");//$NON-NLS-1$
				// boolean value
				int caoActivated = 0;
				// A null activation state is written as 0.
				if (Boolean.TRUE.equals(dSetting.getChangeOverActivationState().getValue()))
				{
					caoActivated = 1;
				}
				builder.append(caoActivated);

				// The key uses the 0-based position in two digits, e.g. row 3, column 7 gives
				// "DISPLAYS.03_07" while the value starts with "4;8;". The largest indices, 69 and
				// 24, still fit in two digits.
				String key = String.format("%s.%02d_%02d", "DISPLAYS", row, column);
				configWriter.saveString(ID, key, builder.toString());
			}
		}

	}

	/**
	 * Initialize all displays that were not written with display configuration.
	 * 
	 * <p>
	 * All empty displays are set to the initial (cleared) state.
	 * 
	 */
	private static void initEmptyDisplays(DisplayConfiguration displayConfiguration, boolean[][] statusArray)
	{
		for (int r = 0; r < statusArray.length; r++)
		{
			for (int c = 0; c < statusArray[r].length; c++)
			{
				if (!statusArray[r][c])
				{
					displayConfiguration.getDisplaySetting(r, c).initEmptyDisplay();
				}
			}
		}
	}
}
