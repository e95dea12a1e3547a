/*
 * Keeps one comparator's settings as observable Elements, whose names end with the given Types
 * name, and converts them to and from a 26-byte record in a ByteBuffer. The constructor registers
 * each element with its default and then listens to the value-type element, so that a subtype that
 * no longer fits is reset to ACTMEASVALUE. The writer encodes the comparator type as four float
 * bounds at offsets 0 to 12, two ints at 16 and 20, and a short parameter address at 24. The
 * reader reverses this and infers the comparator type from the order of the bounds and the ±1E12
 * sentinel limits.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.umg507.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg507.configuration.valuemaps.ValueSubTypesMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ComparatorSettingsUMG507 extends BaseComparatorSettings implements PropertyChangeListener {

	/**
	 * Comparator types offered for this device; the set is wrapped unmodifiable because the one
	 * static instance is returned to every caller.
	 */
	private static final Set<ComparatorType> COMPARATORTYPES = Collections.unmodifiableSet(
			EnumSet.of(
					ComparatorType.ABOVETHRESHOLD,
					ComparatorType.BELOWTHRESHOLD,
					ComparatorType.INSIDERANGE,
					ComparatorType.OUTSIDERANGE));

	private final Element<ValueType> m_ValueType;
	private final Element<ValueSubType> m_ValueSubType;

	private final Element<ComparatorType> m_ComparatorType;
	private final Element<Double> m_UpperThreshold;
	private final Element<Double> m_LowerThreshold;
	private final Element<Double> m_UpperHysterese;
	private final Element<Double> m_LowerHysterese;
	private final Element<Integer> m_Vorlaufzeit;
	private final Element<Integer> m_Nachlaufzeit;

	/**
	 * Each element name gets type.name() appended, so comparators built for different Types get
	 * distinct element names. The listener is attached only after every element has its default
	 * and initial value.
	 */
	public ComparatorSettingsUMG507(Types type) {

		// Special Value- SUBType
		Element<ValueSubType> valueSubTypeElement =
				new Element<ValueSubType>("COMPARATOR_VALUESUBTYPE" + type.name(), getPropertyChangeSupport());
		m_ValueSubType= valueSubTypeElement;
		putElement(valueSubTypeElement.getName(), valueSubTypeElement);
		valueSubTypeElement.setDefaultValue(ValueSubType.ACTMEASVALUE);
		valueSubTypeElement.setInitialValue(valueSubTypeElement.getDefaultValue());
		//end Special ValueSubType

		// Comparatortypes
		Element<ComparatorType> comparatorTypeElement =
				new Element<ComparatorType>("COMPARATOR_COMPARATORTYPE" + type.name(), getPropertyChangeSupport());
		m_ComparatorType = comparatorTypeElement;
		putElement(comparatorTypeElement.getName(), comparatorTypeElement);
		comparatorTypeElement.setDefaultValue(ComparatorType.ABOVETHRESHOLD);
		comparatorTypeElement.setInitialValue(comparatorTypeElement.getDefaultValue());

		//Threshold oben
		Element<Double> upperThresholdElement=
				new Element<Double>("COMPARATOR_UPPERTHRESHOLD" + type.name(), getPropertyChangeSupport());
		m_UpperThreshold=upperThresholdElement;
		putElement(upperThresholdElement.getName(), upperThresholdElement);
		upperThresholdElement.setDefaultValue(0.0d);
		upperThresholdElement.setInitialValue(upperThresholdElement.getDefaultValue());

		//Hysterese oben
		Element<Double> upperHystereseElement =
				new Element<Double>("COMPARATOR_UPPERHYSTERESYS" + type.name(), getPropertyChangeSupport());
		m_UpperHysterese = upperHystereseElement;
		putElement(upperHystereseElement.getName(), upperHystereseElement);
		upperHystereseElement.setDefaultValue(0.0d);
		upperHystereseElement.setInitialValue(upperHystereseElement.getDefaultValue());

		// Threshold unten
		Element<Double> lowerThresholdElement =
				new Element<Double>("COMPARATOR_LOWERTHRESHOLD" + type.name(), getPropertyChangeSupport());
		m_LowerThreshold= lowerThresholdElement;
		putElement(lowerThresholdElement.getName(), lowerThresholdElement);
		lowerThresholdElement.setDefaultValue(0.0d);
		lowerThresholdElement.setInitialValue(lowerThresholdElement.getDefaultValue());

		// Hysterese unten
		Element<Double> lowerHystereseElement =
				new Element<Double>("COMPARATOR_LOWERHYSTERESYS" + type.name(), getPropertyChangeSupport());
		m_LowerHysterese = lowerHystereseElement;
		putElement(lowerHystereseElement.getName(), lowerHystereseElement);
		lowerHystereseElement.setDefaultValue(0.0d);
		lowerHystereseElement.setInitialValue(lowerHystereseElement.getDefaultValue());

		// Vorlaufzeit
		Element<Integer> leadTimeElement =
				new Element<Integer>("COMPARATOR_LEADTIME" + type.name(), getPropertyChangeSupport());
		m_Vorlaufzeit = leadTimeElement;
		putElement(leadTimeElement.getName(), leadTimeElement);
		leadTimeElement.setDefaultValue(0);
		leadTimeElement.setInitialValue(leadTimeElement.getDefaultValue());

		// Nachlaufzeit
		Element<Integer> rTElement =
				new Element<Integer>("COMPARATOR_RUNTIME" + type.name(), getPropertyChangeSupport());
		m_Nachlaufzeit = rTElement;
		putElement(rTElement.getName(), rTElement);
		rTElement.setDefaultValue(0);
		rTElement.setInitialValue(rTElement.getDefaultValue());

		//ValueType
		Element<ValueType> valueTypeElement =
				new Element<ValueType>("COMPARATOR_VALUETYPE" + type.name(), getPropertyChangeSupport());
		m_ValueType=valueTypeElement;
		putElement(valueTypeElement.getName(), valueTypeElement);
		// The default value type is the same fallback that getSettingsFromBuffer uses when a
		// parameter address maps to no value type.
		valueTypeElement.setDefaultValue(ValueType.valueOf(Values.U_Effective, Types.L1));
		valueTypeElement.setInitialValue(valueTypeElement.getDefaultValue());

		//Beobachten des ValueType
		valueTypeElement.addPropertyChangeListener(this);
	}

	@Override
	public Element<ValueType> getValueType() {
		return m_ValueType;
	}

	@Override
	public Element<ValueSubType> getValueSubType() {
		return m_ValueSubType;
	}

	@Override
	public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
		// A null value type gives an empty set, so propertyChange then treats any current subtype
		// as unfit and resets it.
		return vtype == null ? Collections.<ValueSubType>emptySet() : ValueSubTypesMap.getValueSubTypes(vtype);
	}

	@Override
	public Set<ValueSubType> getValueSubTypes() {
		ValueType vtype = m_ValueType.getValue();
		return getValueSubTypes(vtype);
	}

	@Override
	public Set<ComparatorType> getComparatorTypes() {
		return ComparatorSettingsUMG507.COMPARATORTYPES;
	}

	@Override
	public Element<ComparatorType> getComparatorType() {
		return m_ComparatorType;
	}

	@Override
	public Element<Double> getUpperThreshold() {
		return m_UpperThreshold;
	}

	@Override
	public Element<Double> getUpperHysterese() {
		return m_UpperHysterese;
	}

	@Override
	public Element<Double> getLowerThreshold() {
		return m_LowerThreshold;
	}

	@Override
	public Element<Double> getLowerHysterese() {
		return m_LowerHysterese;
	}

	@Override
	public Element<Integer> getVorlaufzeit() {
		return m_Vorlaufzeit;
	}

	@Override
	public Element<Integer> getNachlaufzeit() {
		return m_Nachlaufzeit;
	}

	@Override
	public String getVorlaufzeitUnit() {
		return "msec";
	}

	@Override
	public String getNachlaufzeitUnit() {
		return "msec";
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Failure-Events ignorieren
		if (evt.getPropertyName().endsWith(":Failure")) {
			return;
		}
		// Only names starting with the value-type prefix pass; the subtype element's name begins
		// "COMPARATOR_VALUESUBTYPE", which does not match, so the reset below does not re-enter
		// this branch.
		if (evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE")) {
			// SubType zuruecksetzen, wenn er zum neuen ValueType nicht passt
			ValueSubType vsubtype = getValueSubType().getValue();
			Set<ValueSubType> vsubtypeset = getValueSubTypes();
			if ((vsubtype == null) ||
					(!vsubtypeset.contains(vsubtype))) {
				// Example: if the new value type's allowed subtypes lack the current subtype, or
				// no subtype is set, it falls back to ACTMEASVALUE.
				getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
			}
		}
	}

	/**
	 * Throws if confItem is not an IComparatorSettings; otherwise it checks only this instance's
	 * subtype and sets or clears that element's failure state to match the result.
	 */
	@Override
	public boolean validate(IConfigurationItem confItem) {
		boolean result = true;
		if (!(confItem instanceof IComparatorSettings)) {
			throw new IllegalArgumentException("Must be of Type 'IComparatorSettings'");
		}
		if (getValueSubType().getValue() == null) {
			result = false;
			getValueSubType().setFailure(true, "No value specified");
		} else {
			getValueSubType().resetFailure();
		}
		return result;
	}

	/**
	 * The value type is reset before the subtype, so a subtype reset triggered by the value-type
	 * listener is followed by the subtype's own reset to default.
	 */
	public void setDefaults() {
		if (m_ValueType != null) {
			m_ValueType.setToDefault();
		}
		if (m_ValueSubType != null) {
			m_ValueSubType.setToDefault();
		}
		if (m_ComparatorType != null) {
			m_ComparatorType.setToDefault();
		}
		if (m_UpperThreshold != null) {
			m_UpperThreshold.setToDefault();
		}
		if (m_LowerThreshold != null) {
			m_LowerThreshold.setToDefault();
		}
		if (m_UpperHysterese != null) {
			m_UpperHysterese.setToDefault();
		}
		if (m_LowerHysterese != null) {
			m_LowerHysterese.setToDefault();
		}
		if (m_Vorlaufzeit != null) {
			m_Vorlaufzeit.setToDefault();
		}
		if (m_Nachlaufzeit != null) {
			m_Nachlaufzeit.setToDefault();
		}
	}

	/**
	 * Only UMG507 settings are encoded; any other implementation leaves outbuffer untouched.
	 */
	public static void putSettingsToBuffer(IComparatorSettings settings, int index, ByteBuffer outbuffer) {
		if (settings instanceof ComparatorSettingsUMG507) {
			ComparatorSettingsUMG507 settingsUMG507 = (ComparatorSettingsUMG507) settings;
			settingsUMG507.putSettingsToBuffer(index, outbuffer);
		}
	}

	/**
	 * Offsets are relative to index: the bounds take bytes 0 to 15, the two ints take 16 to 23,
	 * and the short address takes 24 to 25. A null comparator type makes the enum switch throw
	 * NullPointerException, and INSIDERANGE is handled by the default branch.
	 */
	private void putSettingsToBuffer(int index, ByteBuffer outbuffer) {
		switch(getComparatorType().getValue()) {
		case OUTSIDERANGE:
			insertOutsideRangeToBuffer(index, outbuffer);
			break;
		case ABOVETHRESHOLD:
			insertAboveThresholdToBuffer(index, outbuffer);
			break;
		case BELOWTHRESHOLD:
			insertBelowThresholdToBuffer(index, outbuffer);
			break;
		default:
			insertInsideRangeToBuffer(index, outbuffer);
			break;
		}
		int vorlauf = m_Vorlaufzeit.getValue();
		outbuffer.putInt(index+16, vorlauf);

		int nachlauf = m_Nachlaufzeit.getValue();
		outbuffer.putInt(index+20, nachlauf);

		//<paramaddr> ID des gewählten Parameters.
		ValueType valuetype = m_ValueType.getValue();
		ValueSubType vsubtype = m_ValueSubType.getValue();
		Integer paramaddr = null;
		if ((valuetype != null) && (vsubtype != null)) {
			paramaddr = ValueIdMap.getModbusAddress(valuetype, vsubtype);
		}
		// When either type is unset or the map has no address, 0 is written; shortValue keeps only
		// the low 16 bits.
		if (paramaddr == null) {
			paramaddr = 0;
		}
		outbuffer.putShort(index+24, paramaddr.shortValue());
	}

	/**
	 * After the swap, the smaller threshold goes in the first pair and the larger in the second.
	 * Example: upper 10 (hysteresis 2), lower 5 (hysteresis 1) swap to give up0=4.5, up1=5.5,
	 * down0=11, down1=9. The reader sees 5 <= 10 and decodes INSIDERANGE back to upper 10 and
	 * lower 5.
	 */
	private void insertInsideRangeToBuffer(int index, ByteBuffer outbuffer) {
		double upperThresh = m_UpperThreshold.getValue();
		double upperHyst   = m_UpperHysterese.getValue();
		double lowerThresh = m_LowerThreshold.getValue();
		double lowerHyst   = m_LowerHysterese.getValue();

		// Tauschen
		if (upperThresh > lowerThresh) {
			double temp = upperThresh;
			upperThresh = lowerThresh;
			lowerThresh = temp;
			temp = upperHyst;
			upperHyst = lowerHyst;
			lowerHyst = temp;
		}

		// <greater0> Hysterese0 für den Vergleich größer.
		// <greater1> Hysterese1 für den Vergleich größer.
		// <smaller0> Hysterese0 für den Vergleich kleiner.
		// <smaller1> Hysterese1 für den Vergleich kleiner.

		double up0 = upperThresh-(upperHyst/2d);
		double up1 = upperThresh+(upperHyst/2d);
		double down0 = lowerThresh+(lowerHyst/2d);
		double down1 = lowerThresh-(lowerHyst/2d);

		outbuffer.putFloat(index, (float)up0);
		outbuffer.putFloat(index+4, (float)up1);
		outbuffer.putFloat(index+8, (float)down0);
		outbuffer.putFloat(index+12, (float)down1);
	}

	/**
	 * The larger threshold is placed in the first pair, which is how the reader tells this case
	 * from inside-range. Example: upper 10 (hysteresis 2), lower 5 (hysteresis 1) give up0=9,
	 * up1=11, down0=5.5, down1=4.5, so the midpoints 10 > 5 decode as OUTSIDERANGE.
	 */
	private void insertOutsideRangeToBuffer(int index, ByteBuffer outbuffer) {
		double upperThresh = m_UpperThreshold.getValue();
		double upperHyst   = m_UpperHysterese.getValue();
		double lowerThresh = m_LowerThreshold.getValue();
		double lowerHyst   = m_LowerHysterese.getValue();

		// Tauschen, falls upperThresh < lowerThresh
		if (upperThresh < lowerThresh) {
			double temp = upperThresh;
			upperThresh = lowerThresh;
			lowerThresh = temp;
			temp = upperHyst;
			upperHyst = lowerHyst;
			lowerHyst = temp;
		}

		// <greater0> Hysterese0 für den Vergleich größer.
		// <greater1> Hysterese1 für den Vergleich größer.
		// <smaller0> Hysterese0 für den Vergleich kleiner.
		// <smaller1> Hysterese1 für den Vergleich kleiner.

		double up0 = upperThresh-(upperHyst/2d);
		double up1 = upperThresh+(upperHyst/2d);
		double down0 = lowerThresh+(lowerHyst/2d);
		double down1 = lowerThresh-(lowerHyst/2d);

		outbuffer.putFloat(index, (float)up0);
		outbuffer.putFloat(index+4, (float)up1);
		outbuffer.putFloat(index+8, (float)down0);
		outbuffer.putFloat(index+12, (float)down1);
	}

	/**
	 * The lower pair gets the -1E13 sentinel, so the reader decodes a normal first midpoint above
	 * a lower midpoint at or below -1E12 as ABOVETHRESHOLD.
	 */
	private void insertAboveThresholdToBuffer(int index, ByteBuffer outbuffer) {
		double upperThresh = m_UpperThreshold.getValue();
		double upperHyst   = m_UpperHysterese.getValue();

		// <greater0> Hysterese0 für den Vergleich größer.
		// <greater1> Hysterese1 für den Vergleich größer.
		// <smaller0> Hysterese0 für den Vergleich kleiner.
		// <smaller1> Hysterese1 für den Vergleich kleiner.

		double up0 = upperThresh-(upperHyst/2d);
		double up1 = upperThresh+(upperHyst/2d);
		double down0 = -1E13d;
		double down1 = -1E13d;

		outbuffer.putFloat(index, (float)up0);
		outbuffer.putFloat(index+4, (float)up1);
		outbuffer.putFloat(index+8, (float)-1E13d);
		outbuffer.putFloat(index+12, (float)-1E13d);
	}

	/**
	 * The single threshold is taken from the upper-threshold and upper-hysteresis elements but
	 * written to the second pair, and the first pair gets +1E13. Example: threshold 10 with
	 * hysteresis 2 writes 1E13, 1E13, 11, 9. The reader finds a first midpoint at or above 1E12
	 * and swaps the pairs back to threshold 10 with hysteresis 2.
	 */
	private void insertBelowThresholdToBuffer(int index, ByteBuffer outbuffer) {
		double lowerThresh = m_UpperThreshold.getValue();
		double lowerHyst   = m_UpperHysterese.getValue();

		// <greater0> Hysterese0 für den Vergleich größer.
		// <greater1> Hysterese1 für den Vergleich größer.
		// <smaller0> Hysterese0 für den Vergleich kleiner.
		// <smaller1> Hysterese1 für den Vergleich kleiner.

		double up0 = 1E13d;
		double up1 = 1E13d;
		double down0 = lowerThresh+(lowerHyst/2d);
		double down1 = lowerThresh-(lowerHyst/2d);

		outbuffer.putFloat(index, (float)1E13d);
		outbuffer.putFloat(index+4, (float)1E13d);
		outbuffer.putFloat(index+8, (float)down0);
		outbuffer.putFloat(index+12, (float)down1);
	}

	/**
	 * Mirror of the static writer: settings of any other class are left unchanged.
	 */
	public static void getSettingsFromBuffer(IComparatorSettings settings, int index, ByteBuffer inbuffer) {
		if (settings instanceof ComparatorSettingsUMG507) {
			ComparatorSettingsUMG507 settingsUMG507 = (ComparatorSettingsUMG507) settings;
			settingsUMG507.getSettingsFromBuffer(index, inbuffer);
		}
	}

	private void getSettingsFromBuffer(int index, ByteBuffer inbuffer){

		// <greater0> Hysterese0 für den Vergleich größer.
		// <greater1> Hysterese1 für den Vergleich größer.
		// <smaller0> Hysterese0 für den Vergleich kleiner.
		// <smaller1> Hysterese1 für den Vergleich kleiner.
		float up0 = inbuffer.getFloat(index);
		float up1 = inbuffer.getFloat(index+4);
		float down0 = inbuffer.getFloat(index+8);
		float down1 = inbuffer.getFloat(index+12);

		// Masking yields the unsigned 32-bit value; the int cast applied when storing keeps the
		// same 32 bits.
		long vorlauf = ((long)inbuffer.getInt(index+16)) & 0xffff_ffffL;

		long nachlauf = ((long)inbuffer.getInt(index+20)) & 0xffff_ffffL;

		//<paramaddr> ID des gewählten Parameters.
		int paramaddr = ((int)inbuffer.getShort(index+24)) & 0xffff;

		// The subtype is resolved first because finding the value type needs it; unknown addresses
		// fall back to the constructor defaults.
		ValueSubType valuesubtype = ValueIdMap.convertValueId2ValueSubType(paramaddr);
		ValueType valuetype = ValueIdMap.convertValueId2ValueType(paramaddr, valuesubtype);

		if (valuesubtype == null) {
			valuesubtype = ValueSubType.ACTMEASVALUE;
		}
		if (valuetype == null) {
			valuetype = ValueType.valueOf(Values.U_Effective, Types.L1);
		}

		// Each threshold is the midpoint of its pair and each hysteresis is the pair's spread.
		// Example: up0=9 and up1=11 give threshold 10 and hysteresis 2; down0=5.5 and down1=4.5
		// give 5 and 1.
		float upperthresh = (up0 + up1) / 2f;
		float upperhyst = up1 - up0;
		float lowerthresh = (down0 + down1) / 2f;
		float lowerhyst = down0 - down1;

		ComparatorType comparatortype = null;
		// With the first midpoint not above the second: both inside ±1E12 (or both beyond it)
		// means INSIDERANGE; a first midpoint at or below -1E12 means BELOWTHRESHOLD; anything
		// else means ABOVETHRESHOLD. The swaps put the decoded threshold into the upper fields.
		if (upperthresh <= lowerthresh) {
			// inside/below/above
			if (((upperthresh > -1E12d) & (lowerthresh < 1E12d)) |
					((upperthresh <= -1E12d) & (lowerthresh >= 1E12d))) {
				comparatortype = ComparatorType.INSIDERANGE;
				float temp = upperthresh;
				upperthresh = lowerthresh;
				lowerthresh = temp;
				temp = upperhyst;
				upperhyst = lowerhyst;
				lowerhyst = temp;
			} else if (upperthresh <= -1E12d) {
				comparatortype = ComparatorType.BELOWTHRESHOLD;
				float temp = upperthresh;
				upperthresh = lowerthresh;
				lowerthresh = temp;
				temp = upperhyst;
				upperhyst = lowerhyst;
				lowerhyst = temp;
			} else {
				comparatortype = ComparatorType.ABOVETHRESHOLD;
			}
		} else {
			// With the first midpoint above the second: both ordinary (or both sentinels) means
			// OUTSIDERANGE; a first midpoint at or above 1E12 means the below-threshold encoding;
			// otherwise the second pair is the -1E13 sentinel of above-threshold.
			if ((upperthresh < 1E12d) && (lowerthresh > -1E12d) ||
					(upperthresh >= 1E12d) && (lowerthresh <= -1E12d)) {
				comparatortype = ComparatorType.OUTSIDERANGE;
			} else if (upperthresh >= 1E12d)  {
				comparatortype = ComparatorType.BELOWTHRESHOLD;
				float temp = upperthresh;
				upperthresh = lowerthresh;
				lowerthresh = temp;
				temp = upperhyst;
				upperhyst = lowerhyst;
				lowerhyst = temp;
			} else {
				comparatortype = ComparatorType.ABOVETHRESHOLD;
			}
		}

		m_ComparatorType.setInitialValue(comparatortype);
		m_UpperThreshold.setInitialValue((double)upperthresh);
		m_UpperHysterese.setInitialValue((double)upperhyst);
		// For single-threshold types, the lower threshold is set to the same value as the upper
		// one. The lower hysteresis still comes from the sentinel pair, which is 0 for two equal
		// sentinels.
		if (ComparatorType.INSIDERANGE.equals(comparatortype) ||
				ComparatorType.OUTSIDERANGE.equals(comparatortype)) {
			m_LowerThreshold.setInitialValue((double)lowerthresh);
		} else {
			m_LowerThreshold.setInitialValue((double)upperthresh);
		}
		m_LowerHysterese.setInitialValue((double)lowerhyst);

		m_Vorlaufzeit.setInitialValue((int)vorlauf);
		m_Nachlaufzeit.setInitialValue((int)nachlauf);
		// The value type is set before the subtype, so any reset made by the value-type listener
		// in between is overwritten by the decoded subtype.
		m_ValueType.setInitialValue(valuetype);
		m_ValueSubType.setInitialValue(valuesubtype);
	}
}
