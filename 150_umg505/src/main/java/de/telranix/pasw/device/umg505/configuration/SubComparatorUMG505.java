/*
 * Holds the settings of one device comparator channel as named elements of a configuration item: a
 * comparator type, two measured values each with a subtype, two thresholds and a minimum
 * activation time. Changes to either value type are watched so that the matching subtype stays one
 * the new type allows. validate marks each element that breaks a rule. The static
 * getSettingsFromBuffer and putSettingsToBuffer translate between these elements and the device's
 * binary configuration blocks, using a slot number derived from the comparator's Types constant.
 * loadConfig and saveConfig persist the same eight elements under one fixed save id.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings3;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg505.configuration.valuemaps.ValueSubTypesMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubComparatorUMG505 extends AbstractConfigurationItem implements IComparatorSettings3, PropertyChangeListener  {

	/**
	 * Resource key for the message shown when a comparator in use lacks a value type or subtype.
	 */
	private static final String RESKEY_NOVALSPEC = "Configuration.UMG505.NoValueSpecified";
	/**
	 * Resource key for the message shown when a value type's id is among the energy values.
	 */
	private static final String RESKEY_ENERGYVALUES = "Configuration.UMG505.NoEnergyValuesAllowed";
	private final Element<ComparatorType> m_ComparatorType;

	private final Element<ValueType> m_ValueTypeA;

	private final Element<ValueType> m_ValueTypeB;

	private final Element<ValueSubType> m_ValueSubTypeA;

	private final Element<ValueSubType> m_ValueSubTypeB;
	private final Element<Double> m_ThresholdA;
	private final Element<Double> m_ThresholdB;
	private final Element<Integer> m_MinActTime;
	/**mapping between comparator-type and index for internal storage*/
	private final static Map<Types,Integer> MAP_TYPE2INDEX;
	private final static Set<ComparatorType> COMPARATORTYPES;

	static {
		// Each value packs a group in the tens digit and a position in the units digit. For
		// example, Comparator3B maps to 21, giving group 2 and position 1. The buffer code turns
		// this into slot gr*3+id, which is 7 here, so the fifteen entries cover slots 0 to 14. The
		// literals 00, 01 and 02 are octal in Java but equal 0, 1 and 2.
		Map<Types,Integer> tmpMap=new HashMap<Types, Integer>(15);
		tmpMap.put(Types.Comparator1A, 00);
		tmpMap.put(Types.Comparator1B, 01);
		tmpMap.put(Types.Comparator1C, 02);

		tmpMap.put(Types.Comparator2A, 10);
		tmpMap.put(Types.Comparator2B, 11);
		tmpMap.put(Types.Comparator2C, 12);

		tmpMap.put(Types.Comparator3A, 20);
		tmpMap.put(Types.Comparator3B, 21);
		tmpMap.put(Types.Comparator3C, 22);

		tmpMap.put(Types.Comparator4A, 30);
		tmpMap.put(Types.Comparator4B, 31);
		tmpMap.put(Types.Comparator4C, 32);

		tmpMap.put(Types.Comparator5A, 40);
		tmpMap.put(Types.Comparator5B, 41);
		tmpMap.put(Types.Comparator5C, 42);

		MAP_TYPE2INDEX = Collections.unmodifiableMap(tmpMap);
		

		// The ten comparator types offered through getComparatorTypes; getSettingsFromBuffer can
		// produce each of them.
		COMPARATORTYPES=Collections.unmodifiableSet(EnumSet.of(ComparatorType.NOTUSED, 
															   ComparatorType.ONEVALUEABOVELIMIT,
															   ComparatorType.ONEVALUEBELOWLIMIT,
															   ComparatorType.ONEVALUEABOVELIMITWITHHYSTERE,
															   ComparatorType.ONEVALUEBELOWLIMITWITHHYSTERE,
															   ComparatorType.ONEVALUETWOLIMITS_VALUEINRANGE,
															   ComparatorType.ONEVALUETWOLIMITS_VALUEOUTOFRANGE,
															   ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESABOVE,
															   ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESBELOW,
															   ComparatorType.TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW));
		
	}

	public SubComparatorUMG505(final Types type, final int number){
		// The suffix makes element names unique per comparator; for example, type Comparator1A
		// with number 3 gives COMPARATOR_THRESHOLDAComparator1A3. propertyChange matches on the
		// fixed prefixes, so those prefixes must stay as they are.
		final String ending=type.name()+number;

		//Element der Speicher ergänzen
		m_ComparatorType=new Element<>("COMPARATOR_COMPARATORTYPE"+ending, getPropertyChangeSupport());
		putElement(m_ComparatorType.getName(), m_ComparatorType);
		// Each element starts with its default as its initial value, so a new comparator is unused
		// and has no values chosen.
		m_ComparatorType.setDefaultValue(ComparatorType.NOTUSED);
		m_ComparatorType.setInitialValue(m_ComparatorType.getDefaultValue());
		
		m_ValueTypeA=new Element<ValueType>("COMPARATOR_VALUETYPEA"+ending, getPropertyChangeSupport());
		putElement(m_ValueTypeA.getName(), m_ValueTypeA);
		m_ValueTypeA.setDefaultValue(null);
		m_ValueTypeA.setInitialValue(m_ValueTypeA.getDefaultValue());
		// Registering here lets a new value type A reset an incompatible subtype A in
		// propertyChange; the same applies to B below.
		m_ValueTypeA.addPropertyChangeListener(this);

		m_ValueTypeB=new Element<ValueType>("COMPARATOR_VALUETYPEB"+ending, getPropertyChangeSupport());
		putElement(m_ValueTypeB.getName(), m_ValueTypeB);
		m_ValueTypeB.setDefaultValue(null);
		m_ValueTypeB.setInitialValue(m_ValueTypeB.getDefaultValue());
		m_ValueTypeB.addPropertyChangeListener(this);

		m_ValueSubTypeA=new Element<ValueSubType>("COMPARATOR_VALUESUBTYPEA"+ending, getPropertyChangeSupport());
		putElement(m_ValueSubTypeA.getName(), m_ValueSubTypeA);
		m_ValueSubTypeA.setDefaultValue(null);
		m_ValueSubTypeA.setInitialValue(m_ValueSubTypeA.getDefaultValue());
		

		m_ValueSubTypeB=new Element<ValueSubType>("COMPARATOR_VALUESUBTYPEB"+ending, getPropertyChangeSupport());
		putElement(m_ValueSubTypeB.getName(), m_ValueSubTypeB);
		m_ValueSubTypeB.setDefaultValue(null);
		m_ValueSubTypeB.setInitialValue(m_ValueSubTypeB.getDefaultValue());
		
		m_ThresholdA=new Element<Double>("COMPARATOR_THRESHOLDA" + ending, getPropertyChangeSupport());
		putElement(m_ThresholdA.getName(),m_ThresholdA);
		m_ThresholdA.setDefaultValue(0D);
		m_ThresholdA.setInitialValue(m_ThresholdA.getDefaultValue());
		
		m_ThresholdB=new Element<Double>("COMPARATOR_THRESHOLDB" + ending, getPropertyChangeSupport());
		putElement(m_ThresholdB.getName(), m_ThresholdB);
		m_ThresholdB.setDefaultValue(0D);
		m_ThresholdB.setInitialValue(m_ThresholdB.getDefaultValue());
		
		m_MinActTime=new Element<Integer>("COMPARATOR_MINACTTIME" + ending, getPropertyChangeSupport());
		putElement(m_MinActTime.getName(), m_MinActTime);
		m_MinActTime.setDefaultValue(0);
		m_MinActTime.setInitialValue(m_MinActTime.getDefaultValue());
	}
	
	/**
	 * Sets only default values, not current ones, on any comparator settings object. The minimum
	 * activation time default here is 1, the lowest value validate accepts.
	 */
	public static void setDefaults(IComparatorSettings3 item){
		final IComparatorSettings3 comparator=item;
		
		comparator.getValueTypeA().setDefaultValue(null);
		comparator.getValueSubTypeA().setDefaultValue(null);
		comparator.getValueTypeB().setDefaultValue(null);
		comparator.getValueSubTypeB().setDefaultValue(null);
		comparator.getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
		comparator.getThresholdA().setDefaultValue(0D);
		comparator.getThresholdB().setDefaultValue(0D);
		comparator.getMinActTime().setDefaultValue(1);
	}

	public Element<ValueType> getValueTypeA() {
		return m_ValueTypeA;
	}

	public Element<ValueType> getValueTypeB() {
		return m_ValueTypeB;
	}

	public Element<ValueSubType> getValueSubTypeA() {
		return m_ValueSubTypeA;
	}

	public Element<ValueSubType> getValueSubTypeB() {
		return m_ValueSubTypeB;
	}

	/**
	 * A null type yields an empty set rather than null, so callers such as propertyChange can call
	 * contains directly; nothing matches for a null type.
	 */
	public Set<ValueSubType> getValueSubTypes(ValueType type) {
		if(type==null){
			return Collections.emptySet();
		}
		return ValueSubTypesMap.getValueSubTypes(type);
	}

	public Set<ValueSubType> getValueSubTypesA(){
		return this.getValueSubTypes(m_ValueTypeA.getValue());
	}
	public Set<ValueSubType> getValueSubTypesB(){
		return this.getValueSubTypes(m_ValueTypeB.getValue());
	}

	public Set<ComparatorType> getComparatorTypes() {
		return COMPARATORTYPES;
	}
	
	public Element<ComparatorType> getComparatorType() {
		return m_ComparatorType;
	}

	public Element<Double> getThresholdA() {
		return m_ThresholdA;
	}

	public Element<Double> getThresholdB() {
		return m_ThresholdB;
	}

	public Element<Integer> getMinActTime() {
		return m_MinActTime;
	}

	/**
	 * Fixed unit string, matching the "sec" used in the range message of validate.
	 */
	public String getMinActTimeUnit() {
		return "sec";
	}

	public void propertyChange(PropertyChangeEvent pe) {
		//Kümmern um ValueSubTypeA-/B
		if(!pe.getPropertyName().endsWith(":Failure")){
			// Names are matched by prefix because each element name carries the per-comparator
			// suffix. COMPARATOR_VALUESUBTYPEA does not start with this prefix, so subtype changes
			// are ignored here.
			if(pe.getPropertyName().startsWith("COMPARATOR_VALUETYPEA")){

				ValueSubType valueSubTypeA = m_ValueSubTypeA.getValue();
				Set<ValueSubType> valuesA = getValueSubTypesA();
				// A null subtype, or one the new type does not allow, is replaced by ACTMEASVALUE.
				// If the type was cleared to null, the allowed set is empty, so the subtype is
				// always reset.
				if((valueSubTypeA==null) || (!valuesA.contains(valueSubTypeA))){
					m_ValueSubTypeA.setValue(ValueSubType.ACTMEASVALUE);
				}
			}
			if(pe.getPropertyName().startsWith("COMPARATOR_VALUETYPEB")){

				ValueSubType valueSubTypeB = m_ValueSubTypeB.getValue();
				Set<ValueSubType> valuesB = getValueSubTypesB();
				if((valueSubTypeB==null)||(!valuesB.contains(valueSubTypeB))){
					m_ValueSubTypeB.setValue(ValueSubType.ACTMEASVALUE);
				}
			}
		}
	}

	public String getDisplayName() {
		return ResourceTool.getResource("Device.Comparators");
	}

	/**
	 * Checks the elements of this item; the argument is only type-checked. Every check runs
	 * without an early exit, so each bad element gets its own failure flag and message, and the
	 * result is false if any check failed.
	 */
	public boolean validate(IConfigurationItem item) {
		boolean returnValue=true;
		if (!(item instanceof IComparatorSettings3)) {
			throw new IllegalArgumentException("Must be of Type 'IComparatorSettings3'");
		}

		// Both value types and both subtypes are required whenever the type is not NOTUSED,
		// whichever comparator type is chosen.
		if(ComparatorType.NOTUSED.equals(this.getComparatorType().getValue())==false){
			// Überprüfung für A-Typ wenn Komparator in Benutzung
			// Die Energie-Value-Ids sind nicht erlaubt
			final ValueType valueTypeA = this.getValueTypeA().getValue();
			if (valueTypeA==null) {
				final String message = ResourceTool.getResource(RESKEY_NOVALSPEC);
				returnValue=false;
				getValueTypeA().setFailure(true, message);
			} else if (ValueIdMap.getEnergyValues().contains(valueTypeA.getValue())) {
				final String message = ResourceTool.getResource(RESKEY_ENERGYVALUES);
				returnValue=false;
				getValueTypeA().setFailure(true, message);	
			} else {
				getValueTypeA().resetFailure();
			}
			
			// Überprüfung für B-Typ
			// Die Energie-Value-Ids sind nicht erlaubt
			final ValueType valueTypeB = this.getValueTypeB().getValue();
			if (valueTypeB==null) {
				final String message = ResourceTool.getResource(RESKEY_NOVALSPEC);
				returnValue=false;
				getValueTypeB().setFailure(true, message);
			} else if (ValueIdMap.getEnergyValues().contains(valueTypeB.getValue())) {
				final String message = ResourceTool.getResource(RESKEY_ENERGYVALUES);
				returnValue=false;
				getValueTypeB().setFailure(true, message);	
			} else{
				getValueTypeB().resetFailure();
			}
			
			// Überprüfung für A-SubTyp
			if(getValueSubTypeA().getValue()==null){
				final String message = ResourceTool.getResource(RESKEY_NOVALSPEC);
				returnValue=false;
				getValueSubTypeA().setFailure(true, message);
			} else{
				getValueSubTypeA().resetFailure();
			}

			// Überprüfung für B-SubTyp
			if(getValueSubTypeB().getValue()==null){
				final String message = ResourceTool.getResource(RESKEY_NOVALSPEC);
				returnValue=false;
				getValueSubTypeB().setFailure(true, message);
			}else{
				getValueSubTypeB().resetFailure();
			}
		} else {
			//Fehler beim Typ zurücksetzen bei Nicht benutzen
			getValueTypeA().resetFailure();
			// Clearing the failures left from an earlier in-use check keeps an unused comparator
			// from showing errors; all four value fields are cleared.
			getValueSubTypeA().resetFailure();
			getValueTypeB().resetFailure();
			getValueSubTypeB().resetFailure();
		}
		
		//Mindestaktivierungsdauer
		if((getMinActTime().getValue()<1)|(getMinActTime().getValue()>=3600)){
			// This check runs whether or not the comparator is in use. The accepted range is 1 to
			// 3599 inclusive, so both 0 and 3600 fail.
			final String key = "UMG505.Config.ValueOutOfRange";
			final String value=ResourceTool.getResource(key);
			// Produces the resource text followed by the range, for example "text (1..3599 sec)".
			final String message = String.format("%s (%d..%d %s)",value, 1, 3599, "sec");
			returnValue=false;
			getMinActTime().setFailure(true, message);
		}else{
			getMinActTime().resetFailure();
		}
				
		return returnValue;
	}
	
	public static void getSettingsFromBuffer(ConfigReader reader, IComparatorSettings3 item, Types type){
		// The type must be one of the fifteen keys of MAP_TYPE2INDEX; any other gives null, and
		// unboxing it throws NullPointerException. For example, Comparator2C maps to 12, giving gr
		// 1, id 2 and slot 5.
		final int index=MAP_TYPE2INDEX.get(type);
		final int gr = index/10;
		final int id = index%10;
		//Thresholderte
		getThresholdFromBuffer(reader, (IComparatorSettings3)item, gr, id);
		// Thresholds are read first because the one-value two-limit cases below choose between in
		// range and out of range by comparing them.
		double thresholdA = item.getThresholdA().getValue();
		double thresholdB = item.getThresholdB().getValue();
		
		//Valuetyp/subtyp
		int valueId[] = new int[2];
		ValueType valueType = null;
		ValueSubType valueSubType = null;
		int idx = (gr*3+id);
		// Each slot has a 12-byte record in block 10280 with value ids at offsets 6 and 8; slot 5,
		// for example, reads offsets 66 and 68. Masking with 0xffff keeps ids above 32767
		// positive.
		valueId[0] = reader.getShort(10280, idx*12+6) & 0xffff;
		valueId[1] = reader.getShort(10280, idx*12+8) & 0xffff;
		valueSubType = null;
		valueType = null;
		// Id 5400 marks an empty entry, which leaves both type and subtype null.
		if (valueId[0]!=5400){
			valueType = ValueIdMap.convertValueId2ValueType(valueId[0]);
			valueSubType = ValueIdMap.convertValueId2ValueSubType(valueId[0]);
		}
		item.getValueTypeA().setInitialValue(valueType);
		item.getValueSubTypeA().setInitialValue(valueSubType);
		valueSubType = null;
		valueType = null;
		if (valueId[1]!=5400){
			valueType = ValueIdMap.convertValueId2ValueType(valueId[1]);
			valueSubType = ValueIdMap.convertValueId2ValueSubType(valueId[1]);
		}
		item.getValueTypeB().setInitialValue(valueType);
		item.getValueSubTypeB().setInitialValue(valueSubType);
		
		//ComparatorType
		final int schwHyst[] = new int[2];
		
		// Block 6000 holds four bytes per slot, so slot 5 starts at 20. For data written by
		// putSettingsToBuffer, each short spans a zero byte and a flag byte, so it is non-zero
		// exactly when the flag is, whatever byte order getShort uses.
		idx = (gr*3+id)<<2;
		schwHyst[0]	= reader.getShort(6000, idx) & 0xffff;
		schwHyst[1]	= reader.getShort(6000, idx+2) & 0xffff;
		
		ComparatorType res=ComparatorType.NOTUSED;
		
		//gehts noch weiter
		boolean porcessNext = false;
		if (valueId[0]!=5400){
			// hat jaAact einen Wert
			porcessNext = true;
		}
		// An empty first id leaves NOTUSED. A first value with an empty second one gives a
		// single-limit type, chosen by the first flag.
		if(porcessNext){
			if(valueId[1]==5400){
				// es gibt kein jbMsB
				// --> also muss es ein jaact -Grenzwert sein 
				if(schwHyst[0]>0){
					// ScwHyst"LO" ist >0 LO... Parameter
					res=ComparatorType.ONEVALUEABOVELIMIT;
				}else{
					// ScwHyst"LO" ist =0 LU... Parameter
					res=ComparatorType.ONEVALUEBELOWLIMIT;
				}
				porcessNext = false;
			}else{
				//hat jaact einen Wert
				porcessNext = true;
			}
		}
		if(porcessNext){
			// Equal ids mark one value compared with two limits or with hysteresis. Both flags are
			// masked to zero or positive, so exactly one of the four blocks below matches.
			if(valueId[0]==valueId[1]){
				// erster und zweiter Eintrag sind identisch
				if((schwHyst[1]>0) && (schwHyst[0]>0)){
					// "jbMsB"> >0   "LO+" Parameter
					// "LO" ist >0
					res=ComparatorType.ONEVALUEABOVELIMITWITHHYSTERE;
				}
				if((schwHyst[1]==0) && (schwHyst[0]==0)){
					// "jbMsB"== "0" ="LU+" Parameter
					// "LO" ist "0" 
					res=ComparatorType.ONEVALUEBELOWLIMITWITHHYSTERE;
				}
				// With flags (A=0, B>0), a threshold A lower than B means in range.
				// putThresholdToBuffer writes out-of-range settings with A >= B, so they land in
				// the else branch.
				if((schwHyst[1]>0) && (schwHyst[0]==0)){
					// "jbMsB"> >0 "L.." Parameter
					// "LO" ist "0" 
					if(thresholdA<thresholdB){
						res=ComparatorType.ONEVALUETWOLIMITS_VALUEINRANGE;
					}else{
						res=ComparatorType.ONEVALUETWOLIMITS_VALUEOUTOFRANGE;
					}
				}
				// In range is written with flags (1, 0) and A >= B, so it reaches the else branch
				// here; for example, A=10 and B=5 give in range.
				if((schwHyst[1]==0) && (schwHyst[0]>0)){
					// ScwHyst"jbMsB"= ="0" ="..L" Parameter
					// "LO" ist >0 
					if(thresholdA<thresholdB){
						res=ComparatorType.ONEVALUETWOLIMITS_VALUEOUTOFRANGE;
					}else{
						res=ComparatorType.ONEVALUETWOLIMITS_VALUEINRANGE;
					}
				}
			}else{
				//eintrag sind unterschiedlich
				if((schwHyst[1]>0) && (schwHyst[0]>0)){
					// ScwHyst"jbMsB">>0 "LO+" Parameter
					// "LO" ist >0 
					res=ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESABOVE;
				}
				if((schwHyst[1]==0) && (schwHyst[0]==0)){
					// ScwHyst"jbMsB"= ="0" ="LU+" Parameter
					// "LO" ist "0" 
					res=ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESBELOW;
				}
				// With different ids, the flag pairs map directly onto the two-value types.
				if((schwHyst[1]>0) && (schwHyst[0]==0)){
					// ScwHyst"jbMsB">>0 "LU+" Parameter
					// "LO" ist "0" 
					res=ComparatorType.TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW;
				}
				// ScwHyst"jbMsB""="0" ="L..." Parameter
				// "LO" ist >0 
				if((schwHyst[1]==0) && (schwHyst[0]>0)){
					// Flags (A>0, B=0) describe the same relation with the roles reversed. The
					// type is therefore read as value 1 above and value 2 below, and the
					// thresholds are swapped to match; the value ids stay as read.
					res=ComparatorType.TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW;
					//Thresholds selbst drehen
					item.getThresholdA().setInitialValue(thresholdB);
					item.getThresholdB().setInitialValue(thresholdA);
				}
			}
		}

		// NOTUSED stays whenever the first id was empty, whatever the flags say.
		item.getComparatorType().setInitialValue(res);
				
		//Mindestaktivierungszeit
		int value = reader.getShort(6100, (gr*3+id)*2);
		// The stored short is hundreds plus remainder; for example, 130 gives 1*60+30 = 90. It is
		// read signed, without the 0xffff mask used above.
		final int hour = value/100;
		final int minute = value%100;
		item.getMinActTime().setInitialValue(hour*60+minute);
	}
	
	private static void getThresholdFromBuffer(ConfigReader reader, IComparatorSettings3 item, int gr, int id){
		// Block 1671 holds eight bytes per slot as two little-endian floats, so slot 5 starts at
		// 40.
		int idx = (gr*3+id)<<3;
		double thresholdA = reader.getFloat(1671, idx, ByteOrder.LITTLE_ENDIAN);
		double thresholdB = reader.getFloat(1671, idx+4, ByteOrder.LITTLE_ENDIAN);
		//Sehr kleine Werte auf 0 runden
		if(Math.abs(thresholdA)<0.0005){
			thresholdA=0D;
		}
		item.getThresholdA().setInitialValue(thresholdA);
		if(Math.abs(thresholdB)<0.0005){
			thresholdB=0D;
		}
		item.getThresholdB().setInitialValue(thresholdB);
	}
	
	public static void putSettingsToBuffer(ConfigReader reader, IComparatorSettings3 item, Types type){
		// Uses the same slot derivation as getSettingsFromBuffer, so both directions address the
		// same bytes.
		final int index=MAP_TYPE2INDEX.get(type);
		final int gr = index/10;
		final int id = index%10;

		//Schwellwerte
		putThresholdToBuffer(reader, (IComparatorSettings3)item, gr, id);
		
		//daten holen
		ValueType valueTypeA = item.getValueTypeA().getValue();
		ValueSubType valueSubTypeA = item.getValueSubTypeA().getValue();
		ValueType valueTypeB = item.getValueTypeB().getValue();
		ValueSubType valueSubTypeB = item.getValueSubTypeB().getValue();

		// The empty id 5400 is kept unless both the type and the subtype are set.
		int resA = 5400;
		if(valueTypeA!=null && valueSubTypeA!=null){
			resA = ValueIdMap.convertVType2ValueId(valueTypeA, valueSubTypeA);
		}
		int resB = 5400;
		if(valueTypeB!=null && valueSubTypeB!=null){
			resB = ValueIdMap.convertVType2ValueId(valueTypeB, valueSubTypeB);
		}
		int flA=1;
		int flB=1;

		// je nach ComparatorType VG MW bestimmen
		switch((ComparatorType)item.getComparatorType().getValue()){
		  // Single-limit types store no second value. The first flag is 1 for above and 0 for
		  // below, which getSettingsFromBuffer reads back.
		  case ONEVALUEABOVELIMIT: 
			resB=5400; // es gibt kein DZE --> also muss es ein jaact-Grenzwert sein 
			flA=1;
			flB=1;
			break;
			
		  case ONEVALUEBELOWLIMIT:
			resB=5400; // es gibt kein DZE --> also muss es ein jaact-Grenzwert sein 
			flA=0;
			flB=1;
			break;
			
		  // Two-limit and hysteresis types repeat the first id as the second, so the reader sees
		  // equal ids. Each flag pair lands in a distinct reader branch; in range, for example,
		  // writes (1, 0).
		  case ONEVALUETWOLIMITS_VALUEINRANGE:
			resB=resA; // DZE txt identisch VGtxt
			flA=1;
			flB=0;
			break;
						
		  case ONEVALUETWOLIMITS_VALUEOUTOFRANGE:
			resB=resA; // DZE txt identisch VGtxt
			flA=0;
			flB=1;
			break;
			
		  case ONEVALUEABOVELIMITWITHHYSTERE:
			resB=resA; // DZE txt identisch VGtxt
			flA=1;
			flB=1;
			break;		  
			
		  case ONEVALUEBELOWLIMITWITHHYSTERE:
			resB=resA; // DZE txt identisch VGtxt
			flA=0;
			flB=0;
			break;
					  			
		  // Two-value types keep resB as derived from value B.
		  case TWOVALUESTWOLIMITS_BOTHVALUESABOVE:
			flA = 1;
			flB = 1;
			break;
			
		  case TWOVALUESTWOLIMITS_BOTHVALUESBELOW:
			flA = 0;
			flB = 0;
			break;
		
		  case TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW:
			  
			flA = 0;
			flB = 1;
			break;
			
		  // Any other type, including NOTUSED, clears both ids, which the reader decodes as
		  // NOTUSED.
		  default:
			resA=5400;
			resB=5400;
		}
		
		//Valuetyp/subtyp übertragen
		int idx = (gr*3+id)*12+6;
		//resA schreiben
		reader.putShort(10280, idx, (short)resA);
		//resB schreiben
		reader.putShort(10280, idx+2, (short)resB);
		//Komparatortyp übertragen
		int idx2 = (gr*3+id)<<2;
		// The zero bytes beside each flag make each 16-bit pair non-zero exactly when its flag is
		// set.
		reader.putByte(6000, idx2, (byte)0); // LU jaact kommt auch 0 als Wert
		reader.putByte(6000, idx2+1, (byte)flA);
		reader.putByte(6000, idx2+2, (byte)0);// LU jaact kommt auch 0 als Wert
		reader.putByte(6000, idx2+3, (byte)flB);
		
		//Mindestaktivierungszeit übertragen
		idx=(gr*3+id)*2;
		// This is the inverse of the decoding in getSettingsFromBuffer. For example, 90 gives
		// 1*100+30 = 130, and the largest valid value, 3599, gives 5959, which fits in a short.
		int value = item.getMinActTime().getValue();
		final int hour = value/60;
		final int minuten = value%60;
		reader.putShort(6100, idx, (short)(hour*100+minuten));
	}
	
	private static void putThresholdToBuffer(ConfigReader reader, IComparatorSettings3 item, int gr, int id){
		// Uses the same 8-byte layout the reader uses; the values are narrowed to float when
		// written.
		int idx = (gr*3+id)<<3;
		double thresholdA = item.getThresholdA().getValue();
		double thresholdB = item.getThresholdB().getValue();

		//Bei zwei Grenzwerten ist Grenzwert-1 immer grösser als Grenzwert-2
		//dabei interessiert es nicht welcher gröser oder kleiner ist. Er soll nur
		//erkennen welcher benutzt wird
		switch((ComparatorType)item.getComparatorType().getValue()){			
		// For the two one-value two-limit types, the larger threshold is stored first; for
		// example, A=5 and B=10 are written as 10 then 5. getSettingsFromBuffer depends on this
		// order to tell in range from out of range.
		case ONEVALUETWOLIMITS_VALUEINRANGE:
			if(thresholdA<thresholdB){
				double tempThresholdA=thresholdA;
				thresholdA=thresholdB;
				thresholdB=tempThresholdA;
			}
			break;
			
		case ONEVALUETWOLIMITS_VALUEOUTOFRANGE:
			if(thresholdA<thresholdB){
				double tempThresholdA=thresholdA;
				thresholdA=thresholdB;
				thresholdB=tempThresholdA;
			}
			break;
		}
		
		//Thresholderte
		reader.putFloat(1671, idx, (float)thresholdA);
		reader.putFloat(1671, idx+4, (float)thresholdB);
	}
	
	/**
	 * One id is shared by every comparator; the element names passed with it carry the
	 * per-comparator suffix.
	 */
	private String getSaveID(){
		return "Device_ComparatorConfiguration_SubComparators3";
	}
	
	/**
	 * Loads each element that saveConfig writes, under the same save id. Value types go through
	 * the value-type loader, and enums are loaded by their class.
	 */
	public void loadConfig(IConfigReader reader, List<Message> messages) {
		reader.loadEnumElement(getSaveID(), getComparatorType(), ComparatorType.class);
		reader.loadVtypeElement(getSaveID(), getValueTypeA());
		reader.loadVtypeElement(getSaveID(), getValueTypeB());
		reader.loadEnumElement(getSaveID(), getValueSubTypeA(), ValueSubType.class);
		reader.loadEnumElement(getSaveID(), getValueSubTypeB(), ValueSubType.class);
		reader.loadDoubleElement(getSaveID(), getThresholdA());
		reader.loadDoubleElement(getSaveID(), getThresholdB());
		reader.loadIntegerElement(getSaveID(), getMinActTime());
	}
	/**
	 * Writes the same eight elements that loadConfig reads, so an element added to one method
	 * needs a matching entry in the other.
	 */
	public void saveConfig(IConfigWriter writer) {
		writer.saveEnumElement(getSaveID(), this.getComparatorType());
		writer.saveVtypeElement(getSaveID(), this.getValueTypeA());
		writer.saveVtypeElement(getSaveID(), this.getValueTypeB());
		writer.saveEnumElement(getSaveID(), this.getValueSubTypeA());
		writer.saveEnumElement(getSaveID(), this.getValueSubTypeB());
		writer.saveDoubleElement(getSaveID(), this.getThresholdA());
		writer.saveDoubleElement(getSaveID(), this.getThresholdB());
		writer.saveIntegerElement(getSaveID(), this.getMinActTime());
	}

}
