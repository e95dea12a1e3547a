/*
 * Maps the recording setup of the device this package handles between device registers and the
 * generic recording-configuration model, for two value sets: averaged values and energy values. A
 * static initializer fills shared lookup tables that pair each averaged value/type with a register
 * address and list the energy values per type. loadRecordingConfiguration reads interval
 * registers, Emax registers and energy store flags over the Modbus service, then fills both the
 * initial and the current list of each value set. saveRecordingConfiguration does the reverse,
 * turning the current lists back into register words. The instance methods answer model queries
 * from the same static tables.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.impl.BaseRecordingConfiguration3;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Instance side of the recording configuration; device I/O sits in the two static load/save
 * methods, which reach the instance only through the IConfiguration they are given.
 */
public class RecordingConfiguration extends BaseRecordingConfiguration3 implements PropertyChangeListener {

	/**
	 * Value sets this device supports: AVGVALUES and ENERGYVALUES, wrapped read-only.
	 */
	private static final Set<Valueset>				VALUESETS;
	/**
	 * Averaged values with their allowed types, keys in insertion order from the static block,
	 * types sorted in natural order by a TreeSet.
	 */
	private static final Map<Values, Set<Types>>	AVGVALUESET;
	/**
	 * Register address of each averaged value/type; PowerEmax/Overall is absent because it is
	 * stored through its own registers.
	 */
	private static final Map<ValueType, Integer>	AVGVALUEINDEXMAP;
	/**
	 * Energy values, each with SUM13 as its only type.
	 */
	private static final Map<Values, Set<Types>>	ENERGYVALUESET;
	/**
	 * Time bases offered to the model, wrapped read-only.
	 */
	private static final Set<TimeBaseValues>		TIMEBASEVALUES;

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.telranix.pasw.device.configuration.impl.BaseRecordingConfiguration3#getSupportedValueSets()
	 */
	@Override
	protected Set<Valueset> getSupportedValueSets() {
		return VALUESETS;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.telranix.pasw.device.configuration.IConfigurationItem#validate(de.telranix.pasw.device.configuration.IConfigurationItem)
	 */
	@Override
	public boolean validate(final IConfigurationItem confItem) {
		// Always stays TRUE; the only check is the type test below.
		Boolean result = Boolean.TRUE;
		// Any item that is not an IRecordingConfiguration3, null included, ends in an exception
		// instead of a false result.
		if (!(confItem instanceof IRecordingConfiguration3)) {
			throw new IllegalArgumentException("Must be of Type 'IRecordingConfiguration3'");
		}
		return result.booleanValue();
	}

	/**
	 * Used only while the static block runs; a null address records the type as selectable without
	 * adding a register mapping, which is how PowerEmax is kept out of the interval table.
	 */
	private static void addAvgValueType(final Values value, final Types type, final Integer avgaddress) {
		Set<Types> typeset = AVGVALUESET.get(value);
		// Creates the type set lazily on the first type added for a value, so repeated calls for
		// one value share one set.
		if (typeset == null) {
			typeset = new TreeSet<Types>();
			AVGVALUESET.put(value, typeset);
		}
		typeset.add(type);
		if (avgaddress != null) {
			AVGVALUEINDEXMAP.put(ValueType.valueOf(value, type), avgaddress);
		}
	}

	/**
	 * Same lazy set creation as addAvgValueType, but without any register mapping.
	 */
	private static void addEnergyValueType(final Values value, final Types type) {
		Set<Types> typeset = ENERGYVALUESET.get(value);
		if (typeset == null) {
			typeset = new TreeSet<Types>();
			ENERGYVALUESET.put(value, typeset);
		}
		typeset.add(type);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.telranix.pasw.device.configuration.IRecordingConfiguration3#getValueTypes(IRecordingConfiguration3.Valueset)
	 */
	public Map<Values, Set<Types>> getValueTypes(final Valueset valueset) {
		// Any value set other than the two supported ones yields null; callers receive the shared
		// static maps themselves.
		Map<Values, Set<Types>> result = null;

		if (Valueset.AVGVALUES.equals(valueset)) {
			result = AVGVALUESET;
		} else if (Valueset.ENERGYVALUES.equals(valueset)) {
			result = ENERGYVALUESET;
		}
		return result;
	}

	/**
	 * Does nothing when the configuration has no IRecordingConfiguration3 item; otherwise reuses
	 * inbuffer for four reads, each preceded by clear() so position and limit from the previous
	 * read do not carry over.
	 */
	public static void loadRecordingConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
		if (config.hasConfigurationItem(IRecordingConfiguration3.class)) {
			IRecordingConfiguration3 recordconfig = config.getConfigurationItem(IRecordingConfiguration3.class);

			// Lese AVGZeiten
			inbuffer.clear();
			// (7136 - 7038) * 2 = 196 bytes, two bytes per register starting at 7038.
			inbuffer.limit((7136 - 7038) * 2);
			modbusService.readData((short) 7038, inbuffer, null);

			// One entry per register from 7038 on, so avgtimes[address - 7038] is the interval for
			// that address; 97 entries cover the first 194 bytes of the read.
			short[] avgtimes = new short[97];
			for (int i = 0; i < avgtimes.length; i++) {
				avgtimes[i] = inbuffer.getShort(i * 2);
			}

			// Lese Emax Intervall
			inbuffer.clear();
			inbuffer.limit(4);
			modbusService.readData((short) 6424, inbuffer, null);
			// The mask keeps the 16-bit word unsigned, e.g. a word of 0x8000 gives 32768 instead
			// of -32768.
			int emaxIntvl = inbuffer.getShort(0) & 0xFFFF;
			// Bytes 2 and 3 are the register after 6424; any non-zero byte there means Emax is
			// stored.
			boolean storeEmax = (inbuffer.get(2) != 0 || inbuffer.get(3) != 0);

			// The initial and current lists get separate RecordingValueType instances, so the two
			// lists share no element objects.
			List<RecordingValueType> initvalueset = new ArrayList<RecordingValueType>();
			List<RecordingValueType> valueset = new ArrayList<RecordingValueType>();
			// Walks the static table in its fixed order, so the lists come out ordered by value
			// insertion and then by type order.
			for (Values value : AVGVALUESET.keySet()) {
				Set<Types> types = AVGVALUESET.get(value);
				for (Types type : types) {
					ValueType vtype = ValueType.valueOf(value, type);
					Integer address = AVGVALUEINDEXMAP.get(vtype);
					if (address != null) {
						int avgtime = avgtimes[address - 7038] & 0xFFFF;
						// A zero interval means the value is not recorded, so it is left out of
						// both lists.
						if (avgtime != 0) {
							RecordingValueType recvtype = new RecordingValueType(vtype, avgtime);
							initvalueset.add(recvtype);
							recvtype = new RecordingValueType(vtype, avgtime);
							valueset.add(recvtype);
						}
					}
				}
			}
			// PowerEmax has no interval register, so it is added from the separate Emax registers
			// with the Emax interval as its time base.
			if (storeEmax) {
				ValueType vtype = ValueType.valueOf(Values.PowerEmax, Types.Overall);
				RecordingValueType recvtype = new RecordingValueType(vtype, emaxIntvl);
				initvalueset.add(recvtype);
				recvtype = new RecordingValueType(vtype, emaxIntvl);
				valueset.add(recvtype);
			}
			recordconfig.getRecordValueList(Valueset.AVGVALUES).setInitialValue(initvalueset);
			recordconfig.getRecordValueList(Valueset.AVGVALUES).setValue(valueset);

			// Lese Energie Speicher
			inbuffer.clear();
			// 60 bytes are 30 registers: six flags for each of five tariff indexes.
			inbuffer.limit(60);
			modbusService.readData((short) 7137, inbuffer, null);

			boolean[] storeWH = new boolean[5];
			boolean[] storeWHV = new boolean[5];
			boolean[] storeWHZ = new boolean[5];
			boolean[] storeQH = new boolean[5];
			boolean[] storeQHI = new boolean[5];
			boolean[] storeQHC = new boolean[5];
			for (int i = 0; i < 5; i++) {
				boolean state = false;
				// Each tariff index i takes 12 bytes in the order WH, WHV, WHZ, QH, QHI, QHC, e.g.
				// i = 2 starts at byte 24 with QH at bytes 30 and 31.
				int index = i * 6 * 2;
				state = (inbuffer.get(index) != 0 || inbuffer.get(index + 1) != 0);
				storeWH[i] = state;
				state = (inbuffer.get(index + 2) != 0 || inbuffer.get(index + 3) != 0);
				storeWHV[i] = state;
				state = (inbuffer.get(index + 4) != 0 || inbuffer.get(index + 5) != 0);
				storeWHZ[i] = state;
				state = (inbuffer.get(index + 6) != 0 || inbuffer.get(index + 7) != 0);
				storeQH[i] = state;
				state = (inbuffer.get(index + 8) != 0 || inbuffer.get(index + 9) != 0);
				storeQHI[i] = state;
				state = (inbuffer.get(index + 10) != 0 || inbuffer.get(index + 11) != 0);
				storeQHC[i] = state;
			}

			inbuffer.clear();
			inbuffer.limit(10);
			// Apparent-energy flags lie in a separate block of five registers, one per tariff
			// index.
			modbusService.readData((short) 7196, inbuffer, null);
			boolean[] storeVAH = new boolean[5];
			for (int i = 0; i <= 4; i++) {
				storeVAH[i] = (inbuffer.get(i * 2) != 0 || inbuffer.get(i * 2 + 1) != 0);
			}

			initvalueset = new ArrayList<RecordingValueType>();
			valueset = new ArrayList<RecordingValueType>();
			// Index i picks the base value (i = 0) or its tariff variant i; this relies on each
			// base value and its four _TariffN values being consecutive in the Values enum.
			for (int i = 0; i <= 4; i++) {
				if (storeWH[i]) {
					Values value = Values.values()[Values.ActiveEnergy.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					// Energy entries always get time base 3600, the value getPreferredTimeBase
					// returns for non-averaged sets.
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
				if (storeWHV[i]) {
					Values value = Values.values()[Values.ActiveEnergyConsumed.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
				if (storeWHZ[i]) {
					Values value = Values.values()[Values.ActiveEnergySupplied.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
				if (storeQH[i]) {
					Values value = Values.values()[Values.ReactiveEnergy.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
				if (storeQHI[i]) {
					Values value = Values.values()[Values.ReactiveEnergyInd.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
				if (storeQHC[i]) {
					Values value = Values.values()[Values.ReactiveEnergyCap.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
				if (storeVAH[i]) {
					Values value = Values.values()[Values.ApparentEnergy.ordinal() + i];
					ValueType vtype = ValueType.valueOf(value, Types.SUM13);
					RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
					initvalueset.add(recvtype);
					recvtype = new RecordingValueType(vtype, 3600);
					valueset.add(recvtype);
				}
			}
			recordconfig.getRecordValueList(Valueset.ENERGYVALUES).setInitialValue(initvalueset);
			recordconfig.getRecordValueList(Valueset.ENERGYVALUES).setValue(valueset);
		}
	}

	/**
	 * Mirror of loadRecordingConfiguration: builds all register words from the current lists
	 * before each write, and does nothing without an IRecordingConfiguration3 item.
	 */
	public static void saveRecordingConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
		if (config.hasConfigurationItem(IRecordingConfiguration3.class)) {
			IRecordingConfiguration3 recordconfig = config.getConfigurationItem(IRecordingConfiguration3.class);

			// Outbuffer mit Avg Intervallwerten Füllen
			short[] avgtimes = new short[97];
			// Every interval starts at zero, so any averaged value missing from the list is
			// written as not recorded.
			for (int i = 0; i < avgtimes.length; i++) {
				avgtimes[i] = 0;
			}
			boolean storeEmax = false;
			short emaxIntvl = 0;

			List<RecordingValueType> valueset = recordconfig.getRecordValueList(Valueset.AVGVALUES).getValue();
			for (RecordingValueType recvtype : valueset) {
				ValueType vtype = recvtype.getValueType();
				Integer address = AVGVALUEINDEXMAP.get(vtype);
				if (address != null) {
					// Only the low 16 bits survive, e.g. a time base of 70000 is written as 4464.
					avgtimes[address - 7038] = (short) (recvtype.getTimeBase() & 0xFFFF);
					// A zero would read back as not recorded and the entry would vanish on the
					// next load, so zero is raised to 1.
					if (avgtimes[address - 7038] == 0) {
						avgtimes[address - 7038] = 1;
					}
				} else {
					// Items with no register address are ignored unless they are PowerEmax, whose
					// time base goes to the Emax interval register instead.
					if (Values.PowerEmax.equals(vtype.getValue())) {
						storeEmax = true;
						emaxIntvl = (short) (recvtype.getTimeBase() & 0xFFFF);
						if (emaxIntvl == 0) {
							emaxIntvl = 1;
						}
					}
				}
			}
			outbuffer.clear();
			// 194 bytes are the 97 interval words, each written high byte first.
			outbuffer.limit(194);
			for (int i = 0; i < avgtimes.length; i++) {
				outbuffer.put(2 * i + 0, (byte) ((avgtimes[i] >> 8) & 0xFF));
				outbuffer.put(2 * i + 1, (byte) (avgtimes[i] & 0xFF));
			}
			modbusService.sendData((short) 7038, outbuffer, null);

			// With Emax on, the interval and an on-flag of 1 go to the two registers from 6424.
			if (storeEmax) {
				outbuffer.clear();
				outbuffer.limit(4);
				outbuffer.put(0, (byte) ((emaxIntvl >> 8) & 0xFF));
				outbuffer.put(1, (byte) (emaxIntvl & 0xFF));
				outbuffer.put(2, (byte) 0);
				outbuffer.put(3, (byte) 1);
				modbusService.sendData((short) 6424, outbuffer, null);
			} else {
				// With Emax off, only the flag register 6425 is zeroed, leaving the stored
				// interval unchanged.
				outbuffer.clear();
				outbuffer.limit(2);
				outbuffer.put(0, (byte) 0);
				outbuffer.put(1, (byte) 0);
				modbusService.sendData((short) 6425, outbuffer, null);
			}

			// Outbufer mit Energie Speichern
			valueset = recordconfig.getRecordValueList(Valueset.ENERGYVALUES).getValue();

			// Same layout as the load: flag tarif * 6 + k, with k from 0 for active energy to 5
			// for capacitive reactive energy.
			boolean[] storeWork = new boolean[5 * 6];
			for (int i = 0; i < storeWork.length; i++) {
				storeWork[i] = false;
			}
			boolean[] storeAppWork = new boolean[5];
			for (int i = 0; i < storeAppWork.length; i++) {
				storeAppWork[i] = false;
			}
			for (RecordingValueType valuetype : valueset) {
				Values value = valuetype.getValueType().getValue();
				int tarif;
				// The tariff index comes from the ordinal distance to the base value, e.g.
				// ActiveEnergyConsumed_Tariff3 gives tarif 3 and flag 3 * 6 + 1 = 19, written to
				// bytes 38 and 39.
				switch (value) {
				case ActiveEnergy:
				case ActiveEnergy_Tariff1:
				case ActiveEnergy_Tariff2:
				case ActiveEnergy_Tariff3:
				case ActiveEnergy_Tariff4:
					tarif = value.ordinal() - Values.ActiveEnergy.ordinal();
					storeWork[tarif * 6 + 0] = true;
					break;
				case ActiveEnergyConsumed:
				case ActiveEnergyConsumed_Tariff1:
				case ActiveEnergyConsumed_Tariff2:
				case ActiveEnergyConsumed_Tariff3:
				case ActiveEnergyConsumed_Tariff4:
					tarif = value.ordinal() - Values.ActiveEnergyConsumed.ordinal();
					storeWork[tarif * 6 + 1] = true;
					break;
				case ActiveEnergySupplied:
				case ActiveEnergySupplied_Tariff1:
				case ActiveEnergySupplied_Tariff2:
				case ActiveEnergySupplied_Tariff3:
				case ActiveEnergySupplied_Tariff4:
					tarif = value.ordinal() - Values.ActiveEnergySupplied.ordinal();
					storeWork[tarif * 6 + 2] = true;
					break;
				case ReactiveEnergy:
				case ReactiveEnergy_Tariff1:
				case ReactiveEnergy_Tariff2:
				case ReactiveEnergy_Tariff3:
				case ReactiveEnergy_Tariff4:
					tarif = value.ordinal() - Values.ReactiveEnergy.ordinal();
					storeWork[tarif * 6 + 3] = true;
					break;
				case ReactiveEnergyInd:
				case ReactiveEnergyInd_Tariff1:
				case ReactiveEnergyInd_Tariff2:
				case ReactiveEnergyInd_Tariff3:
				case ReactiveEnergyInd_Tariff4:
					tarif = value.ordinal() - Values.ReactiveEnergyInd.ordinal();
					storeWork[tarif * 6 + 4] = true;
					break;
				case ReactiveEnergyCap:
				case ReactiveEnergyCap_Tariff1:
				case ReactiveEnergyCap_Tariff2:
				case ReactiveEnergyCap_Tariff3:
				case ReactiveEnergyCap_Tariff4:
					tarif = value.ordinal() - Values.ReactiveEnergyCap.ordinal();
					storeWork[tarif * 6 + 5] = true;
					break;
				case ApparentEnergy:
				case ApparentEnergy_Tariff1:
				case ApparentEnergy_Tariff2:
				case ApparentEnergy_Tariff3:
				case ApparentEnergy_Tariff4:
					tarif = value.ordinal() - Values.ApparentEnergy.ordinal();
					storeAppWork[tarif] = true;
					break;
				// Values outside the energy families leave all flags unchanged.
				default:
					break;
				}
			}

			outbuffer.clear();
			// 60 bytes, one big-endian word per flag: 1 when stored, 0 otherwise.
			outbuffer.limit(5 * 6 * 2);

			for (int i = 0; i < storeWork.length; i++) {
				if (storeWork[i]) {
					outbuffer.put(i * 2 + 0, (byte) 0);
					outbuffer.put(i * 2 + 1, (byte) 1);
				} else {
					outbuffer.put(i * 2 + 0, (byte) 0);
					outbuffer.put(i * 2 + 1, (byte) 0);
				}
			}
			modbusService.sendData((short) 7137, outbuffer, null);

			outbuffer.clear();
			// Five apparent-energy flag words, using the same 1/0 encoding.
			outbuffer.limit(5 * 2);
			for (int i = 0; i < storeAppWork.length; i++) {
				if (storeAppWork[i]) {
					outbuffer.put(i * 2 + 0, (byte) 0);
					outbuffer.put(i * 2 + 1, (byte) 1);
				} else {
					outbuffer.put(i * 2 + 0, (byte) 0);
					outbuffer.put(i * 2 + 1, (byte) 0);
				}
			}
			modbusService.sendData((short) 7196, outbuffer, null);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.telranix.pasw.device.configuration.IRecordingConfiguration3#getTimeBaseValues()
	 */
	public Set<TimeBaseValues> getTimeBaseValues() {
		// The same read-only set for every value set and value.
		return TIMEBASEVALUES;
	}

	/**
	 * 0xFFFF is the largest interval that fits in one unsigned 16-bit register; PowerEmax is
	 * capped at 3600 instead.
	 */
	public int getMaxTimeBase(final Values value) {
		int result = 0xFFFF;
		if (Values.PowerEmax.equals(value)) {
			result = 3600;
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.telranix.pasw.device.configuration.IRecordingConfiguration3#timebasechanged(Valueset)
	 */
	public void timebasechanged(final Valueset valueset) {
		// do nothing
	}

	public Integer getPreferredTimeBase(final Valueset valueset, final ValueType valuetype) {
		// Averaged values have no preferred time base; energy values prefer 3600, matching the
		// value the load sets.
		return (Valueset.AVGVALUES.equals(valueset)) ? null : Integer.valueOf(3600);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Passes events on unchanged to the listeners registered on this object.
		getPropertyChangeSupport().firePropertyChange(evt);
	}

	static {
		// Runs once at class load and fills all static final tables before any method can read
		// them.
		Set<Valueset> valueSets = EnumSet.of(Valueset.AVGVALUES, Valueset.ENERGYVALUES);
		VALUESETS = Collections.unmodifiableSet(valueSets);

		// Timebase
		Set<TimeBaseValues> timeBases = EnumSet.of(TimeBaseValues.TIMEBASE_5SEC, TimeBaseValues.TIMEBASE_10SEC, TimeBaseValues.TIMEBASE_15SEC, TimeBaseValues.TIMEBASE_30SEC,
				TimeBaseValues.TIMEBASE_60SEC, TimeBaseValues.TIMEBASE_5MIN, TimeBaseValues.TIMEBASE_10MIN, TimeBaseValues.TIMEBASE_15MIN,
				TimeBaseValues.TIMEBASE_30MIN, TimeBaseValues.TIMEBASE_60MIN, TimeBaseValues.TIMEBASE_USRDEFINED);
		TIMEBASEVALUES = Collections.unmodifiableSet(timeBases);

		// Generiere Wertereferenzen
		AVGVALUESET = new LinkedHashMap<Values, Set<Types>>();
		AVGVALUEINDEXMAP = new LinkedHashMap<ValueType, Integer>();
		ENERGYVALUESET = new LinkedHashMap<Values, Set<Types>>();
		Types[] types = new Types[] { Types.L1, Types.L2, Types.L3 };
		Set<Values> fft_u = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10,
				Values.Harmonic_U_12, Values.Harmonic_U_14);
		Set<Values> fft_i = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10,
				Values.Harmonic_I_12, Values.Harmonic_I_14);
		// Each per-phase value gets three consecutive addresses, one each for L1, L2 and L3, e.g.
		// U_Effective uses 7038, 7039 and 7040.
		for (int i = 0; i < types.length; i++) {
			Types type = types[i];
			addAvgValueType(Values.U_Effective, type, 7038 + i);
			addAvgValueType(Values.I_Effective, type, 7041 + i);
			addAvgValueType(Values.CosPhi_IND_CAP, type, 7044 + i);
			addAvgValueType(Values.PowerActive, type, 7051 + i);
			addAvgValueType(Values.PowerReactivefund, type, 7054 + i);
			addAvgValueType(Values.PowerApparent, type, 7057 + i);
			addAvgValueType(Values.TotalHarmonicDisturbation_U, type, 7072 + i);
			addAvgValueType(Values.TotalHarmonicDisturbation_I, type, 7075 + i);
			addAvgValueType(Values.KFactor, type, 7065 + i);
			Iterator<Values> iterator = fft_u.iterator();
			while (iterator.hasNext()) {
				Values value = iterator.next();
				// Harmonic addresses step by 2 per phase and by 3 per ordinal place after
				// Harmonic_U_0, e.g. Harmonic_U_0 maps to 7088, 7090 and 7092 for L1 to L3.
				int index = 7088 + i * 2;
				index += 3 * (value.ordinal() - Values.Harmonic_U_0.ordinal());
				addAvgValueType(value, type, index);
			}
			iterator = fft_i.iterator();
			while (iterator.hasNext()) {
				Values value = iterator.next();
				// The current harmonics follow the same pattern one address lower, e.g.
				// Harmonic_I_0 maps to 7087, 7089 and 7091.
				int index = 7087 + i * 2;
				index += 3 * (value.ordinal() - Values.Harmonic_I_0.ordinal());
				addAvgValueType(value, type, index);
			}
		}
		addAvgValueType(Values.U_Effective, Types.L2L1, 7047);
		addAvgValueType(Values.U_Effective, Types.L3L2, 7048);
		addAvgValueType(Values.U_Effective, Types.L1L3, 7049);
		addAvgValueType(Values.I_Effective, Types.Neutral, 7050);
		addAvgValueType(Values.CosPhi_IND_CAP, Types.SUM13, 7064);
		// Frequency und Emax nur überall
		addAvgValueType(Values.Frequency, Types.Overall, 7063);
		addAvgValueType(Values.PowerActive, Types.SUM13, 7061);
		addAvgValueType(Values.PowerReactivefund, Types.SUM13, 7062);
		addAvgValueType(Values.PowerApparent, Types.SUM13, 7060);
		// The null address keeps PowerEmax selectable while leaving it out of AVGVALUEINDEXMAP, so
		// load and save handle it through the Emax registers.
		addAvgValueType(Values.PowerEmax, Types.Overall, null);
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn1, 7081);
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn2, 7082);
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn3, 7083);
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn4, 7084);
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn5, 7085);
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn6, 7086);
		addAvgValueType(Values.PositivePhaseSeq, Types.Overall, 7070);
		addAvgValueType(Values.NegativePhaseSeq, Types.Overall, 7069);
		addAvgValueType(Values.ZeroPhaseSeq, Types.Overall, 7068);
		addAvgValueType(Values.Unbalance, Types.Overall, 7071);
		addAvgValueType(Values.Temperature, Types.Temp_intern, 7078);
		addAvgValueType(Values.Temperature, Types.Temp_Extern1, 7079);
		addAvgValueType(Values.AnalogueIn, Types.AnalogueIn20mA, 7080);

		// Every energy value is offered only as SUM13, which is the type the load gives each
		// energy entry.
		addEnergyValueType(Values.ActiveEnergy, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergy_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergy_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergy_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergy_Tariff4, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergyConsumed, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergySupplied, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergySupplied_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergySupplied_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergySupplied_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ActiveEnergySupplied_Tariff4, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergy, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergy_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergy_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergy_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergy_Tariff4, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyInd, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff4, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyCap, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff4, Types.SUM13);
		addEnergyValueType(Values.ApparentEnergy, Types.SUM13);
		addEnergyValueType(Values.ApparentEnergy_Tariff1, Types.SUM13);
		addEnergyValueType(Values.ApparentEnergy_Tariff2, Types.SUM13);
		addEnergyValueType(Values.ApparentEnergy_Tariff3, Types.SUM13);
		addEnergyValueType(Values.ApparentEnergy_Tariff4, Types.SUM13);
	}

}
