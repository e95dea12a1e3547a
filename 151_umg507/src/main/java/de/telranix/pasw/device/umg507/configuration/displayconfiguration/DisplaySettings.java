package de.telranix.pasw.device.umg507.configuration.displayconfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.configuration.IDisplayValue;
import de.telranix.pasw.device.configuration.impl.BaseDisplaySettings2;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.umg507.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a the settings of a display element
 */
public class DisplaySettings extends BaseDisplaySettings2 {

	/**
	 * Key of the element, that contains which sub valueset is used to create
	 * the display element
	 */
	private static final String PROPERTY_DISPVALUESET = "DISPLAYVALUESET";

	/**
	 * Shared by all instances as the default and initial segment set.
	 */
	private static final Set<IDisplaySettings2.DisplaySegments> EMPTYSEGMENTSET =
		Collections.emptySet();

	private static final Set<IDisplaySettings2.DisplayType> DISPLAYTYPES;

	private static final Set<IDisplaySettings2.DisplaySegments> DISPLAYSEGMENTS;

	/**
	 * Contains the information, which valuetype belongs to which modbus address
	 */
	private static final Map<Integer, ValueType> MODBUS2VALUETYPE;

	/**
	 * Contains the information, which valuesubtype belongs to which modbus address
	 */
	private static final Map<Integer, ValueSubType> MODBUS2VALUESUBTYPE;

	/**
	 * This set contains all Values, that must be the only values placed on line a
	 * (entry b) of the display element, if one of these values was selected on line
	 * a.
	 */
	private static final Set<Values> SINGLEENTRY_IN_A;

	/**
	 * This set contains all Values, that must be the only values placed on line a
	 * (entry b) of the display element, if one of these values was selected on line
	 * c.
	 */
	private static final Set<Values> SINGLEENTRY_IN_C;

	/**
	 * This property returns the selected display type (Standard UserDefined,
	 * ....)
	 */
	private final Element<IDisplaySettings2.DisplayType> m_DisplayType;

	/**
	 * This property returns the first display entry.
	 */
	private final Element<IDisplayValue> m_EntryA;

	/**
	 * This property returns the second display entry.
	 */
	private final Element<IDisplayValue> m_EntryB;

	/**
	 * This property returns the third display entry.
	 */
	private final Element<IDisplayValue> m_EntryC;


	/**
	 * This property contains the paramnumber, that will be selected on a User
	 * defined display element.
	 */
	private final Element<Integer> m_DisplayedParamNumber;

	/**
	 * This property contains the segments, that will be displayed on a User
	 * defined display element.
	 */
	private final Element<Set<IDisplaySettings2.DisplaySegments>> m_DisplaySegments;

	/**
	 * This element contains the information whether the Change-Over feature is activated or not.
	 */
	private final Element<Boolean> m_ChangeOverActivationStatus;

	/**
	 * This element contains the time how long a display may be displayed before the next one will be selected.
	 */
	private final Element<Integer> m_ChangeOverTime;

	/**
	 * Row of the display element
	 */
	private final int m_Row;

	/**
	 * Column of the display element
	 */
	private final int m_Column;

	/**
	 * Contains the information, which valueset was used the determine the
	 * correctness of all inputs
	 */
	private final Element<DisplayValueSet> m_DisplayValueSet;

	static {
		// EnumSet.of returns a modifiable set, so the add below works before the set is wrapped
		// read-only.
		Set<IDisplaySettings2.DisplayType> myset = EnumSet.of(IDisplaySettings2.DisplayType.STANDARD);
		myset.add(IDisplaySettings2.DisplayType.USERDEFINED);
		DISPLAYTYPES = Collections.unmodifiableSet(myset);

		// The nine lower-line segments map to bits of entry B and the eight upper-line segments to
		// bits of entry C.
		Set<IDisplaySettings2.DisplaySegments> myset2 = new HashSet<>();
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_L1);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_L2);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_L3);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWUP);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWDOWN);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_COS);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_CAP);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_IND);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_MIDDLELINE);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_W);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_H_TOP);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_V);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_A);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_R);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_H_MIDDLE);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_PERCENT);
		myset2.add(IDisplaySettings2.DisplaySegments.SEGMENT_HZ);
		DISPLAYSEGMENTS = Collections.unmodifiableSet(myset2);

		// Both maps receive the same keys, so a key found in one is also present in the other. If
		// two value maps returned the same address, the later put would win.
		Map<Integer, ValueType> mymap1 = new HashMap<>();
		Map<Integer, ValueSubType> mymap2 = new HashMap<>();

		// Add KFactor for the L1, L2 and L3
		Set<Types> types = EnumSet.of(Types.L1, Types.L2, Types.L3);
		// K-factor is registered for actual, average and maximum values only; it has no minimum
		// address.
		for (Types type : types) {
			ValueType vtype = ValueType.valueOf(Values.KFactor, type);

			// Add actualvalues
			int address = ValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.ACTMEASVALUE);

			// Add avgvalues
			address = AvgValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.AVGVALUE);

			// Add maxvalues
			address = MaxValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.MAXVALUE);
		}

		// Add Valuetypes with Type Overall
		Set<Values> values = EnumSet.of(Values.PositivePhaseSeq, Values.NegativePhaseSeq,
			Values.ZeroPhaseSeq, Values.Unbalance);
		for (Values value : values) {
			ValueType vtype = ValueType.valueOf(value, Types.Overall);

			// Add actualvalues
			int address = ValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.ACTMEASVALUE);

			// Add avgvalues
			address = AvgValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.AVGVALUE);

			// Add maxvalues
			address = MaxValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.MAXVALUE);

			// Add minvalues
			address = MinValueMap.getModbusAddress(vtype);
			mymap1.put(address, vtype);
			mymap2.put(address, ValueSubType.MINVALUE);
		}

		MODBUS2VALUETYPE = Collections.unmodifiableMap(mymap1);
		MODBUS2VALUESUBTYPE = Collections.unmodifiableMap(mymap2);


		/*
		 * Prepare the set for values, that must be the only values placed on the B Entry,
		 * if a value was selected on the A Entry.
		 */
		Set<Values> myset3 = new HashSet<>();
		// EnumSet.range depends on the declaration order of Values. Each range covers every
		// constant declared between its two ends, so reordering the enum changes this set.
		myset3.addAll(EnumSet.range(Values.ActiveEnergy, Values.ActiveEnergy_Tariff4));
		myset3.addAll(EnumSet.range(Values.ActiveEnergyConsumed,
			Values.ActiveEnergyConsumed_Tariff4));
		myset3.addAll(EnumSet.range(Values.ActiveEnergySupplied,
			Values.ActiveEnergySupplied_Tariff4));
		myset3.addAll(EnumSet.range(Values.ReactiveEnergy, Values.ReactiveEnergy_Tariff4));
		myset3.addAll(EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_Tariff4));
		myset3.addAll(EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_Tariff4));
		myset3.addAll(EnumSet.range(Values.ApparentEnergy, Values.ApparentEnergy_Tariff4));
		myset3.addAll(EnumSet.range(Values.Runtime_WhVAh, Values.Runtime_WhVAh_Tariff4));
		// Runtime_Qh and its tariff range are added separately, so any constant declared between
		// Runtime_Qh and Runtime_Qh_Tariff1 stays out.
		myset3.add(Values.Runtime_Qh);
		myset3.addAll(EnumSet.range(Values.Runtime_Qh_Tariff1, Values.Runtime_Qh_Tariff4));
		myset3.add(Values.Temperature);
		myset3.add(Values.PowerEmax);
		myset3.add(Values.EmaxTrend);
		myset3.add(Values.EmaxMaxValue);
		myset3.add(Values.Time);
		myset3.add(Values.SerialNumber);
		myset3.add(Values.FirmwareRelease);
		// The five values from here on are also the keys of MODBUS2VALUETYPE and become user
		// defined displays when selected.
		myset3.add(Values.KFactor);
		myset3.add(Values.PositivePhaseSeq);
		myset3.add(Values.NegativePhaseSeq);
		myset3.add(Values.ZeroPhaseSeq);
		myset3.add(Values.Unbalance);

		SINGLEENTRY_IN_A = Collections.unmodifiableSet(myset3);

		myset3 = new HashSet<>();
		myset3.add(Values.AnalogueIn);
		myset3.add(Values.AnalogueOut);
		myset3.add(Values.BinInp_State);
		myset3.add(Values.BinOutput_State);
		myset3.add(Values.BinInp_Counter);

		SINGLEENTRY_IN_C = Collections.unmodifiableSet(myset3);

	}



	/**
	 * Constructor
	 * 
	 * @param row Row of the display element
	 * @param column Column of the display element
	 */
	public DisplaySettings(int row, int column) {
		super();
		m_Row = row;
		m_Column = column;

		// Only the display type element carries row and column in its name; for example, row 1 and
		// column 12 give PROPERTY_DISPLAYTYPE_01_12. The other element names are the same for
		// every instance.
		Element<IDisplaySettings2.DisplayType> displaytypeele =
			new Element<>(
				String.format("%s_%02d_%02d", "PROPERTY_DISPLAYTYPE", Integer
					.valueOf(m_Row), Integer.valueOf(m_Column)), getPropertyChangeSupport());
		m_DisplayType = displaytypeele;
		m_DisplayType.setDefaultValue(IDisplaySettings2.DisplayType.NONE);
		putElement(displaytypeele);

		Element<IDisplayValue> valuetypeele = new Element<>("PROPERTY_ENTRYA", getPropertyChangeSupport());
		valuetypeele.setDefaultValue(null);
		valuetypeele.setInitialValue(null);
		m_EntryA = valuetypeele;
		putElement(valuetypeele);

		valuetypeele = new Element<>("PROPERTY_ENTRYB", getPropertyChangeSupport());
		valuetypeele.setDefaultValue(null);
		valuetypeele.setInitialValue(null);
		m_EntryB = valuetypeele;
		putElement(valuetypeele);

		valuetypeele = new Element<>("PROPERTY_ENTRYC", getPropertyChangeSupport());
		valuetypeele.setDefaultValue(null);
		valuetypeele.setInitialValue(null);
		m_EntryC = valuetypeele;
		putElement(valuetypeele);

		Element<Integer> paramnumele =
			new Element<>("PROPERTY_DISPLAYEDPARAMNUMBER", getPropertyChangeSupport());
		m_DisplayedParamNumber = paramnumele;
		// 2000 (0x07D0) is also the parameter number set by initEmptyDisplay and
		// setParametersStandardDisplay.
		m_DisplayedParamNumber.setDefaultValue(2000);
		m_DisplayedParamNumber.setInitialValue(2000);
		putElement(paramnumele);

		Element<Set<IDisplaySettings2.DisplaySegments>> segmentele =
			new Element<>("PROPERTY_SEGMENTS", getPropertyChangeSupport());
		m_DisplaySegments = segmentele;
		// This shared set is read-only, so segments are always replaced with new sets, never
		// changed in place.
		m_DisplaySegments.setDefaultValue(EMPTYSEGMENTSET);
		m_DisplaySegments.setInitialValue(EMPTYSEGMENTSET);
		putElement(segmentele);

		Element<Boolean> changeoverstateele =
			new Element<>("Property_ChangeOverActivationState", getPropertyChangeSupport());
		// The change-over elements only get a default here; getCopy and initEmptyDisplay set their
		// initial values.
		changeoverstateele.setDefaultValue(Boolean.FALSE);
		m_ChangeOverActivationStatus = changeoverstateele;
		putElement(changeoverstateele);

		Element<Integer> changeovertimeele =
			new Element<>("Property_ChangeOverTime", getPropertyChangeSupport());
		changeovertimeele.setDefaultValue(0);
		m_ChangeOverTime = changeovertimeele;
		putElement(changeovertimeele);

		Element<DisplayValueSet> displayvaluesetele =
			new Element<>(PROPERTY_DISPVALUESET, getPropertyChangeSupport());
		displayvaluesetele.setDefaultValue(DisplayValueSet.EMPTY);
		m_DisplayValueSet = displayvaluesetele;
		putElement(displayvaluesetele);

	}


	@Override
	public IDisplaySettings2 getCopy() {
		// The copy takes this object's current values as its initial values. Only the segments
		// also get a separate current value.
		DisplaySettings result = new DisplaySettings(m_Row, m_Column);

		//Set  display type
		result.getDisplayType()
			.setInitialValue(getDisplayType().getValue());

		//Copy display value A
		IDisplayValue displayvalue = DisplayValue.createNewDisplayValue(getEntryA().getValue());
		result.getEntryA().setInitialValue(displayvalue);

		//Copy display value B
		displayvalue = DisplayValue.createNewDisplayValue(getEntryB().getValue());
		result.getEntryB().setInitialValue(displayvalue);

		//Copy display value C
		displayvalue = DisplayValue.createNewDisplayValue(getEntryC().getValue());
		result.getEntryC().setInitialValue(displayvalue);

		//Copy displayed paramnumber
		result.getDisplayedParamNumber()
			.setInitialValue(getDisplayedParamNumber().getValue());

		//Copy segments
		// Initialvalue
		Set<DisplaySegments> myset = getDisplaySegments().getInitialValue();
		// Fresh HashSets keep the copy from sharing a set instance with this object.
		Set<DisplaySegments> mysetcopy = new HashSet<>(myset.size());
		mysetcopy.addAll(myset);
		result.getDisplaySegments().setInitialValue(mysetcopy);
		// Current value
		myset = getDisplaySegments().getValue();
		mysetcopy = new HashSet<>(myset.size());
		mysetcopy.addAll(myset);
		result.getDisplaySegments().setValue(mysetcopy);

		//Copy ChangeOver-Activationstatus
		result.getChangeOverActivationState()
			.setInitialValue(getChangeOverActivationState().getValue());

		//Copy ChangeOver-Time
		result.getChangeOverTime()
			.setInitialValue(getChangeOverTime().getValue());

		result.m_DisplayValueSet
			.setInitialValue(m_DisplayValueSet.getValue());

		return result;
	}


	/**
	 * Copies only the elements the source's display type uses: entries for STANDARD; entries,
	 * parameter number and segments for USERDEFINED; nothing but the type for NONE. Values are set
	 * as current values, not initial ones. The valueset is copied only from another
	 * DisplaySettings.
	 */
	@Override
	public void copySettings(IDisplaySettings2 sourcesettings) {
		//Copy content of the elements
		switch (sourcesettings.getDisplayType().getValue()) {
			case STANDARD:
				((Element)getEntryA()).setValue(sourcesettings.getEntryA().getValue());
				((Element)getEntryB()).setValue(sourcesettings.getEntryB().getValue());
				((Element)getEntryC()).setValue(sourcesettings.getEntryC().getValue());
				break;
			case USERDEFINED:
				((Element)getDisplayedParamNumber())
					.setValue(sourcesettings.getDisplayedParamNumber().getValue());
				((Element)getDisplaySegments()).setValue(sourcesettings.getDisplaySegments()
					.getValue());
				((Element)getEntryA()).setValue(sourcesettings.getEntryA().getValue());
				((Element)getEntryB()).setValue(sourcesettings.getEntryB().getValue());
				((Element)getEntryC()).setValue(sourcesettings.getEntryC().getValue());
				break;
			case NONE:
			default:
				break;
		}
		// Copy display Type
		((Element)getDisplayType()).setValue(sourcesettings.getDisplayType().getValue());

		// Copy valueset
		if (sourcesettings instanceof DisplaySettings) {
			((Element)m_DisplayValueSet).setValue(((DisplaySettings)sourcesettings)
				.m_DisplayValueSet.getValue());
		}
	}


	public short getEntryAID() {
		short result = Short.MIN_VALUE;

		if (IDisplaySettings2.DisplayType.STANDARD.equals(m_DisplayType.getValue())) {
			if (!DisplayValueSet.SINGLEENTRY.equals(m_DisplayValueSet.getValue())) {
				DisplayValue displayvalue = (DisplayValue) m_EntryA.getValue();
				result = displayvalue != null ? displayvalue.getModbusAddress() : Short.MIN_VALUE;
			} else {
				// With valueset SINGLEENTRY the value is stored in entry B. It is reported on line
				// A only if it belongs to SINGLEENTRY_IN_A, and entry B itself then reports empty.
				if (SINGLEENTRY_IN_A.contains(m_EntryB.getValue().getValueType().getValue())) {
					DisplayValue displayvalue = (DisplayValue) m_EntryB.getValue();
					result = displayvalue != null ? displayvalue.getModbusAddress() : Short.MIN_VALUE;
				}
			}
		} else if (IDisplaySettings2.DisplayType.USERDEFINED.equals(m_DisplayType.getValue())) {
			// shortValue keeps the low 16 bits, so parameter numbers above 32767 come out
			// negative. For example, 40000 gives -25536, which has the same register bits.
			result = m_DisplayedParamNumber.getValue().shortValue();
		}

		return result;
	}


	public short getEntryBID() {
		short result = Short.MIN_VALUE;

		if (IDisplaySettings2.DisplayType.STANDARD.equals(m_DisplayType.getValue())) {
			if (!DisplayValueSet.SINGLEENTRY.equals(m_DisplayValueSet.getValue())) {
				DisplayValue displayvalue = (DisplayValue) m_EntryB.getValue();
				result = displayvalue != null ? displayvalue.getModbusAddress() : Short.MIN_VALUE;
			}
		} else if (IDisplaySettings2.DisplayType.USERDEFINED.equals(m_DisplayType.getValue())) {
			// Bit 15 stays set from Short.MIN_VALUE and segment bits are ORed on top. For example,
			// L1 and L3 give 0x8005 (-32763). This bit layout must match the decoding of entry B
			// in setParametersUserDefinedDisplay.
			result = Short.MIN_VALUE;
			Set<IDisplaySettings2.DisplaySegments> displaysegments = m_DisplaySegments.getValue();
			// Lower Line
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_L1)) {
				result = (short) (result | 0x0001);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_L2)) {
				result = (short) (result | 0x0002);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_L3)) {
				result = (short) (result | 0x0004);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWUP)) {
				result = (short) (result | 0x0008);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWDOWN)) {
				result = (short) (result | 0x0010);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_COS)) {
				result = (short) (result | 0x0020);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_CAP)) {
				result = (short) (result | 0x0040);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_IND)) {
				result = (short) (result | 0x0080);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_MIDDLELINE)) {
				result = (short) (result | 0x0100);
			}
		}

		return result;
	}

	public short getEntryCID() {

		short result = Short.MIN_VALUE;

		if (IDisplaySettings2.DisplayType.STANDARD.equals(m_DisplayType.getValue())) {
			if (!DisplayValueSet.SINGLEENTRY.equals(m_DisplayValueSet.getValue())) {
				DisplayValue displayvalue = (DisplayValue) m_EntryC.getValue();
				result = displayvalue != null ? displayvalue.getModbusAddress() : Short.MIN_VALUE;
			} else {
				// A value in SINGLEENTRY_IN_C is reported on line C, taken from entry B.
				if (SINGLEENTRY_IN_C.contains(m_EntryB.getValue().getValueType().getValue())) {
					DisplayValue displayvalue = (DisplayValue) m_EntryB.getValue();
					result = displayvalue != null ? displayvalue.getModbusAddress() : Short.MIN_VALUE;
				}
			}
		} else if (IDisplaySettings2.DisplayType.USERDEFINED.equals(m_DisplayType.getValue())) {
			// Same scheme as entry B, for the upper line. For example, V and HZ give 0x8041. The
			// layout must match the decoding of entry C in setParametersUserDefinedDisplay.
			result = Short.MIN_VALUE;
			Set<IDisplaySettings2.DisplaySegments> displaysegments = m_DisplaySegments.getValue();
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_V)) {
				result = (short) (result | 0x0001);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_A)) {
				result = (short)(result | 0x0002);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_W)) {
				result = (short)(result | 0x0004);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_H_TOP)) {
				result = (short)(result | 0x0008);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_H_MIDDLE)) {
				result = (short)(result | 0x0010);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_R)) {
				result = (short)(result | 0x0020);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_HZ)) {
				result = (short)(result | 0x0040);
			}
			if (displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_PERCENT)) {
				result = (short)(result | 0x0080);
			}

		}
		return result;
	}
	
	@Override
	public boolean validate(IConfigurationItem confItem) {
		// No special validation needed
		return true;
	}



	@Override
	public Element<IDisplayValue> getEntryA() {

		return m_EntryA;
	}


	@Override
	public Element<IDisplayValue> getEntryB() {

		return m_EntryB;
	}


	@Override
	public Element<IDisplayValue> getEntryC() {

		return m_EntryC;
	}

	@Override
	public Element<IDisplaySettings2.DisplayType> getDisplayType() {

		return m_DisplayType;
	}


	@Override
	public Set<IDisplaySettings2.DisplayType> getDisplayTypes() {

		return DISPLAYTYPES;
	}


	@Override
	public int getMinDisplayedParamNumber() {

		return 0;
	}


	@Override
	public int getMaxDisplayedParamNumber() {

		// 0 to 65535 is the unsigned 16-bit range; getEntryAID passes it on through shortValue
		// without losing bits.
		return 65535;
	}


	@Override
	public Element<Integer> getDisplayedParamNumber() {

		return m_DisplayedParamNumber;
	}


	@Override
	public Set<IDisplaySettings2.DisplaySegments> getAvailDisplaySegments() {
		return DISPLAYSEGMENTS;
	}

	@Override
	public Element<Set<IDisplaySettings2.DisplaySegments>> getDisplaySegments() {
		return m_DisplaySegments;
	}

	/**
	 * Returns, which set of values was used in initialisation to create this display
	 * element
	 *
	 * @return Which set of values was used in initialisation
	 */
	public Element<DisplayValueSet> getDisplayValueSet() {
		return m_DisplayValueSet;
	}

	public static IDisplayValue createDisplayValue(ValueType vtype, ValueSubType vsubtype) {
		return new DisplayValue(vtype, vsubtype);
	}

	/**
	 * This function sets all display select entries (entry A, B and C) at once.
	 * 
	 * @param entrya
	 * @param entryb
	 * @param entryc
	 */
	public void setEntries(int entrya, int entryb, int entryc) {

		// check empty display
		if (entrya == 0x8000 && entryb == 0x8000
			&& entryc == 0x8000) {
			// 0x8000 marks an empty entry, the same bits as Short.MIN_VALUE returned by
			// getEntryAID, getEntryBID and getEntryCID. Three empty entries give a standard
			// display with valueset EMPTY.
			m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
			setParametersStandardDisplay(entrya, entryb, entryc);
			return;
		}

		// check direction of rotation
		if (entrya == 52 && entryb == 62 && entryc == 0x8000) {
			m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
			setParametersStandardDisplay(entrya, entryb, entryc);
			return;
		}

		// The display is classified by the first entry that does not have bit 15 (0x8000) set,
		// looking at A, then B, then C. Entry C is used only when A and B both have bit 15 set.
		// Example: A=0x8003, B=0x8000, C=0x1234 is classified on 0x1234.
		int myentry = entrya;
		{
			if ((myentry & 0x8000) != 0) {
				myentry = entryb;
			}
			if ((myentry & 0x8000) != 0) {
				myentry = entryc;
			}

			// check KFactor or symmetrical components
			if (MODBUS2VALUETYPE.keySet().contains(Integer.valueOf(myentry))) {
				// Every key of MODBUS2VALUETYPE is a K-factor or symmetrical-component address.
				// setParametersUserDefinedDisplay looks up entry A, not the classifying entry, to
				// rebuild entry B from it.
				m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.USERDEFINED);
				setParametersUserDefinedDisplay(entrya, entryb, entryc);
				return;
			}

			// check if the entry is a parameter number of a user defined display
			if (((myentry >= 0x03E8) && (myentry <= 0x0DE2)) ||
				((myentry >= 0x0DE4) && (myentry <= 0x1C12)) || (myentry == 0x1C14) ||
				((myentry >= 0x1C16) && (myentry <= 0x7FFF)) ||
				((myentry >= 0x8001) && (myentry <= 0xFFFF))) {
				// This is reached when the classifying entry is at least 1000 (0x03E8) and is none
				// of 0x0DE3, 0x1C13, 0x1C15 or 0x8000. Those gaps and everything below 1000 fall
				// through to the standard display. A value in 0x8001..0xFFFF can only arrive here
				// when all three entries have bit 15 set.
				m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.USERDEFINED);
				setParametersUserDefinedDisplay(entrya, entryb, entryc);
				return;
			}

			// check if entries are segments that can be set
			if (entrya >= 0x8000 && entryb >= 0x8000 && entryc >= 0x8000) {
				// This catches the remaining combinations in which all three entries have bit 15
				// set, such as C equal to 0x8000 while A and B carry segment bits. getEntryBID and
				// getEntryCID always keep bit 15 set, so a user defined display read back is
				// recognised here or by the range check on A.
				m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.USERDEFINED);
				setParametersUserDefinedDisplay(entrya, entryb, entryc);
				return;
			}

			// handle all other entries as standard entries
			m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
			// This call must come after the STANDARD assignment above. For a single K-factor or
			// symmetrical-component entry, setParametersStandardDisplay switches the type to
			// USERDEFINED.
			setParametersStandardDisplay(entrya, entryb, entryc);
		}

	}


	/**
	 * Initialises the display, that must show a standard value. It is done with
	 * Classes of values, the display only shows one value. So this function
	 * converts the Displayselections into values for each display.
	 * 
	 * @param entrya
	 * @param entryb
	 * @param entryc
	 */
	private void setParametersStandardDisplay(int entrya, int entryb, int entryc) {

		// Only one of the 3 values was selected
		if (((entrya != 0x8000) && (entryb == 0x8000) &&
			(entryc == 0x8000)) ||
			((entrya == 0x8000) && (entryb != 0x8000) &&
			(entryc == 0x8000)) ||
			((entrya == 0x8000) && (entryb == 0x8000) &&
			(entryc != 0x8000))) {

			// Only one of the entries was set
			// Search for the one that was set and make this entry
			// from the single entry display
			int entry = entrya;
			// After these two steps, entry holds the one non-empty value.
			if (entry == 0x8000) {
				entry = entryb;
			}
			if (entry == 0x8000) {
				entry = entryc;
			}
			DisplayValue displayvalue = new DisplayValue(entry);

			// If the found entry is a value that was listed in the single entry
			// on line A or C, than this value must be placed on line B
			if (SINGLEENTRY_IN_A.contains(displayvalue.getValueType().getValue()) ||
				SINGLEENTRY_IN_C.contains(displayvalue.getValueType().getValue())) {

				// Only these five values change the display type; other single-entry values stay
				// standard displays.
				switch (displayvalue.getValueType().getValue()) {
				// As there is no harmonic range for these value sets, they
				// will be made to user defined Displays.
					case KFactor:
					case PositivePhaseSeq:
					case NegativePhaseSeq:
					case ZeroPhaseSeq:
					case Unbalance: {
						m_DisplayedParamNumber.setInitialValue(Integer.valueOf(entry));
						m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.USERDEFINED);
						m_DisplaySegments.setInitialValue(new HashSet<>());
					}
						break;
				}
				// Whatever line the value came from, it is kept in entry B with valueset
				// SINGLEENTRY. getEntryAID and getEntryCID report it on line A or C again.
				m_EntryA.setInitialValue(null);
				m_EntryB.setInitialValue(displayvalue);
				m_EntryC.setInitialValue(null);
				m_DisplayValueSet.setInitialValue(DisplayValueSet.SINGLEENTRY);
			} else {

				// Set only the found entry
				DisplayValue displayvalue2 = (entrya != 0x8000) ? new DisplayValue(entrya) : null;
				m_EntryA.setInitialValue(displayvalue2);
				displayvalue2 = (entryb != 0x8000) ? new DisplayValue(entryb) : null;
				m_EntryB.setInitialValue(displayvalue2);
				displayvalue2 = (entryc != 0x8000) ? new DisplayValue(entryc) : null;
				m_EntryC.setInitialValue(displayvalue2);

				// Set the normal valueset with the type that is related to this
				// display value
				m_DisplayValueSet.setInitialValue(getDisplayValueSet(displayvalue.getValueType()));
			}
		}

		else if ((entrya == 0x8000) && (entryb == 0x8000) &&
			(entryc == 0x8000)) {

			// Set all entries at once and fill them with the empty object
			DisplayValue displayvalue = new DisplayValue(entrya);
			// An all-empty display keeps DisplayValue objects built from 0x8000, whereas
			// initEmptyDisplay stores null.
			m_EntryA.setInitialValue(displayvalue);
			displayvalue = new DisplayValue(entryb);
			m_EntryB.setInitialValue(displayvalue);
			displayvalue = new DisplayValue(entryc);
			m_EntryC.setInitialValue(displayvalue);
			m_DisplayValueSet.setInitialValue(DisplayValueSet.EMPTY);

		}

		// Is it the display entry that shows the direction of rotation
		else if (entrya == 52 && entryb == 62 && entryc == 0x8000) {
			m_EntryA.setInitialValue(new DisplayValue(entrya));
			m_EntryB.setInitialValue(new DisplayValue(entryb));
			m_EntryC.setInitialValue(null);
			m_DisplayValueSet.setInitialValue(DisplayValueSet.DIRROTFIELD);
		}

		else {
			// Set values as given
			DisplayValue displayvalue = (entrya == 0x8000) ? null
				: new DisplayValue(entrya);
			m_EntryA.setInitialValue(displayvalue);
			displayvalue = (entryb == 0x8000) ? null : new DisplayValue(entryb);
			m_EntryB.setInitialValue(displayvalue);
			displayvalue = (entryc == 0x8000) ? null : new DisplayValue(entryc);
			m_EntryC.setInitialValue(displayvalue);

			// Set the normal valueset with the type that is related to this
			// display value
			int entry = entrya;
			// The valueset follows the first non-empty entry in A, B, C order.
			if (entry == 0x8000) {
				entry = entryb;
			}
			if (entry == 0x8000) {
				entry = entryc;
			}
			if (entry == 0x8000) {
				m_DisplayValueSet.setInitialValue(getDisplayValueSet(null));
			} else {
				displayvalue = new DisplayValue(entry);
				m_DisplayValueSet.setInitialValue(getDisplayValueSet(displayvalue
					.getValueType()));
			}
		}

		// Always there segments will be empty
		m_DisplayedParamNumber.setInitialValue(Integer.valueOf(2000));
		// This runs after every branch above, including the one that switches the type to
		// USERDEFINED.
		m_DisplaySegments.setInitialValue(new HashSet<>());
	}


	/**
	 * Initialises the display, that must show a user selectable value. So this
	 * function converts the Displayselections into values for each display.
	 * 
	 * @param entrya
	 * @param entryb
	 * @param entryc
	 */
	private void setParametersUserDefinedDisplay(int entrya, int entryb, int entryc) {
		// entry A contains the selected paramnumber to display
		m_DisplayedParamNumber.setInitialValue(Integer.valueOf(entrya));

		// Entry B contains the segments on the lower line
		Set<IDisplaySettings2.DisplaySegments> myset =
			new HashSet<>();
		// Only bits 0 to 8 of entry B and bits 0 to 7 of entry C are read. Bit 15 and the other
		// upper bits are ignored, so an entry B of 0x8005 gives L1 and L3. The layout matches
		// getEntryBID and getEntryCID.
		if ((entryb & 0x0001) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_L1);
		}
		if ((entryb & 0x0002) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_L2);
		}
		if ((entryb & 0x0004) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_L3);
		}
		if ((entryb & 0x0008) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWUP);
		}
		if ((entryb & 0x0010) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWDOWN);
		}
		if ((entryb & 0x0020) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_COS);
		}
		if ((entryb & 0x0040) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_CAP);
		}
		if ((entryb & 0x0080) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_IND);
		}
		if ((entryb & 0x0100) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_MIDDLELINE);
		}

		// Entry C contains the segments on the upper line
		if ((entryc & 0x0001) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_V);
		}
		if ((entryc & 0x0002) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_A);
		}
		if ((entryc & 0x0004) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_W);
		}
		if ((entryc & 0x0008) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_H_TOP);
		}
		if ((entryc & 0x0010) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_H_MIDDLE);
		}
		if ((entryc & 0x0020) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_R);
		}
		if ((entryc & 0x0040) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_HZ);
		}
		if ((entryc & 0x0080) != 0) {
			myset.add(IDisplaySettings2.DisplaySegments.SEGMENT_PERCENT);
		}
		m_DisplaySegments.setInitialValue(myset);

		// A KFactor or symmetrical component value is displayed on the single entry on line B.
		ValueType vtype = MODBUS2VALUETYPE.get(Integer.valueOf(entrya));
		// Entry A is looked up in both maps. A K-factor or symmetrical-component address is turned
		// back into a display value on entry B with valueset SINGLEENTRY. Any other parameter
		// number leaves all entries empty with valueset EMPTY.
		ValueSubType vsubtype = MODBUS2VALUESUBTYPE.get(Integer.valueOf(entrya));
		DisplayValue displayvalue;
		if ((vtype != null) && (vsubtype != null)) {
			displayvalue = new DisplayValue(vtype, vsubtype);
			m_DisplayValueSet.setInitialValue(DisplayValueSet.SINGLEENTRY);
		} else {
			displayvalue = null;
			m_DisplayValueSet.setInitialValue(DisplayValueSet.EMPTY);
		}
		m_EntryB.setInitialValue(displayvalue);
		m_EntryA.setInitialValue(null);
		m_EntryC.setInitialValue(null);
	}


	@Override
	public Element<Boolean> getChangeOverActivationState() {
		return m_ChangeOverActivationStatus;
	}


	@Override
	public Element<Integer> getChangeOverTime() {
		return m_ChangeOverTime;
	}


	@Override
	public String getChangeOverTimeUnit() {

		return Bundle.DisplayConfiguration_UMG507_ChangeOverTimeUnit();
	}


	@Override
	public boolean addDisplaySegment(IDisplaySettings2.DisplaySegments displaysegment) {

		// The current set may be the shared read-only empty set, so a new set is built and set as
		// a whole. Returns true whether or not the segment was already present.
		Set<IDisplaySettings2.DisplaySegments> oldsegmentSet = m_DisplaySegments.getValue();
		if (!oldsegmentSet.contains(displaysegment)) {

			// Add the new segment
			Set<IDisplaySettings2.DisplaySegments> newsegmentSet = new HashSet<>();
			newsegmentSet.addAll(oldsegmentSet);
			newsegmentSet.add(displaysegment);

			if (newsegmentSet.equals(oldsegmentSet)) {
				m_DisplaySegments.setValue(null);
			}
			m_DisplaySegments.setValue(newsegmentSet);
		}
		return true;
	}


	@Override
	public boolean removeDisplaySegment(IDisplaySettings2.DisplaySegments displaysegment) {
		// Removing the last segment stores the read-only empty set; addDisplaySegment copies
		// before adding, so that set stays usable. Always returns true.
		Set<IDisplaySettings2.DisplaySegments> segmentSet = m_DisplaySegments.getValue();
		if (segmentSet.contains(displaysegment)) {

			Set<DisplaySegments> newsegmentSet;
			if (segmentSet.size() == 1) {

				// Remove of the entry is the only segment, make the segmentset to an empty one
				newsegmentSet = Collections.emptySet();
			} else {

				newsegmentSet = new HashSet<>();
				newsegmentSet.addAll(segmentSet);
				newsegmentSet.remove(displaysegment);
			}
			m_DisplaySegments.setValue(newsegmentSet);
		}

		return true;
	}


	@Override
	public List<DisplayMenuEntry> getDisplayEntryMenu(DisplayMenuEntry parent) {

		return ValueSelectMenu.getDisplayEntryMenu(parent);
	}


	@Override
	public boolean checkNewDisplayValue(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
		// A new value is accepted only if its valueset equals the current one. With valueset
		// EMPTY, or a value without type, anything is accepted. Example: current HARMONICS_2 and a
		// new Harmonic_U_4 give HARMONICS_4, so the result is false. All single-entry values share
		// SINGLEENTRY.
		boolean result = true;
		if (!DisplayValueSet.EMPTY.equals(m_DisplayValueSet.getValue())) {

			ValueType vtype = displayvalue.getValueType();
			if (vtype != null) {
				DisplayValueSet newvalueset;
				if (SINGLEENTRY_IN_A.contains(vtype.getValue()) ||
					SINGLEENTRY_IN_C.contains(vtype.getValue())) {
					newvalueset = DisplayValueSet.SINGLEENTRY;
				} else {
					switch (vtype.getValue()) {

						case Harmonic_U_0:
						case Harmonic_U_2:
						case Harmonic_U_4:
						case Harmonic_U_6:
						case Harmonic_U_8:
						case Harmonic_U_10:
						case Harmonic_U_12:
						case Harmonic_U_14:
						case Harmonic_I_0:
						case Harmonic_I_2:
						case Harmonic_I_4:
						case Harmonic_I_6:
						case Harmonic_I_8:
						case Harmonic_I_10:
						case Harmonic_I_12:
						case Harmonic_I_14:
						case BinInp_S0Rate:
							newvalueset = getDisplayValueSet(vtype);
							break;
						case Dir_Drehfeld:
							newvalueset = DisplayValueSet.DIRROTFIELD;
							break;
						default:
							newvalueset = DisplayValueSet.GENERALLY;
							break;
					}
				}
				result = newvalueset.equals(m_DisplayValueSet.getValue());
			}
		}

		return result;
	}

	@Override
	public void setDisplayEntry(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
		// Applies a selection made on one entry. Depending on the class of the value, the other
		// entries may also be cleared, replaced or adjusted, and the valueset is updated to match.
		ValueType vtype = displayvalue.getValueType();
		if (vtype == null) {

			// Empty entered
			entry.setValue(null);

			// Reset the valueset if all entries are empty
			if (m_EntryA.getValue() == null && m_EntryB.getValue() == null &&
				m_EntryC.getValue() == null) {
				// The valueset is reset only once all three entries are empty, so clearing one
				// entry keeps the class of the others.
				m_DisplayValueSet.setValue(DisplayValueSet.EMPTY);
			}
		} else {
			if (SINGLEENTRY_IN_A.contains(vtype.getValue()) ||
				SINGLEENTRY_IN_C.contains(vtype.getValue())) {

				switch (vtype.getValue()) {

					// For k factor and the symmetrical components, the values are written to line b as
					// a user defined display
					case KFactor:
					case PositivePhaseSeq:
					case NegativePhaseSeq:
					case ZeroPhaseSeq:
					case Unbalance:
						// The parameter number is the register address of the chosen subtype.
						// These are the same addresses stored in MODBUS2VALUETYPE, so setEntries
						// recognises the display when it is read back.
						switch (displayvalue.getValueSubType()) {
							case AVGVALUE:
								m_DisplayedParamNumber.setValue(Integer.valueOf(AvgValueMap
									.getModbusAddress(vtype)));
								break;
							case MAXVALUE:
								m_DisplayedParamNumber.setValue(Integer.valueOf(MaxValueMap
									.getModbusAddress(vtype)));
								break;
							case MINVALUE:
								m_DisplayedParamNumber.setValue(Integer.valueOf(MinValueMap
									.getModbusAddress(vtype)));
								break;
							case ACTMEASVALUE:
							default:
								m_DisplayedParamNumber.setValue(Integer.valueOf(ValueMap
									.getModbusAddress(vtype)));
								break;
						}
						m_DisplayType.setValue(IDisplaySettings2.DisplayType.USERDEFINED);
						m_DisplaySegments.setValue(new HashSet<>());
						break;
				}
				// The selected value always lands on entry B, whichever entry was chosen.
				m_EntryA.setValue(null);
				m_EntryB.setValue(new DisplayValue(displayvalue));
				m_EntryC.setValue(null);
				m_DisplayValueSet.setValue(DisplayValueSet.SINGLEENTRY);
			} else {

				switch (vtype.getValue()) {

					case Harmonic_U_0:
					case Harmonic_U_2:
					case Harmonic_U_4:
					case Harmonic_U_6:
					case Harmonic_U_8:
					case Harmonic_U_10:
					case Harmonic_U_12:
					case Harmonic_U_14:
					case Harmonic_I_0:
					case Harmonic_I_2:
					case Harmonic_I_4:
					case Harmonic_I_6:
					case Harmonic_I_8:
					case Harmonic_I_10:
					case Harmonic_I_12:
					case Harmonic_I_14:
						setHarmonicDisplayEntry(entry, displayvalue);
						m_DisplayValueSet.setValue(getDisplayValueSet(vtype));
						break;

					case BinInp_S0Rate:
						setS0DisplayEntry(entry, displayvalue);
						m_DisplayValueSet.setValue(getDisplayValueSet(displayvalue.getValueType()));
						break;

					case Dir_Drehfeld:
						// The direction display always puts frequency on A and direction on B,
						// whichever entry was chosen.
						m_EntryA.setValue(new DisplayValue(ValueType.valueOf(Values.Frequency, Types.Overall),ValueSubType.ACTMEASVALUE));
						m_EntryB.setValue(new DisplayValue(ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall),ValueSubType.ACTMEASVALUE));
						m_EntryC.setValue(null);
						m_DisplayValueSet.setValue(DisplayValueSet.DIRROTFIELD);
						break;
					default:
						entry.setValue(displayvalue);
						
						// Remove all other values if a new display is set or if a generally set was not finished
						if (!DisplayValueSet.EMPTY.equals(m_DisplayValueSet.getValue())
							&& !DisplayValueSet.GENERALLY.equals(m_DisplayValueSet.getValue())) {
							// Coming from another class (harmonics, S0, single entry, direction),
							// the other entries are cleared. Coming from EMPTY or GENERALLY they
							// are kept, so general values can be mixed. Entries are compared by
							// reference.
							if (entry != m_EntryA) { 
							m_EntryA.setValue(null);
							}
							if (entry != m_EntryB) {
							m_EntryB.setValue(null);
							}
							if (entry != m_EntryC) {
								m_EntryC.setValue(null);
							}
						}
						m_DisplayValueSet.setValue(DisplayValueSet.GENERALLY);
						break;
				}

			}
		}
	}


	private void setHarmonicDisplayEntry(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
		Set<Values> myset = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
			Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12,
			Values.Harmonic_U_14, Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4,
			Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12,
			Values.Harmonic_I_14);
		// An entry counts as free when it is empty, has no type, or holds a non-harmonic value.
		boolean statea = (m_EntryA.getValue() == null) || (m_EntryA.getValue().getValueType() == null) ||
			!myset.contains(m_EntryA.getValue().getValueType().getValue());
		boolean stateb = (m_EntryB.getValue() == null) || (m_EntryB.getValue().getValueType() == null) ||
			!myset.contains(m_EntryB.getValue().getValueType().getValue());
		boolean statec = (m_EntryC.getValue() == null) || (m_EntryC.getValue().getValueType() == null) ||
			!myset.contains(m_EntryC.getValue().getValueType().getValue());

		// All three values are empty or are not harmonic values
		if (statea && stateb && statec) {
			// With no harmonic on any line, all three lines get the chosen harmonic for L1, L2 and
			// L3 with the chosen subtype. Which entry was chosen and which phase it carried do not
			// matter here.
			Values value = displayvalue.getValueType().getValue();
			ValueSubType vsubtype = displayvalue.getValueSubType();
			m_EntryA.setValue(new DisplayValue(ValueType.valueOf(value, Types.L1), vsubtype));
			m_EntryB.setValue(new DisplayValue(ValueType.valueOf(value, Types.L2), vsubtype));
			m_EntryC.setValue(new DisplayValue(ValueType.valueOf(value, Types.L3), vsubtype));
		} else {
			setHarmonicSingleDisplayEntryHarmonic(entry, displayvalue, m_EntryA);
			setHarmonicSingleDisplayEntryHarmonic(entry, displayvalue, m_EntryB);
			setHarmonicSingleDisplayEntryHarmonic(entry, displayvalue, m_EntryC);
		}
	}


	private void setHarmonicSingleDisplayEntryHarmonic(Element<IDisplayValue> entry,
		IDisplayValue displayvalue,
		Element<IDisplayValue> destentry) {
		Set<Values> myset = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
			Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12,
			Values.Harmonic_U_14, Values.Harmonic_I_0, Values.Harmonic_I_2,	Values.Harmonic_I_4,
			Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12,
			Values.Harmonic_I_14);
		// This Entry was set, overwrite each other value
		if (destentry == entry) {
			destentry.setValue(new DisplayValue(displayvalue));
		} else {
			// Other entry is a harmonic value
			if ((destentry.getValue() != null) && (destentry.getValue().getValueType() != null) &&
				myset.contains(destentry.getValue().getValueType().getValue())) {

				// Only match the same harmonic grade to all values
				Values newvalue = displayvalue.getValueType().getValue();
				int newmultiply;
				if ((newvalue.ordinal() >= Values.Harmonic_I_0.ordinal()) &&
					(newvalue.ordinal() <= Values.Harmonic_I_14.ordinal())) {
					newmultiply = newvalue.ordinal() - Values.Harmonic_I_0.ordinal();
				} else {
					newmultiply = newvalue.ordinal() - Values.Harmonic_U_0.ordinal();
				}

				// Adapt
				ValueType oldvaluetype = destentry.getValue().getValueType();
				Values oldvalue = oldvaluetype.getValue();
				if ((oldvalue.ordinal() >= Values.Harmonic_I_0.ordinal()) &&
					(oldvalue.ordinal() <= Values.Harmonic_I_14.ordinal())) {
					int oldmultiply = oldvalue.ordinal() - Values.Harmonic_I_0.ordinal();
					if (oldmultiply != newmultiply) {
						Values newvalue2 = Values.values()[Values.Harmonic_I_0.ordinal() + newmultiply];
						ValueType newvaluetype = ValueType.valueOf(newvalue2, oldvaluetype.getType());

						destentry.setValue(new DisplayValue(newvaluetype,
							destentry.getValue().getValueSubType()));
					}
				} else {
					int oldmultiply = oldvalue.ordinal() - Values.Harmonic_U_0.ordinal();
					if (oldmultiply != newmultiply) {
						Values newvalue2 = Values.values()[Values.Harmonic_U_0.ordinal() + newmultiply];
						ValueType newvaluetype = ValueType.valueOf(newvalue2, oldvaluetype.getType());

						destentry.setValue(new DisplayValue(newvaluetype,
							destentry.getValue().getValueSubType()));
					}
				}
			} else {
				// Set the new harmonic grade to each value.
				Types newtype;
				// A, B and C get phases L1, L2 and L3. Anything that is neither A nor B gets L3.
				if (m_EntryA.equals(destentry)) {
					newtype = Types.L1;
				} else {
					if (m_EntryB.equals(destentry)) {
						newtype = Types.L2;
					} else {
						newtype = Types.L3;
					}
				}
				ValueType newvaluetype = ValueType.valueOf(displayvalue.getValueType().getValue(),
					newtype);
				destentry.setValue(new DisplayValue(newvaluetype, displayvalue.getValueSubType()));
			}
		}
	}


	private void setS0DisplayEntry(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
		// All three entries are tied to the S0 rate of the chosen input: A shows the actual value,
		// B the average, C the maximum. The subtype of the chosen value is ignored.
		ValueType vtype =
			ValueType.valueOf(Values.BinInp_S0Rate, displayvalue.getValueType().getType());

		if (m_EntryA.equals(entry)) {
			m_EntryA.setValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
		} else {
			// Another entry is rewritten only if it does not already show the S0 rate of the same
			// input. An entry that does keeps its current subtype.
			if ((m_EntryA.getValue() == null) || (m_EntryA.getValue().getValueType() == null) ||
				!Values.BinInp_S0Rate.equals(m_EntryA.getValue().getValueType().getValue()) ||
				!displayvalue.getValueType().getType()
					.equals(m_EntryA.getValue().getValueType().getType())) {
				m_EntryA.setValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
			}
		}

		if (m_EntryB.equals(entry)) {
			m_EntryB.setValue(new DisplayValue(vtype, ValueSubType.AVGVALUE));
		} else {
			if ((m_EntryB.getValue() == null) || (m_EntryB.getValue().getValueType() == null) ||
				!Values.BinInp_S0Rate.equals(m_EntryB.getValue().getValueType().getValue()) ||
				!displayvalue.getValueType().getType()
					.equals(m_EntryB.getValue().getValueType().getType())) {
				m_EntryB.setValue(new DisplayValue(vtype, ValueSubType.AVGVALUE));
			}
		}

		if (m_EntryC.equals(entry)) {
			m_EntryC.setValue(new DisplayValue(vtype, ValueSubType.MAXVALUE));
		} else {
			if ((m_EntryC.getValue() == null) || (m_EntryC.getValue().getValueType() == null) ||
				!Values.BinInp_S0Rate.equals(m_EntryC.getValue().getValueType().getValue()) ||
				!displayvalue.getValueType().getType()
					.equals(m_EntryC.getValue().getValueType().getType())) {
				m_EntryC.setValue(new DisplayValue(vtype, ValueSubType.MAXVALUE));
			}
		}
	}

	/**
	 * Returns the valueset that belongs to the given buttonspress value type
	 * 
	 * @param valuetype Buttonpressed valuetype
	 * @return Valueset to be used
	 */
	private static DisplayValueSet getDisplayValueSet(ValueType valuetype) {
		DisplayValueSet result;

		if (valuetype == null) {
			result = DisplayValueSet.GENERALLY;
		} else {
			switch (valuetype.getValue()) {

				case Harmonic_U_0:
				case Harmonic_I_0:
					result = DisplayValueSet.HARMONICS_0;
					break;

				case Harmonic_U_2:
				case Harmonic_I_2:
					result = DisplayValueSet.HARMONICS_2;
					break;

				case Harmonic_U_4:
				case Harmonic_I_4:
					result = DisplayValueSet.HARMONICS_4;
					break;

				case Harmonic_U_6:
				case Harmonic_I_6:
					result = DisplayValueSet.HARMONICS_6;
					break;

				case Harmonic_U_8:
				case Harmonic_I_8:
					result = DisplayValueSet.HARMONICS_8;
					break;

				case Harmonic_U_10:
				case Harmonic_I_10:
					result = DisplayValueSet.HARMONICS_10;
					break;

				case Harmonic_U_12:
				case Harmonic_I_12:
					result = DisplayValueSet.HARMONICS_12;
					break;

				case Harmonic_U_14:
				case Harmonic_I_14:
					result = DisplayValueSet.HARMONICS_14;
					break;

				case BinInp_S0Rate:
					switch (valuetype.getType()) {
						case DigitalIn2:
							result = DisplayValueSet.S0Entry_2;
							break;
						case DigitalIn3:
							result = DisplayValueSet.S0Entry_3;
							break;
						case DigitalIn4:
							result = DisplayValueSet.S0Entry_4;
							break;
						case DigitalIn5:
							result = DisplayValueSet.S0Entry_5;
							break;
						case DigitalIn6:
							result = DisplayValueSet.S0Entry_6;
							break;
						default:
							result = DisplayValueSet.S0Entry_1;
							break;
					}

					break;

				case Dir_Drehfeld:
					result = DisplayValueSet.DIRROTFIELD;
					break;

				// This set of values does not have a harmonic.
				case KFactor:
				case PositivePhaseSeq:
				case NegativePhaseSeq:
				case ZeroPhaseSeq:
				case Unbalance:
				default:
					result = DisplayValueSet.GENERALLY;
					break;
			}
		}

		return result;
	}


	@Override
	public void initEmptyDisplay() {

		// Entries are set to null here, whereas setEntries with three 0x8000 values stores empty
		// DisplayValue objects.
		getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
		getChangeOverActivationState().setInitialValue(false);
		getChangeOverTime().setInitialValue(0);
		getEntryA().setInitialValue(null);
		getEntryB().setInitialValue(null);
		getEntryC().setInitialValue(null);
		// 0x07D0 is 2000, the constructor's default parameter number.
		getDisplayedParamNumber().setInitialValue(0x07D0);
		getDisplaySegments()
			.setInitialValue(getDisplaySegments().getDefaultValue());
		getDisplayValueSet().setInitialValue(DisplayValueSet.EMPTY);
	}


	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// Do nothing. Reading of values are done externally
	}


	@Override
	public void saveConfig(IConfigWriter writer) {

		//Nothing to do, values will be written elsewhere
	}

}
