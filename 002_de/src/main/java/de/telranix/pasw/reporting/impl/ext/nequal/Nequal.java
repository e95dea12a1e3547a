/*
 * Builds a NeQual measurement-series XML document with XMLBeans and saves it to a file or writer.
 * Per-value measurements enter through doNequalTest, which opens or reuses a measurement interval
 * for the value's start second and then adds a harmonic, interharmonic or standard element holding
 * per-phase numbers. The current interval and the current element of each kind live in fields, so
 * the write methods always target the element opened last. Voltage events are added by
 * newEventTest and station data by writeIdentificationData, and flush serialises whatever has been
 * built so far. Any NaN value is written as 0 and marks both its interval and the whole report as
 * flagged.
 */
package de.telranix.pasw.reporting.impl.ext.nequal;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.values.HarmonicHelper;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventTableType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventTypeType;
import de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.LineType;
import de.telranix.pasw.reporting.extreports.nequal.xml.MeasDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.MessreiheDocument;
import de.telranix.pasw.reporting.extreports.nequal.xml.NeQualType;
import de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;
import de.telranix.pasw.reporting.extreports.nequal.xml.VersionType;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public final class Nequal {
	/**
	 * Fundamental-harmonic series keyed by value type and phase, loaded once for the whole report
	 * window by fillHarmonicValueMap and used as the divisor for voltage harmonics.
	 */
	private final Map<ValueType, IValueList> m_Harmonicvaluesmap = new HashMap<ValueType, IValueList>();
	/**
	 * Interharmonic counterpart of the map above, filled in the same fillHarmonicValueMap call.
	 */
	private final Map<ValueType, IValueList> m_interharmonicvaluesmap = new HashMap<ValueType, IValueList>();
	/**
	 * Number given to the next interval; it also equals the count of intervals created so far.
	 */
	private int m_IntervalCounter = 0;
	/**
	 * Maps a start time in whole-second milliseconds to its interval number, so values from the
	 * same second share one interval. The constructor seeds key 0, so a start time below one
	 * second never opens an interval.
	 */
	private final Map<Long, Integer> m_ExistingTimestamps = new HashMap<Long, Integer>();
	/**
	 * Becomes true on the first flagged value and is never reset in this class.
	 */
	private boolean m_Flag = false;
	/**
	 * Cursor fields for the XML element being filled; each newX method replaces one, and the
	 * matching write or insert method writes into it.
	 */
	private MeasDataType m_MeasType;
	private DataIntervallType m_DIT;
	private HarmonicValueType m_HarmType;
	private InterHarmValueType m_InterHarmType;
	private SpectralValueType m_SpectType;
	private StandardValueType m_StdType;
	private EventDataType m_EvtDataType;
	private EventType m_EvtType;
	private EventTableType m_EvtTabType;
	private final NeQualType m_NeqType;
	private final IReportConfiguration m_Settings;
	private final MessreiheDocument m_XMLDoc;
	private final DeviceInformation m_DeviceInfo;
	private final long m_StartTime;
	private final long m_EndTime;

	/**
	 * Reads the first configured device and the report window, creates the document root and marks
	 * it as version 1.3.
	 */
	public Nequal(IReportConfiguration data) throws XmlException {
		m_DeviceInfo = data.getDevices().get(0);
		m_StartTime = data.getStartTime();
		m_EndTime = data.getEndTime();
		m_XMLDoc = MessreiheDocument.Factory.newInstance();
		m_NeqType = m_XMLDoc.addNewMessreihe();
		m_Settings = data;
		m_NeqType.setVersion(VersionType.X_1_3);
		// Placeholder entry for time 0, mapped to -1 rather than to a real interval number.
		m_ExistingTimestamps.put(0L, -1);
	}

	/**
	 * The instance from the factory is replaced at once by the Messdaten child appended to the
	 * root; each call appends a further Messdaten element, and later intervals go into the newest
	 * one.
	 */
	public void newMeasurementData() {
		m_MeasType = MeasDataType.Factory.newInstance();
		m_MeasType = m_NeqType.addNewMessdaten();
	}

	/**
	 * Works like newMeasurementData, but for the Ereignisdaten container; each call appends
	 * another container.
	 */
	public void newEventData() {
		m_EvtDataType = EventDataType.Factory.newInstance();
		m_EvtDataType = m_NeqType.addNewEreignisdaten();
	}

	/**
	 * Must run before newEvent, which appends to the table created here. Creates the event
	 * container first when none exists yet.
	 */
	public void writeEventData() {
		if (m_EvtDataType == null) {
			newEventData();
		}
		m_EvtTabType = m_EvtDataType.addNewTabEreignisse();
	}

	/**
	 * Replaces slot evtno of the current table with the event built last by newEvent, so evtno
	 * must index an existing entry.
	 */
	public void insertEventData(int evtno) {
		m_EvtTabType.setEvtArray(evtno, m_EvtType);

	}

	/**
	 * Appends an event to the current table and keeps it in m_EvtType so insertEventData can reuse
	 * it.
	 */
	public void newEvent(long no, Calendar start, EventTypeType.Enum typ, LineType.Enum line, float val, float dur) {
		m_EvtType = m_EvtTabType.addNewEvt();
		m_EvtType.setNo(no);
		m_EvtType.setStart(start);
		m_EvtType.setTyp(typ);
		m_EvtType.setDur(dur);
		m_EvtType.setVal(val);
		m_EvtType.setLine(line);
	}

	/**
	 * Needs newInterval to have run at least once, otherwise m_DIT is still null.
	 */
	public long getNo() {
		return m_DIT.getNo();
	}

	/**
	 * Opens a new interval only for a second not seen before. If the second is already known,
	 * m_DIT is left unchanged, so writes go to the interval created most recently.
	 */
	public void newInterval(long timestamp) {
		// nanoseconds truncated to whole seconds, expressed in milliseconds
		long timestamp_temp = (timestamp / 1000000000L) * 1000L;
		if (!m_ExistingTimestamps.containsKey(timestamp_temp)) {
			Calendar ts = Calendar.getInstance();
			// The first interval also creates the Messdaten container.
			if (m_MeasType == null) {
				newMeasurementData();
			}
			ts.setTimeInMillis(timestamp_temp);
			m_DIT = m_MeasType.addNewMessintervall();
			m_DIT.setNo(m_IntervalCounter);
			m_DIT.setTimestamp(ts);
			m_DIT.setFlagged(false);
			// Example: a start of 5,750,000,000 ns becomes 5000 ms; a later start of 5,900,000,000
			// ns maps to the same key and reuses that interval.
			m_ExistingTimestamps.put(timestamp_temp, m_IntervalCounter);
			m_IntervalCounter++;
		}
	}

	/**
	 * Marks the current interval and the whole report.
	 */
	public void setFlag() {
		m_Flag = true;
		m_DIT.setFlagged(true);
	}

	/**
	 * The ordinal is the harmonic index plus one. Only the L1 value opens a new harmonic element,
	 * so the L2, L3 and L4 values of the same harmonic must follow it and fill the same element. A
	 * voltage harmonic is written as a percentage of the fundamental of the same phase at the same
	 * start time: 2.3 V over 230 V gives 1.0. A current harmonic is written as measured.
	 */
	private void doHarmonicNequalTest(ValueType valuetype, Value resultValue, Types phase) throws StorageException {
		int ordinalValue = HarmonicHelper.convertToIndex(Values.getHarmonic(valuetype.getValue()), valuetype.getValue()) + 1;
		if (valuetype.getType() == Types.L1) {
			newHarmonicTest(valuetype.getValue(), ordinalValue);
		}

		// A missing measurement is written as 0 and flagged before any fundamental lookup is made.
		if (Float.isNaN(resultValue.getAvg())) {
			setFlag();
			writeHarmonicTest(phase, 0.0F);
		} else {
			Values Firstharmonic = Values.getFirstHarmonicOfThisValue(valuetype.getValue());
			// The first non-NaN harmonic triggers the storage reads for all fundamentals.
			if (m_Harmonicvaluesmap.isEmpty()) {
				fillHarmonicValueMap();
			}
			// The map holds current fundamentals for L1 to L4 and voltage fundamentals for L1 to
			// L3 only.
			IValueList Firstharmoniclist = m_Harmonicvaluesmap.get(ValueType.valueOf(Firstharmonic, phase));
			// An empty series skips the search.
			Value val = Firstharmoniclist.size() > 0 ? getValueByTime(Firstharmoniclist, resultValue) : new Value();

			// Having no fundamental for this time also yields 0 and a flag, because there is
			// nothing to divide by.
			if (Float.isNaN(val.getAvg())) {
				writeHarmonicTest(phase, 0.0F);
				setFlag();
			} else if (Values.isVoltageHarmonic(valuetype.getValue())) {
				writeHarmonicTest(phase, resultValue.getAvg() / val.getAvg() * 100.0F);
			} else {
				writeHarmonicTest(phase, resultValue.getAvg());
			}
		}
	}

	/**
	 * Returns the entry whose start date equals that of valueToFind. When the list is null or
	 * nothing matches, a value with that start date and a NaN average is returned.
	 */
	protected Value getValueByTime(IValueList harmValues, Value valueToFind) {
		Value val = new Value();
		val.setAvg(Float.NaN);
		val.setStartDate(valueToFind.getStartDate());

		if (harmValues != null) {
			for (Value value : harmValues) {
				// Only an exactly equal start date matches, and the first match wins.
				if (value.getStartDate() == valueToFind.getStartDate()) {
					val = value;
					break;
				}
			}
		}

		return val;
	}

	/**
	 * Reads the current (L1 to L4) and voltage (L1 to L3) fundamental series, then the matching
	 * interharmonic series, for the full report window: 14 storage reads in all. If a read throws,
	 * the entries already stored stay, so later emptiness checks see a non-empty map and do not
	 * read again.
	 */
	private void fillHarmonicValueMap() throws StorageException {
		Values firstHarmonicI = Values.getFirstHarmonicI();
		Values firstHarmonicU = Values.getFirstHarmonicU();
		ValueType harmonicvaluetype;

		harmonicvaluetype = ValueType.valueOf(firstHarmonicI, Types.L1);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		harmonicvaluetype = ValueType.valueOf(firstHarmonicI, Types.L2);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		harmonicvaluetype = ValueType.valueOf(firstHarmonicI, Types.L3);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		harmonicvaluetype = ValueType.valueOf(firstHarmonicI, Types.L4);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		harmonicvaluetype = ValueType.valueOf(firstHarmonicU, Types.L1);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		harmonicvaluetype = ValueType.valueOf(firstHarmonicU, Types.L2);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		harmonicvaluetype = ValueType.valueOf(firstHarmonicU, Types.L3);
		m_Harmonicvaluesmap.put(harmonicvaluetype, getValues(harmonicvaluetype));

		/* fuer interharmon */
		Values firstInterHarmonicI = Values.getFirstInterharmonicI();
		Values firstInterHarmonicU = Values.getFirstInterharmonicU();
		ValueType interharmonicvaluetype;

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicI, Types.L1);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicI, Types.L2);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicI, Types.L3);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicI, Types.L4);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicU, Types.L1);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicU, Types.L2);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

		interharmonicvaluetype = ValueType.valueOf(firstInterHarmonicU, Types.L3);
		m_interharmonicvaluesmap.put(interharmonicvaluetype, getValues(interharmonicvaluetype));

	}

	/**
	 * The ordinal is the interharmonic index plus one half: index 2 gives 2.5. Only the L1 value
	 * opens the element, the ratio rule matches doHarmonicNequalTest, and the NaN placeholder
	 * stays in place when the series is empty.
	 */
	private void doInterHarmonicNequalTest(ValueType valuetype, Value resultValue, Types phase) throws StorageException {
		Value val;
		float ordinalValue = HarmonicHelper.convertToIndex(Values.getInterharmonic(valuetype.getValue()), valuetype.getValue()) + 0.5F;
		if (valuetype.getType() == Types.L1) {
			newInterHarmonicTest(valuetype.getValue(), ordinalValue);
		}

		if (Float.isNaN(resultValue.getAvg())) {
			setFlag();
			writeInterHarmonicTest(phase, 0f);
		} else {
			val = new Value();
			val.setAvg(Float.NaN);
			Values Firstharm = Values.getFirstHarmonicOfThisValue(valuetype.getValue());
			// Checks the harmonic map because both maps are filled together by one call.
			if (m_Harmonicvaluesmap.isEmpty()) {
				fillHarmonicValueMap();
			}
			IValueList Firstharmoniclist = m_interharmonicvaluesmap.get(ValueType.valueOf(Firstharm, phase));
			// An empty series keeps the NaN placeholder, which leads to 0 and a flag below.
			val = Firstharmoniclist.size() > 0 ? getValueByTime(Firstharmoniclist, resultValue) : val;

			if (Float.isNaN(val.getAvg())) {
				writeInterHarmonicTest(phase, 0f);
				setFlag();
			} else if (Values.isVoltageHarmonic(valuetype.getValue())) {
				// Percentage of the reference value: 0.46 over 230 gives 0.2.
				writeInterHarmonicTest(phase, resultValue.getAvg() / val.getAvg() * 100);
			} else {
				writeInterHarmonicTest(phase, resultValue.getAvg());
			}

		}

	}

	/**
	 * Standard values open their element on L1 or on Overall, so single-value quantities such as
	 * unbalance still get one element; the other phases then fill it.
	 */
	private void doSimpleNequalTest(Value resultValue, ValueType valuetype, Types phase) {

		if (valuetype.getType() == Types.L1 || valuetype.getType() == Types.Overall) {
			newSimpleTest(valuetype.getValue());
		}
		if (Float.isNaN(resultValue.getAvg())) {
			setFlag();
			writeSimpleTest(phase, 0f);
		} else {
			writeSimpleTest(phase, resultValue.getAvg());
		}

	}

	/**
	 * Converts a phase to the digit code used by setPhase: L3L2 gives 23, L1L3 gives 31, and SUM13
	 * and Overall both give 123. Any other phase is logged and gives -1, which setPhase logs again
	 * and ignores.
	 */
	private int getPhase(Types phaseS) {
		int phase = -1;
		switch (phaseS) {
			case L1:
				phase = 1;
				break;
			case L2:
				phase = 2;
				break;
			case L3:
				phase = 3;
				break;
			case L4:
				phase = 4;
				break;
			case L3L2:
				phase = 23;
				break;
			case L1L3:
				phase = 31;
				break;
			case SUM13:
				phase = 123;
				break;
			case Overall:
				phase = 123;
				break;
			default:
				StringBuilder sb = new StringBuilder();
				sb.append("SWITCH - CASE EXCEPTION: no case for ");
				sb.append(phaseS.getTranslationShort());
				Logger.getLogger(Nequal.class.getName()).log(Level.SEVERE, sb.toString());
				break;
		}
		return phase;
	}

	/**
	 * Each digit code picks one attribute of the shared XML value type; 4 is the neutral conductor
	 * N.
	 */
	private void setPhase(float value, int phase, de.telranix.pasw.reporting.extreports.nequal.xml.ValueType type) {
		switch (phase) {
			case 1:
				type.setL1(value);
				break;
			case 2:
				type.setL2(value);
				break;
			case 3:
				type.setL3(value);
				break;
			case 4:
				type.setN(value);
				break;
			case 12:
				type.setL12(value);
				break;
			case 23:
				type.setL23(value);
				break;
			case 31:
				type.setL31(value);
				break;
			case 123:
				type.setL123(value);
				break;
			default:
				StringBuilder sb = new StringBuilder();
				sb.append("SWITCH - CASE EXCEPTION: no case for ");
				sb.append(phase);
				Logger.getLogger(Nequal.class.getName()).log(Level.SEVERE, sb.toString());
				break;
		}
	}

	/**
	 * Appends a standard element to the current interval and sets its unit from the value.
	 * Short-term flicker is marked SMP, and every other case is marked AVG.
	 */
	private void newSimpleTest(Values value) {

		switch (value) {
			case U_Effective:
				m_StdType = m_DIT.addNewUrms();
				m_StdType.setMode(ValueModeType.AVG);
				break;
			case I_Effective:
				m_StdType = m_DIT.addNewIrms();
				m_StdType.setMode(ValueModeType.AVG);
				break;
			case FlickerST:
				m_StdType = m_DIT.addNewFPst();
				m_StdType.setMode(ValueModeType.SMP);
				break;
			case Unbalance:
				m_StdType = m_DIT.addNewSymu();
				m_StdType.setMode(ValueModeType.AVG);
				break;
			case TotalHarmonicDisturbation_I:
				m_StdType = m_DIT.addNewThdi();
				m_StdType.setMode(ValueModeType.AVG);
				break;
			case TotalHarmonicDisturbation_U:
				m_StdType = m_DIT.addNewThdu();
				m_StdType.setMode(ValueModeType.AVG);
				break;
			default:
				StringBuilder sb = new StringBuilder();
				sb.append("ERROR: newSimpleTest() no case for ");
				sb.append(value);
				Logger.getLogger(Nequal.class.getName()).log(Level.SEVERE, sb.toString());
				break;
		}
		m_StdType.setUnit(value.getUnit());
	}

	private EventTypeType.Enum convertToNequalEventType(de.telranix.pasw.device.values.EventType type) {
		EventTypeType.Enum ret;

		switch (type) {
		case VoltageUnder:
			ret = EventTypeType.L;
			break;
		case VoltageOutage:
			ret = EventTypeType.I;
			break;
		case VoltageOver:
			ret = EventTypeType.H;
			break;
		default:
			throw new IllegalStateException("No mapping for" + type);
		}
		return ret;
	}

	/**
	 * Input L4 maps to the neutral line N; inputs outside L1 to L4 throw.
	 */
	private LineType.Enum convertInputToLineType(Input input) {
		LineType.Enum ret;
		switch (input) {
		case L1:
			ret = LineType.L_1;
			break;
		case L2:
			ret = LineType.L_2;
			break;
		case L3:
			ret = LineType.L_3;
			break;
		case L4:
			ret = LineType.N;
			break;
		default:
			throw new IllegalStateException("No mapping for" + input);
		}
		return ret;
	}

	/**
	 * Takes start and end in nanoseconds and writes its events into a newly appended event
	 * container and table. The event number grows once per event type with at least one hit on any
	 * input, so all lines of one type share a number: if two types have hits, their events are
	 * numbered 1 and 2. Types are visited in EnumSet order, which is the enum's declaration order.
	 */
	public void newEventTest(long start, long end) {
		IValueFetcher valueFetcher = m_DeviceInfo.getValueFetcher();
		EnumSet<de.telranix.pasw.device.values.EventType> types = EnumSet.of(
				de.telranix.pasw.device.values.EventType.VoltageUnder,
				de.telranix.pasw.device.values.EventType.VoltageOutage,
				de.telranix.pasw.device.values.EventType.VoltageOver);

		newEventData();
		writeEventData();

		int eventcounter = 0;
		Calendar calstart = Calendar.getInstance();
		// nanoseconds to milliseconds
		calstart.setTimeInMillis(start / 1000000L);
		List<Event> events = new ArrayList<Event>(500);
		for (de.telranix.pasw.device.values.EventType type : types) {
			boolean newevent = true;
			EventTypeType.Enum ett = convertToNequalEventType(type);
			for (Input input : EnumSet.range(Input.L1, Input.L4)) {
				LineType.Enum lt = convertInputToLineType(input);
				// Converts both enums by constant name into the fetcher's own types and loads the
				// events for this type, input and time window into the shared list.
				valueFetcher.getEvents(de.telranix.pasw.value.core.measure.api.EventType.valueOf(type.name()), de.telranix.pasw.value.core.legacy.api.Input.valueOf(input.name()), start, end, events);
				if (!events.isEmpty()) {
					if (newevent) {
						eventcounter++;
						newevent = false;
					}
					// Each event gets the window start as its time, the average of the first
					// listed event as its value, and the window length in nanoseconds, converted
					// to float, as its duration.
					newEvent(eventcounter, calstart, ett, lt , events.get(0).getAvg(), end - start);
				}
			}
		}
	}

	/**
	 * Voltage harmonics are recorded in percent, matching the ratio written by
	 * doHarmonicNequalTest; current harmonics keep the value's own unit.
	 */
	private void newHarmonicTest(Values value, int ord) {
		if (Values.isVoltageHarmonic(value)) {
			m_HarmType = m_DIT.addNewHmu();
			m_HarmType.setUnit("%");
			m_HarmType.setOrd(ord);
		} else if (Values.isCurrentHarmonic(value)) {
			m_HarmType = m_DIT.addNewHmi();
			m_HarmType.setUnit(value.getUnit());
			m_HarmType.setOrd(ord);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("ERROR: newHarmonicTest() no case for ");
			sb.append(value);
			Logger.getLogger(Nequal.class.getName()).log(Level.SEVERE, sb.toString());
		}
		m_HarmType.setMode(ValueModeType.AVG);
	}

	/**
	 * The float ordinal becomes a BigDecimal; values such as 2.5 are exact in binary, so the
	 * ordinal keeps its exact decimal form.
	 */
	private void newInterHarmonicTest(Values value, float ord) {
		if (Values.isVoltageInterharmonic(value)) {
			m_InterHarmType = m_DIT.addNewIhmu();
			m_InterHarmType.setUnit("%");
			m_InterHarmType.setOrd(new BigDecimal(ord));
		} else if (Values.isCurrentInterharmonic(value)) {
			m_InterHarmType = m_DIT.addNewIhmi();
			m_InterHarmType.setUnit(value.getUnit());
			m_InterHarmType.setOrd(new BigDecimal(ord));
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("ERROR: newInterHarmonicTest() no case for ");
			sb.append(value);
			Logger.getLogger(Nequal.class.getName()).log(Level.SEVERE, sb.toString());
		}
		m_InterHarmType.setMode(ValueModeType.AVG);
	}

	/**
	 * Opens an element without writing values, using the same ordinal rules as the test methods:
	 * index plus one for harmonics and index plus one half for interharmonics.
	 */
	public void newNequalTest(Values value) {
		if (Values.isCurrentHarmonic(value) || Values.isVoltageHarmonic(value)) {
			newHarmonicTest(value, (HarmonicHelper.convertToIndex(value, value)) + 1);
		} else if (Values.isCurrentInterharmonic(value) || Values.isVoltageInterharmonic(value)) {
			newInterHarmonicTest(value, HarmonicHelper.convertToIndex(Values.getInterharmonic(value), value) + 0.5F);
		} else {
			newSimpleTest(value);
		}
	}

	/**
	 * Entry point for one value: it makes sure an interval exists for the value's start time, then
	 * dispatches. The harmonic check runs before the interharmonic one, and anything else is
	 * treated as a standard value.
	 */
	public void doNequalTest(ValueType valuetype, Value resultValue) throws StorageException {

		Types phase = valuetype.getType();
		newInterval(resultValue.getStartDate());

		if (Values.isCurrentHarmonic(valuetype.getValue()) || Values.isVoltageHarmonic(valuetype.getValue())) {
			doHarmonicNequalTest(valuetype, resultValue, phase);
		} else {
			if (Values.isCurrentInterharmonic(valuetype.getValue()) || Values.isVoltageInterharmonic(valuetype.getValue())) {
				doInterHarmonicNequalTest(valuetype, resultValue, phase);
			} else {
				doSimpleNequalTest(resultValue, valuetype, phase);
			}
		}

	}

	/**
	 * The four write methods convert the phase to a digit code and set that attribute on the
	 * element opened last of their kind.
	 */
	public void writeHarmonicTest(Types phaseS, float value) {
		int phase = getPhase(phaseS);
		setPhase(value, phase, m_HarmType);
	}

	public void writeInterHarmonicTest(Types phaseS, float value) {
		int phase = getPhase(phaseS);
		setPhase(value, phase, m_InterHarmType);
	}

	public void writeSimpleTest(Types phaseS, float value) {
		int phase = getPhase(phaseS);
		setPhase(value, phase, m_StdType);
	}

	public void writeSpectralTest(Types phaseS, float value) {
		int phase = getPhase(phaseS);
		setPhase(value, phase, m_SpectType);
	}

	/**
	 * Maps the nominal voltage to a voltage-level code using a tolerance of 0.1: 230 gives NS1,
	 * 400.05 gives NS1, 690 gives NS2, exactly 1000 gives MS1, 20000 gives MS2 and 110000 gives
	 * HS2. A NaN voltage fails every comparison and gives ERR. The remaining fields come from
	 * report settings, the first device and the application name.
	 */
	public void writeIdentificationData() {
		DeviceInformation messgeraet = m_Settings.getDevices().get(0);
		Calendar ts = Calendar.getInstance();
		float volt = getFloat(KeyFactory.getNOMINAL_VOLTAGE());
		final float abweichung =0.1f;
		String spannungscode;
		/* Diverse Abfragen von Parameter*/

		if (volt < 400 + abweichung)
		{spannungscode = "NS1";}
		else if (volt < 1000)
		{spannungscode = "NS2";}
		else if (volt > 1000 - abweichung && volt < 12000)
		{spannungscode = "MS1";}
		else if (volt > 12000 - abweichung && volt < 36000)
		{spannungscode = "MS2";}
		else if (volt > 36000 - abweichung && volt < 72500)
		{spannungscode = "HS1";}
		else if (volt > 72500 - abweichung && volt < 150000)
		{spannungscode = "HS2";}
		else if (volt > 150000 - abweichung && volt < 250000 )
		{spannungscode = "HHS1";}
		else if (volt > 250000 - abweichung )
		{spannungscode = "HHS2";}
		else
		{spannungscode = "ERR";}

		// Each call appends a further identification element to the root.
		IdentDataType idType = m_NeqType.addNewIdentifikationsdaten();
		idType.setWerksidentifikator(getString(KeyFactory.getNEQUAL_WERKSIDENT()));
		idType.setWerksbezeichnung(getString(KeyFactory.getNEQUAL_WERKSBEZ()));
		idType.setBemerkung(getString(KeyFactory.getNEQUAL_BEMERK()));
		idType.setMessort(getString(KeyFactory.getNEQUAL_MESSORT()));
		idType.setMessgebiet(getInt(KeyFactory.getNEQUAL_MESSGEBIET()));
		idType.setKundenstruktur(getInt(KeyFactory.getNEQUAL_KUNDENSTRUKTUR()));
		idType.setKoordinaten(getString(KeyFactory.getNEQUAL_KOORDINATEN()));
		idType.setStrasse(getString(KeyFactory.getNEQUAL_STRASSE()));
		idType.setNr(getString(KeyFactory.getNEQUAL_HAUSNR()));
		idType.setOrt(getString(KeyFactory.getNEQUAL_ORT()));
		idType.setPostleitzahl(getInt(KeyFactory.getNEQUAL_PLZ()));
		idType.setDea(getBoolean(KeyFactory.getNEQUAL_DEA()));
		idType.setNennspannung(getFloat(KeyFactory.getNOMINAL_VOLTAGE()));
		idType.setSpannungscode(IdentDataType.Spannungscode.Enum.forString(spannungscode));
		idType.setTrafrequenz(getFloat(KeyFactory.getNOMINAL_FREQUENCY()));
		idType.setKurzschlussleistung(getFloat(KeyFactory.getNOMINAL_SCPOWER()));
		// 600 matches the aggregation argument passed to the fetcher in getValues.
		idType.setMessperiode((long)600);
		// device name is cut to at most 23 characters
		try {
			idType.setMessgeraet(messgeraet.getName().substring(0, 23));
		} catch (StringIndexOutOfBoundsException ex) {
			// Reached when the name is shorter than 23 characters, so the name is written
			// unchanged.
			idType.setMessgeraet(messgeraet.getName());
		}
		// An empty serial number is replaced by a fixed placeholder.
		idType.setSerienummer(messgeraet.getSerialNumber().isEmpty() ? "0000-0000" : messgeraet.getSerialNumber());
		idType.setAnlass(getInt(KeyFactory.getNEQUAL_ANLASS()));
		IApplicationNameService.DefaultService ds = new IApplicationNameService.DefaultService();
		idType.setXmlerzeuger(ds.getApplicationName());
		// The creation time is the moment this method started, captured in ts.
		idType.setXmlerzeugungszeit(ts);
	}

	/**
	 * Saves everything built so far, so intervals, events and identification data should be added
	 * before this call.
	 */
	public void flush(File xml) throws IOException {
		XmlOptions xmlOptions = createXmlOptions();
		m_XMLDoc.save(xml, xmlOptions);
	}

	public void flush(Writer xml) throws IOException {
		XmlOptions xmlOptions = createXmlOptions();
		m_XMLDoc.save(xml, xmlOptions);
	}

	/**
	 * Pretty-printed UTF-8 output, with the NeQual namespace bound to the empty prefix so elements
	 * are written without a prefix.
	 */
	private XmlOptions createXmlOptions() {
		XmlOptions xmlOptions = new XmlOptions();
		Map<String, String> namespacemap = new HashMap<String, String>();
		xmlOptions.setSavePrettyPrint();
		xmlOptions.setCharacterEncoding("UTF-8");
		xmlOptions.setUseDefaultNamespace();
		namespacemap.put("", "http://pasw.telranix.de/reporting/extreports/nequal/xml");
		xmlOptions.setSaveImplicitNamespaces(namespacemap);
		return xmlOptions;
	}

	/**
	 * The setting is stored as an integer: 1 means true and any other number means false.
	 */
	private Boolean getBoolean(String name) {
		return m_Settings.getInt(null, (de.telranix.pasw.value.core.legacy.api.ValueType) null, name).intValue() == 1;
	}

	/**
	 * These setting readers pass no device and no value type, so they read report-wide settings by
	 * key.
	 */
	private String getString(String name) {
		return m_Settings.getString(null, (de.telranix.pasw.value.core.legacy.api.ValueType) null, name);
	}

	private Integer getInt(String name) {
		return m_Settings.getInt(null, (de.telranix.pasw.value.core.legacy.api.ValueType) null, name);
	}

	private Float getFloat(String name) {
		return m_Settings.getFloat(null, (de.telranix.pasw.value.core.legacy.api.ValueType) null, name);
	}

	/**
	 * Loads one register's series for the whole report window with the same aggregation of 600
	 * that is written as the measuring period.
	 */
	IValueList getValues(ValueType vt) throws StorageException {
		IValueFetcher fetcher = m_DeviceInfo.getValueFetcher();
		return fetcher.getValues(de.telranix.pasw.value.core.legacy.api.ValueType.valueOf(vt.getRegisterNumber()), 600, false, m_StartTime, m_EndTime);
	}

	/**
	 * Count of distinct intervals; the placeholder entry for time 0 is not counted.
	 */
	public int getIntervalCount() {
		return m_IntervalCounter;
	}

	/**
	 * True once any value of the report has been flagged.
	 */
	public boolean isFlagged() {
		return m_Flag;
	}
}
