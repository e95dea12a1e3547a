/*
 * Holds the S0 pulse output settings for six digital outputs and moves them between editable
 * elements and a raw configuration buffer. The constructor registers one shared pulse width and,
 * for each output, a pulse weight and an assigned energy quantity, then hands the value-type
 * elements to the digital outputs configuration. The static load and save methods decode and
 * encode the buffer block at 0x1878 into these elements. validate checks their ranges and flags
 * failures on the elements themselves, and propertyChange tells the digital outputs configuration
 * which output just received an energy assignment.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseS0OutputConfiguration;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.DigitalOutputsConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own listener on the six value-type elements, so that choosing an energy quantity for
 * an output can be reported to the digital outputs configuration.
 */
public class S0OutputConfiguration
extends BaseS0OutputConfiguration
implements PropertyChangeListener
{
	/**
	 * Overall followed by DigitalOut1 to DigitalOut6, in insertion order; Overall carries only the
	 * shared pulse width and has no weight or value type.
	 */
	private final static Set<Types>                                                 OUTPUTS;
	/**
	 * Choices offered to every output: the not-assigned entry first, then 25 SUM13 energy
	 * quantities in five groups of a base value plus four tariffs.
	 */
	private final static Set<AssignedValueType>                                     VALUETYPES;
	/**
	 * Reverse lookup from a value type to its one shared AssignedValueType; the null key maps to
	 * the not-assigned entry, so a decoded null value type resolves without a special case.
	 */
	private final static Map<ValueType, AssignedValueType>                          MAP_VTYPE2ASSVTYPE;
	/**
	 * Entry wrapping a null value type, used both as the default and as the marker for no
	 * assignment.
	 */
	private final static AssignedValueType                                          NOTASSIGNEDASSVTYPE;
	/**
	 * Keyed by DigitalOut1 to DigitalOut6 only, so a lookup for Overall returns null, which
	 * validate relies on to skip it.
	 */
	private final Map<Types, Element<Double>>                                       m_WertigkeitMap;
	private final Map<Types, Element<AssignedValueType>>                            m_ValueTypeMap;
	/**
	 * One pulse width for all outputs, exposed only under Types.Overall.
	 */
	private final Element<Integer>                                                 m_PulseWidth;
	/**
	 * Receives the value-type elements at construction and a notification whenever an output gets
	 * a real assignment.
	 */
	private final DigitalOutputsConfiguration                                       m_DigitalOutConfig;
	static
	{
		// Capacity 7 covers Overall plus six outputs; the linked set keeps this order for callers
		// and for the search in propertyChange.
		Set<Types> outputSet = new LinkedHashSet<>(7);
		outputSet.add(Types.Overall);
		outputSet.add(Types.DigitalOut1);
		outputSet.add(Types.DigitalOut2);
		outputSet.add(Types.DigitalOut3);
		outputSet.add(Types.DigitalOut4);
		outputSet.add(Types.DigitalOut5);
		outputSet.add(Types.DigitalOut6);
		OUTPUTS = Collections.unmodifiableSet(outputSet);
		
		Set<AssignedValueType>                            valueTypeSet = new LinkedHashSet<>();
		Map<ValueType, AssignedValueType>             valueTypeMap = new HashMap<>();
		// Must run first so that the not-assigned entry leads VALUETYPES and occupies the null key
		// of the map.
		AssignedValueType assvtype = addValueType(valueTypeSet, valueTypeMap, null);
		NOTASSIGNEDASSVTYPE = assvtype;
		ValueType vtype= null;
		vtype = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergySupplied_Tariff1, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergySupplied_Tariff2, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergySupplied_Tariff3, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ActiveEnergySupplied_Tariff4, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyInd_Tariff3, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyInd_Tariff4, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyCap_Tariff1, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyCap_Tariff2, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyCap_Tariff3, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ReactiveEnergyCap_Tariff4, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ApparentEnergy, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ApparentEnergy_Tariff1, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ApparentEnergy_Tariff2, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ApparentEnergy_Tariff3, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		vtype = ValueType.valueOf(Values.ApparentEnergy_Tariff4, Types.SUM13);
		addValueType(valueTypeSet, valueTypeMap, vtype);
		// Wrapped unmodifiable because these same instances are returned to every caller of
		// getOutputs and getValueTypes.
		VALUETYPES = Collections.unmodifiableSet(valueTypeSet);
		MAP_VTYPE2ASSVTYPE = Collections.unmodifiableMap(valueTypeMap);
	}
	
	public S0OutputConfiguration(DigitalOutputsConfiguration digitaloutconfig)
	{
		m_DigitalOutConfig = digitaloutconfig;
		m_WertigkeitMap = new HashMap<>(6);
		m_ValueTypeMap = new HashMap<>(6);
		// Each element uses the inherited change support and is registered under its name, so that
		// name is also the property name seen in propertyChange.
		final Element<Integer> pulseWidthElement = new Element<>("S0OUT_PULSEWIDTH", getPropertyChangeSupport());
		putElement(pulseWidthElement.getName(), pulseWidthElement);
		m_PulseWidth = pulseWidthElement;
		// The default and initial value of 50 lie inside the 40 to 5000 range that validate
		// accepts.
		m_PulseWidth.setDefaultValue(50);
		m_PulseWidth.setInitialValue(50);
		// EnumSet.range takes DigitalOut1 through DigitalOut6 in declaration order, so these
		// constants must stay contiguous in Types; load and save index them the same way by
		// ordinal.
		final Set<Types> outputs = EnumSet.range(Types.DigitalOut1, Types.DigitalOut6);
		for (Types type : outputs)
		{
			// Names are the prefix plus the enum name, for example S0OUT_VALUETYPEDigitalOut3,
			// which propertyChange later matches back by suffix.
			final Element<Double> wertigkeitElement = new Element<>("S0OUT_WERTIGKEIT"+type.name(), getPropertyChangeSupport());
			putElement(wertigkeitElement.getName(), wertigkeitElement);
			m_WertigkeitMap.put(type, wertigkeitElement);
			wertigkeitElement.setDefaultValue(0.001);
			wertigkeitElement.setInitialValue(0.001);
			final Element<AssignedValueType> valueTypeElement = new Element<>("S0OUT_VALUETYPE"+type.name(), getPropertyChangeSupport());
			putElement(valueTypeElement.getName(), valueTypeElement);
			m_ValueTypeMap.put(type, valueTypeElement);
			valueTypeElement.setDefaultValue(NOTASSIGNEDASSVTYPE);
			// Registering this object means every later change of an output's assignment reaches
			// propertyChange.
			valueTypeElement.addPropertyChangeListener(this);
		}
		// Called after the loop so the map already holds all six elements when it is handed over.
		m_DigitalOutConfig.setS0Params(NOTASSIGNEDASSVTYPE, m_ValueTypeMap);
	}
	
	/**
	 * Creates one AssignedValueType per value type and records it in both the ordered set and the
	 * reverse map, so the two always share the same instances.
	 */
	private static AssignedValueType addValueType(Set<AssignedValueType> valueTypeSet, Map<ValueType, AssignedValueType> valueTypeMap, ValueType vtype)
	{
		AssignedValueType assvtype = new AssignedValueType(vtype);
		valueTypeMap.put(vtype, assvtype);
		valueTypeSet.add(assvtype);
		return assvtype;
	}
	
	/**
	 * A value type outside the 25 listed gives null; a null value type gives the not-assigned
	 * entry.
	 */
	protected AssignedValueType convertVtype2Assvtype(ValueType vtype)
	{
		return MAP_VTYPE2ASSVTYPE.get(vtype);
	}
	
	@Override
	public boolean validate(IConfigurationItem confItem)
	{
		// Every element is checked before returning, so one failure does not hide another; failing
		// elements are flagged with a message and passing ones have their failure cleared.
		boolean result = true;
		if (confItem instanceof IS0OutputConfiguration == false)
		{
			// Anything other than an S0 output configuration is treated as a caller error and
			// thrown, not reported as false.
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", IS0OutputConfiguration.class.getCanonicalName()));
		}
		final IS0OutputConfiguration s0outconfig = (IS0OutputConfiguration)confItem;
		// The pulse width checked is this object's own element, both bounds inclusive: 39 fails,
		// while 40 and 5000 pass.
		if (m_PulseWidth.getValue() >= 40 && m_PulseWidth.getValue() <= 5000)
		{
			m_PulseWidth.resetFailure();
		}
		else
		{
			m_PulseWidth.setFailure(true, Bundle.S0OutConfig_UMG507_PulseWidthRangeError());
			result = false;
		}
		
		for(final Types type: s0outconfig.getOutputs())
		{
			final Element<Double> wertigkeitElement = s0outconfig.getS0Wertigkeit(type);
			// The given item's outputs are iterated, and Overall has no weight element, so the
			// null check skips it; weights from 0 to 500000 inclusive pass.
			if (wertigkeitElement != null)
			{				
				if (wertigkeitElement.getValue() < 0.0 || wertigkeitElement.getValue() > 500000.0)
				{
					wertigkeitElement.setFailure(true, Bundle.S0OutConfig_UMG507_PulseWeightRangeError());
					result = false;
				}
				else
				{
					wertigkeitElement.resetFailure();
				}
			}
		}
		return result;
	}
	
	public void setDefaults()
	{
	}
	
	@Override
	public Set<Types> getOutputs()
	{
		return OUTPUTS;
	}
	
	@Override
	public Element<Integer> getS0PulseWidth(Types type)
	{
		Element<Integer> result = null;
		// Any other type gets null, because the width is shared by all outputs.
		if (Types.Overall.equals(type))
			result = m_PulseWidth;
		return result;
	}
	
	@Override
	public String getS0PulsWidthUnit(Types type)
	{
		// The same unit is returned for every output.
		return Bundle.S0OutConfig_UMG507_PulseWidthUnit();
	}
	
	@Override
	public Element<Double> getS0Wertigkeit(Types type)
	{
		return m_WertigkeitMap.get(type);
	}
	
	@Override
	public Element<AssignedValueType> getAssignedValueType(Types type)
	{
		return m_ValueTypeMap.get(type);
	}
	
	@Override
	public Set<AssignedValueType> getValueTypes(Types type)
	{
		// Every output offers the same set of choices.
		return VALUETYPES;
	}
	
	/**
	 * Reads an unsigned 16-bit pulse width at offset 0, then six 8-byte records for DigitalOut1 to
	 * DigitalOut6 at 2 + i*8: a work id short, a tariff short and a weight float at +4. Results
	 * become initial values, and nothing happens when the configuration holds no S0 output item.
	 */
	public static void loadS0OutputConfiguration(IConfiguration config, ConfigReader configreader)
	{
		if (config.hasConfigurationItem(IS0OutputConfiguration.class))
		{
			final IS0OutputConfiguration s0output = config.getConfigurationItem(IS0OutputConfiguration.class);
			final ConfigBuffer inbuffer = configreader.getBuffer(0x1878);
			// The mask turns the signed short into 0 to 65535, so a raw -1 becomes 65535.
			final int pulsewidth = inbuffer.getShort(0) & 0xffff;
			s0output.getS0PulseWidth(Types.Overall).setInitialValue(pulsewidth);
			// after the pulse width, each output has 8 bytes: work id, tariff, pulse weight (float)
			for(int i=0; i<6; i++)
			{
				// For example i = 2 gives DigitalOut3, whose record starts at offset 18 with its
				// float at 22.
				Types type = Types.values()[Types.DigitalOut1.ordinal()+i];
				AssignedValueType assvtype = getAssVTypeFromBuffer(inbuffer, 2+i*8);
				s0output.getAssignedValueType(type).setInitialValue(assvtype);
				double impulsval = inbuffer.getFloat(2+i*8+4);
				// Rounds to four decimals to strip float noise: 0.00123456 gives round(12.3456) =
				// 12, then 0.0012.
				impulsval = Math.round(impulsval*10000)/10000.;
				s0output.getS0Wertigkeit(type).setInitialValue(impulsval);
			}
		}
	}
	
	/**
	 * Work id 1 to 5 selects a group and the tariff is added to the ordinal of the group's base
	 * constant, so work id 2 with tariff 3 gives ActiveEnergySupplied_Tariff3, provided each
	 * group's tariff constants follow its base in Values. Work id 0 and unknown ids yield a null
	 * value type.
	 */
	private static AssignedValueType getAssVTypeFromBuffer(ConfigBuffer inbuffer, final int offset)
	{
		int workid = inbuffer.getShort(offset);
		int tariff = inbuffer.getShort(offset+2);
		Values value = null;
		ValueType valuetype = null;
		int valueindex;
		switch (workid)
		{
			case 0:	valuetype = null;
			break;
			case 1:	valueindex = Values.ActiveEnergyConsumed.ordinal()+tariff;
			value = Values.values()[valueindex];
			valuetype = ValueType.valueOf(value,  Types.SUM13);
			break;
			case 2:	valueindex = Values.ActiveEnergySupplied.ordinal()+tariff;
			value = Values.values()[valueindex];
			valuetype = ValueType.valueOf(value,  Types.SUM13);
			break;
			case 3:	valueindex = Values.ReactiveEnergyInd.ordinal()+tariff;
			value = Values.values()[valueindex];
			valuetype = ValueType.valueOf(value,  Types.SUM13);
			break;
			case 4:	valueindex = Values.ReactiveEnergyCap.ordinal()+tariff;
			value = Values.values()[valueindex];
			valuetype = ValueType.valueOf(value,  Types.SUM13);
			break;
			case 5:	valueindex = Values.ApparentEnergy.ordinal()+tariff;
			value = Values.values()[valueindex];
			valuetype = ValueType.valueOf(value,  Types.SUM13);
			break;
			default:	valuetype = null;
		}
		// The final lookup maps a null value type to the not-assigned entry through the null key;
		// a value type outside the list gives null.
		AssignedValueType assvtype = NOTASSIGNEDASSVTYPE;
		if (assvtype != null)
		{
			assvtype = MAP_VTYPE2ASSVTYPE.get(valuetype);
		}
		return assvtype;
	}
	
	/**
	 * Writes the same layout that load reads, taken from current values rather than initial ones.
	 */
	public static void saveS0OutputConfiguration(IConfiguration config, ConfigReader configreader)
	{
		if (config.hasConfigurationItem(IS0OutputConfiguration.class))
		{
			final IS0OutputConfiguration s0output = config.getConfigurationItem(IS0OutputConfiguration.class);
			final ConfigBuffer outbuffer = configreader.getBuffer(0x1878);
			final int pulsewidth = s0output.getS0PulseWidth(Types.Overall).getValue();
			// Widths above 32767 are stored as their low 16 bits and read back unsigned by load.
			outbuffer.putShort(0, (short)(pulsewidth & 0xffff));
			for(int i=0; i<6; i++)
			{
				Types type = Types.values()[Types.DigitalOut1.ordinal()+i];
				AssignedValueType assvtype = s0output.getAssignedValueType(type).getValue();
				putAssVTypeToBuffer(assvtype, outbuffer, 2+i*8);
				Double impulsval = s0output.getS0Wertigkeit(type).getValue();
				// The weight is narrowed to float; load rounds it to four decimals on the way
				// back.
				outbuffer.putFloat(2+i*8+4, impulsval.floatValue());
			}
		}
	}
	
	/**
	 * Inverse of getAssVTypeFromBuffer: the tariff is the ordinal distance from the group base, so
	 * ReactiveEnergyCap_Tariff2 gives work id 4 and tariff 2. A null value type or any unlisted
	 * value writes 0 and 0, which load decodes as not assigned.
	 */
	private static void putAssVTypeToBuffer(AssignedValueType assvtype, ConfigBuffer outbuffer, int offset)
	{
		ValueType vtype = assvtype.getValueType();
		int workid, tariff;
		if (vtype == null)
		{
			workid = 0;
			tariff = 0;
		}
		else
		{
			Values value = vtype.getValue();
			switch (value)
			{        
				case ActiveEnergyConsumed:
				case ActiveEnergyConsumed_Tariff1:
				case ActiveEnergyConsumed_Tariff2:
				case ActiveEnergyConsumed_Tariff3:
				case ActiveEnergyConsumed_Tariff4:
					workid = 1;
					tariff = value.ordinal()-Values.ActiveEnergyConsumed.ordinal();
					break;
				case ActiveEnergySupplied:
				case ActiveEnergySupplied_Tariff1:
				case ActiveEnergySupplied_Tariff2:
				case ActiveEnergySupplied_Tariff3:
				case ActiveEnergySupplied_Tariff4:
					workid = 2;
					tariff = value.ordinal()-Values.ActiveEnergySupplied.ordinal();
					break;
				case ReactiveEnergyInd:
				case ReactiveEnergyInd_Tariff1:
				case ReactiveEnergyInd_Tariff2:
				case ReactiveEnergyInd_Tariff3:
				case ReactiveEnergyInd_Tariff4: 
					workid = 3;
					tariff = value.ordinal()-Values.ReactiveEnergyInd.ordinal();
					break;
				case ReactiveEnergyCap:
				case ReactiveEnergyCap_Tariff1:
				case ReactiveEnergyCap_Tariff2:
				case ReactiveEnergyCap_Tariff3:
				case ReactiveEnergyCap_Tariff4:
					workid = 4;
					tariff = value.ordinal()-Values.ReactiveEnergyCap.ordinal();
					break;
				case ApparentEnergy:
				case ApparentEnergy_Tariff1:
				case ApparentEnergy_Tariff2:
				case ApparentEnergy_Tariff3:
				case ApparentEnergy_Tariff4:
					workid = 5;
					tariff = value.ordinal()-Values.ApparentEnergy.ordinal();
					break;
				default:
					workid = 0;
					tariff = 0;
			}
		}
		outbuffer.putShort(offset, (short)workid);
		outbuffer.putShort(offset+2, (short)tariff);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only value-type properties with a real assignment are handled; setting an output back to
		// not assigned sends no notification.
		if (evt.getPropertyName().startsWith("S0OUT_VALUETYPE") && !NOTASSIGNEDASSVTYPE.equals(evt.getNewValue()))
		{
			Types digout = null;
			// Finds the output whose name ends the property name; if none matches, null is passed
			// on.
			for(Types type: OUTPUTS)
			{
				if (evt.getPropertyName().endsWith(type.toString()))
				{
					digout = type;
					break;
				}
			}
			m_DigitalOutConfig.setS0OutDigOut(digout);
		}
	}
	
}
