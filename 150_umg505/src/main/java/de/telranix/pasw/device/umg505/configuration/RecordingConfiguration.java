/*
 * Holds the UMG 505 recording selection for two value sets, average values and energy values, plus
 * the event buffer size, and moves them to and from device registers. The static
 * loadRecordingConfiguration reads selection tables from register blocks 11000/11100, 12000/12100
 * and 13000, and the event buffer size from 5000/0 or 14000/4. saveRecordingConfiguration rebuilds
 * the same tables from the record lists and writes them back. Time bases of average values come
 * from the TimeBaseConfig passed to the constructor, which gets the average record list and is
 * notified when its time base changes; energy values always use 3600. Property change events
 * received here are re-fired through this item's own support.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.impl.BaseRecordingConfiguration3;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.recording.AvgValueMap;
import de.telranix.pasw.device.umg505.configuration.recording.EnergyValueMap;
import de.telranix.pasw.device.umg505.configuration.recording.TimeBaseMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Das Object hält die Konfigurationsdaten für das Recording der Logger.
 *
 *
 */
public class RecordingConfiguration extends BaseRecordingConfiguration3 implements
		PropertyChangeListener {

	/**
	 * Only these two value sets are offered; getValueTypes, getPreferredTimeBase and the load and
	 * save methods handle exactly these two.
	 */
	private final static Set<Valueset> VALUESETS = Collections
			.unmodifiableSet(EnumSet.of(Valueset.AVGVALUES,
					Valueset.ENERGYVALUES));

	/**
	 * Also read directly from the instance by loadRecordingConfiguration to look up the time bases
	 * of average values.
	 */
	private final TimeBaseConfig m_TimeBaseConfig;
	private final Element<Integer> m_SizeEventBuf;

	public RecordingConfiguration(TimeBaseConfig tbc) {
		super();

		m_TimeBaseConfig = tbc;
		// Handing the average record list to TimeBaseConfig lets it track which average values are
		// recorded.
		m_TimeBaseConfig
				.setRecordingValueTypeEle(getRecordValueList(Valueset.AVGVALUES));

		// Counted in events; the device stores the size in bytes, eight per event, as load and
		// save convert.
		m_SizeEventBuf = new Element<Integer>("REC.SIZEEVENTBUF", getPropertyChangeSupport());
		m_SizeEventBuf.setDefaultValue(1000);
		putElement(m_SizeEventBuf);
	}

	/** {@inheritDoc} */
	@Override
	protected Set<Valueset> getSupportedValueSets() {

		return VALUESETS;
	}

	/** {@inheritDoc} */
	public boolean validate(IConfigurationItem toCheck) {

		// Checks only an upper bound of 9999 events; the failure message shows the range 0..9999
		// with the event unit. A value in range clears any earlier failure. An item of another
		// type raises IllegalArgumentException instead of returning false.
		boolean result = true;

		if (toCheck instanceof IRecordingConfiguration3) {
			IRecordingConfiguration3 iRecConf = (IRecordingConfiguration3) toCheck;
			if (iRecConf.getSizeEventBuf().getValue() > 9999) {
				result = false;
				String meldung = ResourceTool
						.getResource("UMG505.Config.ValueOutOfRange");
				meldung = String.format("%s (%d..%d %s)", meldung, 0, 9999,
						iRecConf.getUnitSizeEventBuf());

				iRecConf.getSizeEventBuf().setFailure(true, meldung);
			} else {
				iRecConf.getSizeEventBuf().resetFailure();
			}
		} else {
			throw new IllegalArgumentException(
					"Must be of Type 'IRecordingConfiguration3'");
		}

		return result;
	}

	/** {@inheritDoc} */
	public void propertyChange(PropertyChangeEvent evt) {
		// Forward
		getPropertyChangeSupport().firePropertyChange(evt);
	}

	/** {@inheritDoc} */
	public Map<Values, Set<Types>> getValueTypes(Valueset valueset) {
		// Stays null for any value set other than the two supported ones.
		Map<Values, Set<Types>> result = null;
		if (Valueset.AVGVALUES.equals(valueset)) {
			result = AvgTimeIndexMap.getValueTypes();
		} else if (Valueset.ENERGYVALUES.equals(valueset)) {
			result = EnergyValueMap.getValueTypes();
		}
		return result;
	}

	/** {@inheritDoc} */
	public Element<Integer> getSizeEventBuf() {
		return m_SizeEventBuf;
	}

	/** {@inheritDoc} */
	public String getUnitSizeEventBuf() {
		return ResourceTool.getResource("RecordingConfig3.NumberEvents");
	}

	/** {@inheritDoc} */
	@Override
	public String getExplanationSizeEventBuf() {
		return ResourceTool.getResource("UMG505.Config.MaxSizeEventBuf");
	}

	/** {@inheritDoc} */
	@Override
	public String getRecordingInformation() {
		return ResourceTool.getResource("UMG505.RecordingConfig.ConfigHint");
	}

	/** {@inheritDoc} */
	public Set<TimeBaseValues> getTimeBaseValues() {

		return TimeBaseMap.getTimeBaseValues();
	}

	/** {@inheritDoc} */
	public int getMaxTimeBase(Values value) {
		// 65535 for every value except PowerEmax, which is limited to 3600.
		int result = 65535;
		if (Values.PowerEmax.equals(value)) {
			result = 3600;
		}

		return result;
	}

	/** {@inheritDoc} */
	public void timebasechanged(Valueset valueset) {
		// Only average values have time bases held in TimeBaseConfig, so only they need to notify
		// it.
		if (Valueset.AVGVALUES.equals(valueset)) {
			m_TimeBaseConfig.recordingValueTypesChanged();
		}
	}

	/** {@inheritDoc} */
	@Override
	public Integer getPreferredTimeBase(Valueset valueset, ValueType valueType) {
		// Average values take the time base TimeBaseConfig holds for the value type; any other
		// value set gets 3600, the same time base load assigns to energy values.
		Integer result = null;
		if (Valueset.AVGVALUES.equals(valueset)) {
			result = m_TimeBaseConfig.getAvgTime(valueType).getTimeBase();
		} else {
			result = 3600;
		}
		return result;
	}

	/**
	 * <p>loadRecordingConfiguration.</p>
	 *
	 * @param cfg a {@link de.telranix.pasw.device.configuration.IConfiguration} object.
	 * @param readerConfig a ConfigReader object.
	 * @throws java.io.IOException if any.
	 */
	public static void loadRecordingConfiguration(IConfiguration cfg,
			ConfigReader readerConfig) throws IOException {

		if (cfg.hasConfigurationItem(IRecordingConfiguration3.class)) {
			IRecordingConfiguration3 cfgItem = (IRecordingConfiguration3) cfg
					.getConfigurationItem(IRecordingConfiguration3.class);

			// TimeBaseConfig der Konfiguration holen
			TimeBaseConfig tbc = null;
			// The time base lookup below goes through this instance's TimeBaseConfig, once for
			// each selected average value.
			if (cfgItem instanceof RecordingConfiguration) {
				tbc = ((RecordingConfiguration) cfgItem).m_TimeBaseConfig;
			}

			// The tables mirror the device layout: 160 slot codes, 160 value ids at the same
			// slots, and 30 energy flags.
			int SelectTab[] = new int[160];
			int SelectTab0[] = new int[160];
			byte SelectTab1[] = new byte[30];

			// load SelectTab
			for (int i = 0; i < 100; i++) {
				// Entries are two bytes wide, hence offset 2*i; slots 0..99 come from block 11000
				// and slots 100..159 from block 11100.
				SelectTab[i] = readerConfig.getShort(11000, (2 * i))
						.shortValue();
			}

			for (int i = 0; i < 60; i++) {
				SelectTab[i + 100] = readerConfig.getShort(11100, (2 * i))
						.shortValue();
			}

			// load SelectTab0
			for (int i = 0; i < 100; i++) {
				SelectTab0[i] = readerConfig.getShort(12000, (2 * i))
						.shortValue();
			}

			for (int i = 0; i < 60; i++) {
				SelectTab0[i + 100] = readerConfig.getShort(12100, (2 * i))
						.shortValue();
			}

			for (int i = 0; i < 30; i++) {
				SelectTab1[i] = readerConfig.getByte(13000, i);
			}

			// Konfiguration einlesen
			List<RecordingValueType> initList = new ArrayList<RecordingValueType>();
			List<RecordingValueType> currentList = new ArrayList<RecordingValueType>();
			// A nonzero code in SelectTab marks a selected slot; the value type is decoded from
			// the id in SelectTab0 at the same slot, as insertSelectTab writes it.
			for (int i = 0; i < 160; i++) {
				if (SelectTab[i] != 0) {
					ValueType vt = AvgValueMap
							.convertValueId2ValueType(SelectTab0[i]);
					int ab = tbc.getTimeBase(vt);
					initList.add(new RecordingValueType(vt, ab));
					// Initial and current value get separate but equal lists, so the two never
					// share one list instance.
					currentList.add(new RecordingValueType(vt, ab));
				}
			}
			cfgItem.getRecordValueList(Valueset.AVGVALUES).setInitialValue(
					initList);
			cfgItem.getRecordValueList(Valueset.AVGVALUES).setValue(currentList);

			initList = new ArrayList<RecordingValueType>();
			currentList = new ArrayList<RecordingValueType>();
			// The byte index itself is the energy value id; any nonzero byte selects that value.
			for (int i = 0; i < 30; i++) {
				if (SelectTab1[i] != 0) {
					ValueType vt = EnergyValueMap.convertValueId2ValueType(i);
					initList.add(new RecordingValueType(vt, 3600));
					currentList.add(new RecordingValueType(vt, 3600));
				}
			}
			cfgItem.getRecordValueList(Valueset.ENERGYVALUES).setInitialValue(
					initList);
			cfgItem.getRecordValueList(Valueset.ENERGYVALUES).setValue(
					currentList);

			// Eventbuffer lesen
			int sizeEvent = readerConfig.getInteger(5000, 0);
			// A zero at 5000/0 makes the size fall back to 14000/4, the same rule save applies.
			if (sizeEvent == 0) {
				sizeEvent = readerConfig.getInteger(14000, 4);
			}
			// Bytes are turned into events at eight per event: 8000 bytes give 1000 events.
			cfgItem.getSizeEventBuf().setInitialValue(sizeEvent / 8);
		}
	}

	/**
	 * <p>saveRecordingConfiguration.</p>
	 *
	 * @param cfg a {@link de.telranix.pasw.device.configuration.IConfiguration} object.
	 * @param config a ConfigReader object.
	 * @throws java.io.IOException if any.
	 */
	public static void saveRecordingConfiguration(IConfiguration cfg,
			ConfigReader config) throws IOException {

		if (cfg.hasConfigurationItem(IRecordingConfiguration3.class)) {
			IRecordingConfiguration3 cfgItem = (IRecordingConfiguration3) cfg
					.getConfigurationItem(IRecordingConfiguration3.class);

			// Slots the insert methods don't fill stay zero, so values no longer selected are
			// written as zero and drop out on the next load.
			int SelectTab[] = new int[160];
			int SelectTab0[] = new int[160];
			byte SelectTab1[] = new byte[30];

			// initialize SelectTab-Array
			for (int i = 0; i < 160; i++) {
				SelectTab[i] = 0;
				SelectTab0[i] = 0;
			}
			for (int i = 0; i < 30; i++) {
				SelectTab1[i] = 0;
			}

			insertSelectTab(cfgItem.getRecordValueList(Valueset.AVGVALUES)
					.getValue(), SelectTab, SelectTab0);
			insertSelectTab1(cfgItem.getRecordValueList(Valueset.ENERGYVALUES)
					.getValue(), SelectTab1);

			// save Tabs
			boolean change = false;
			for (int i = 0; i < 100; i++) {
				// change becomes true once any put call returns true and stays true.
				change |= config.putShort(11000, 2 * i, (short) SelectTab[i]);
			}
			for (int i = 0; i < 60; i++) {
				change |= config.putShort(11100, 2 * i,
						(short) SelectTab[i + 100]);
			}

			for (int i = 0; i < 100; i++) {
				change |= config.putShort(12000, 2 * i, (short) SelectTab0[i]);
			}
			for (int i = 0; i < 60; i++) {
				change |= config.putShort(12100, 2 * i,
						(short) SelectTab0[i + 100]);
			}

			for (int i = 0; i < 30; i++) {
				change |= config.putByte(13000, i, SelectTab1[i]);
			}

			// tmp1 is the requested size in bytes and tmp2 the size stored now, found with the
			// same fallback as load; 1000 events give tmp1 = 8000.
			int tmp1 = ((Integer) cfgItem.getSizeEventBuf().getValue())
					.intValue() * 8;
			int tmp2 = config.getInteger(5000, 0);
			if (tmp2 == 0) {
				tmp2 = config.getInteger(14000, 4);
			}
			// Register 5000/0 and the bytes at 5000/4..10 and 5000/14 are written only when a
			// table write returned true or the size differs.
			if (change || tmp2 != tmp1) {
				if (tmp2 != tmp1) {
					config.putInteger(5000, 0, tmp1);
				} else {
					// A zero here makes load fall back to 14000/4, which already holds the
					// unchanged size.
					config.putInteger(5000, 0, 0);
				}
				config.putByte(5000, 4, (byte) 1);
				config.putByte(5000, 5, (byte) 0);
				config.putByte(5000, 6, (byte) 0);
				config.putByte(5000, 7, (byte) 0);
				config.putByte(5000, 8, (byte) 0);
				config.putByte(5000, 9, (byte) 0);
				config.putByte(5000, 10, (byte) 0);
				config.putByte(5000, 14, (byte) 1);
			}
		}
	}

	/**
	 * @param list
	 * @param SelectTab
	 * @param SelectTab0
	 */
	private static void insertSelectTab(final List<RecordingValueType> list,
			int[] SelectTab, int[] SelectTab0) {
		// Maps each id from AvgValueMap to a fixed slot; SelectTab0 keeps the id and SelectTab the
		// code placed in the device table. Ids in no listed range are skipped. For example id 16
		// lies in 15..17, so slot 16-15+3 = 4, and both tables get 16.
		int Value;
		for (final RecordingValueType rvt : list) {
			Value = AvgValueMap.convertValueType2ValueId(rvt.getValueType());

			if (Value >= 3 && Value <= 5) {
				SelectTab[Value - 3] = Value;
				SelectTab0[Value - 3] = Value;
			} else if (Value >= 15 && Value <= 17) {
				SelectTab[Value - 15 + 3] = Value;
				SelectTab0[Value - 15 + 3] = Value;
			} else if (Value >= 27 && Value <= 29) {
				SelectTab[Value - 27 + 6] = Value;
				SelectTab0[Value - 27 + 6] = Value;
			} else if (Value >= 39 && Value <= 41) {
				SelectTab[Value - 39 + 9] = Value;
				SelectTab0[Value - 39 + 9] = Value;
			} else if (Value >= 51 && Value <= 53) {
				SelectTab[Value - 51 + 12] = Value;
				SelectTab0[Value - 51 + 12] = Value;
			} else if (Value >= 63 && Value <= 65) {
				SelectTab[Value - 63 + 15] = Value;
				SelectTab0[Value - 63 + 15] = Value;
			} else if (Value >= 75 && Value <= 77) {
				SelectTab[Value - 75 + 18] = Value;
				SelectTab0[Value - 75 + 18] = Value;
			} else if (Value >= 87 && Value <= 89) {
				SelectTab[Value - 87 + 21] = Value;
				SelectTab0[Value - 87 + 21] = Value;
			} else if (Value == 1001) {
				SelectTab[24] = 97;
				SelectTab0[24] = Value;
			} else if (Value == 1005) {
				SelectTab[25] = 101;
				SelectTab0[25] = Value;
			} else if (Value == 1009) {
				SelectTab[26] = 105;
				SelectTab0[26] = Value;
			} else if (Value == 1013) {
				SelectTab[27] = 109;
				SelectTab0[27] = Value;
			} else if (Value == 1017) {
				SelectTab[28] = 647;
				SelectTab0[28] = Value;
			} else if (Value >= 2030 && Value <= 2032) {
				SelectTab[Value - 2030 + 150] = Value - 2030 + 390;
				SelectTab0[Value - 2030 + 150] = Value;
			} else if (Value >= 2040 && Value <= 2042) {
				SelectTab[Value - 2040 + 153] = Value - 2040 + 393;
				SelectTab0[Value - 2040 + 153] = Value;
			} else if (Value >= 2300 && Value <= 2399) {
				SelectTab[Value - 2300 + 30] = Value - 2300 + 520;
				SelectTab0[Value - 2300 + 30] = Value;
			} else if (Value >= 2400 && Value <= 2499) {
				SelectTab[Value - 2400 + 90] = Value - 2400 + 580;
				SelectTab0[Value - 2400 + 90] = Value;
			} else if (Value == 4000) {
				SelectTab[156] = 365;
				SelectTab0[156] = Value;
			}
		}
	}

	/**
	 * @param list
	 * @param SelectTab1
	 */
	private static void insertSelectTab1(final List<RecordingValueType> list,
			byte[] SelectTab1) {

		// Each energy value sets a 1 at the index its id gives, so the id must lie in 0..29, the
		// length of SelectTab1; load reads the same index back as the id.
		for (final RecordingValueType rtv : list) {
			int register = EnergyValueMap.convertValueType2ValueID(rtv
					.getValueType());
			SelectTab1[register] = 1;
		}
	}
}
