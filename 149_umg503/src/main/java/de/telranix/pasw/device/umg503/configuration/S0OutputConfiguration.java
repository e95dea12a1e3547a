/*
 * Holds the UMG503 pulse output settings for its single output PulseOut1: a pulse weight element
 * and an element for the energy value assigned to that output. Both are moved to and from the
 * device's configuration buffer through a ConfigReader. A static table, built once, ties each
 * selectable ValueType to one shared AssignedValueType and to the numeric id the device stores,
 * and the entry with a null ValueType serves as default and fallback. loadS0OutputConfiguration
 * turns the stored id back into an AssignedValueType and sets initial values,
 * saveS0OutputConfiguration writes the chosen id and weight back, and validate checks the weight
 * range.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseS0OutputConfiguration;
import de.telranix.pasw.device.umg503.commons.EDeviceOption;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Configuration for S0 Outputs
 */
public class S0OutputConfiguration extends BaseS0OutputConfiguration
        implements PropertyChangeListener {

	/**
	 * Outputs this device offers: only PulseOut1.
	 */
	private final static Set<Types> OUTPUTS;
	/**
	 * Every AssignedValueType a user may choose, kept in the order of the addValueType calls, so
	 * the null entry comes first.
	 */
	private final static Set<AssignedValueType> VALUETYPES;
	
	/**
	 * Hands out the one shared AssignedValueType instance for a ValueType; the HashMap behind it
	 * accepts null as a key.
	 */
	final static private Map<ValueType, AssignedValueType> MAP_VALUETYPE2ASSVTYPE;
	/**
	 * Device id to ValueType, used when loading; for example 3001 gives the ValueType built from
	 * ActiveEnergyConsumed_Tariff1 and SUM13.
	 */
	final static private Map<Integer, ValueType> MAP_VALUEID2VALUETYPE;
	/**
	 * Reverse of the id map, used when saving.
	 */
	final static private Map<ValueType, Integer> MAP_VALUETYPE2VALUEID;
	
	private final Element<Double> m_S0Wertigkeit;
	private final Element<AssignedValueType> m_ValueType;
	
	static {
		Set<Types> outputSet = new LinkedHashSet<>( 1 );
		outputSet.add( Types.PulseOut1 );
		OUTPUTS = Collections.unmodifiableSet( outputSet );
		
		Set<AssignedValueType> valueTypeSet = new LinkedHashSet<>();
		Map<ValueType, AssignedValueType> valueTypeToAssigned = new HashMap<>();
		Map<Integer, ValueType> valueIdToValueType = new HashMap<>();
		Map<ValueType, Integer> valueTypeToValueId = new HashMap<>();
		// The null entry carries id 5304; the constructor uses it as default, load falls back to
		// it for unknown ids, and save writes 5304 when no id is found.
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				null,null,5304 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergyConsumed,Types.SUM13,3000 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergyConsumed_Tariff1,Types.SUM13,3001 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergyConsumed_Tariff2,Types.SUM13,3002 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergyConsumed_Tariff3,Types.SUM13,3003 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergyConsumed_Tariff4,Types.SUM13,3004 );
		
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergySupplied,Types.SUM13,3030 );
		
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ActiveEnergy,Types.SUM13,3050 );
		
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyInd,Types.SUM13,3010 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyInd_Tariff1,Types.SUM13,3011 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyInd_Tariff2,Types.SUM13,3012 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyInd_Tariff3,Types.SUM13,3013 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyInd_Tariff4,Types.SUM13,3014 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyCap,Types.SUM13,3020 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyCap_Tariff1,Types.SUM13,3021 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyCap_Tariff2,Types.SUM13,3022 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyCap_Tariff3,Types.SUM13,3023 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergyCap_Tariff4,Types.SUM13,3024 );
		addValueType( valueTypeSet, valueTypeToAssigned, valueIdToValueType, valueTypeToValueId,
				Values.ReactiveEnergy,Types.SUM13,3040 );
		
		// The tables are frozen only after all entries are added; every id in the calls above is
		// listed once, so the id-to-type map loses no entry.
		VALUETYPES = Collections.unmodifiableSet( valueTypeSet );
		MAP_VALUETYPE2ASSVTYPE = Collections.unmodifiableMap( valueTypeToAssigned );
		MAP_VALUEID2VALUETYPE = Collections.unmodifiableMap( valueIdToValueType );
		MAP_VALUETYPE2VALUEID = Collections.unmodifiableMap( valueTypeToValueId );
		
	}
	
	public S0OutputConfiguration() {

		super();
		
		// Pulse weight for Pulse Out 1
		Element<Double> wertigkeit = new Element<>( "S0OUT_WERTIGKEIT" + Types.PulseOut1.name(),
				getPropertyChangeSupport() );
		// The element is kept in a field for the getters and also registered under its name; its
		// default weight is 1.0.
		m_S0Wertigkeit = wertigkeit;
		putElement( wertigkeit.getName(), wertigkeit );
		wertigkeit.setDefaultValue( 1.0 );
		
		// Value Type for Pulse Out 1
		Element<AssignedValueType> valueTypeEle = new Element<>( "S0OUT_VALUETYPE" + Types.PulseOut1.name(),
				getPropertyChangeSupport() );
		putElement( valueTypeEle.getName(), valueTypeEle );
		m_ValueType = valueTypeEle;
		// Default and initial value are both the null-ValueType entry, so a new configuration
		// starts with that entry until one is loaded or chosen.
		valueTypeEle.setDefaultValue( MAP_VALUETYPE2ASSVTYPE.get( null ) );
		valueTypeEle.setInitialValue( MAP_VALUETYPE2ASSVTYPE.get( null ) );
		valueTypeEle.addPropertyChangeListener( this );
		
	}
	
	/**
	 * Restores only the pulse weight default; the value type default set in the constructor is
	 * left as it is.
	 */
	public void setDefaults() {
		getS0Wertigkeit( Types.PulseOut1 ).setDefaultValue( 1.0 );
	}

	/**
	 * Adds one selectable entry to all four builders at once so they stay in step. When value and
	 * type are both null the key is the null ValueType instead of a ValueType.valueOf result, and
	 * each call creates a fresh AssignedValueType that later lookups return.
	 */
	private static void addValueType( Set<AssignedValueType> valueTypeSet, Map<ValueType, AssignedValueType> valueTypeToAssigned,
			Map<Integer, ValueType> valueIdToValueType, Map<ValueType, Integer> valueTypeToValueId, Values value, Types type, int valueid) {
		
		ValueType vtype = (value==null && type==null) ? null : ValueType.valueOf( value, type );
		AssignedValueType assvtype = new AssignedValueType( vtype );
		valueTypeToAssigned.put( vtype, assvtype );
		valueTypeSet.add( assvtype );
		valueIdToValueType.put( valueid, vtype );
		valueTypeToValueId.put( vtype, valueid );
		
	}
	
	/**
	 * A null vtype gives the null entry's instance; a ValueType not in the table gives null.
	 */
	protected AssignedValueType convertVtype2Assvtype( ValueType vtype ) {
		return MAP_VALUETYPE2ASSVTYPE.get( vtype );
	}

	@Override
	public boolean validate() {

		boolean result = true;
		
		for( Types type : getOutputs() ) {
			
			// Pulse weight
			Element<Double> wertigkeit = getS0Wertigkeit( type );
			// Unsupported outputs give a null element and are skipped. The weight must lie in
			// 0.0..99999.0 inclusive, so 99999.0 passes while 100000.0 or -0.5 marks the element
			// as failed and makes the result false; a valid weight clears an earlier failure.
			if (wertigkeit != null) {
				if( (wertigkeit.getValue() < 0.0) ||
					(wertigkeit.getValue() > 99999.0) ) {
					wertigkeit.setFailure( true, Bundle.S0OutConfig_UMG503_PulseWeightRangeError() );
					result = false;
				} else {
					wertigkeit.resetFailure();
				}
			}
		
		}
		
		return result;
	}
	
	/**
	 * @return Returns a set of all S0 outputs supported by the device
	 */
	@Override
	public Set<Types> getOutputs() {
		return Collections.unmodifiableSet( OUTPUTS );
	}
	
	/**
	 * Returns the pulse weight for S0 output
	 * @param type S0 output type
	 * @return Returns a configuration element that holds the pulse weight, or null for an unsupported output
	 */
	@Override
	public Element<Double> getS0Wertigkeit( Types type ) {

		Element<Double> result = null;

		// Only PulseOut1 has an element; any other type, null included, returns null.
		if( Types.PulseOut1.equals( type ) ) {
			result = m_S0Wertigkeit;
		}

		return result;
	}

	/**
	 * Returns the associated energy value type config for S0 output
	 * @param type S0 output type
	 * @return Returns a configuration element that holds the assigned energy value type for S0 output
	 */
	@Override
	public Element<AssignedValueType> getAssignedValueType( Types type ) {
		
		Element<AssignedValueType> result = null;

		if( Types.PulseOut1.equals( type ) ) {
			result = m_ValueType;
		}

		return result;
	}
	
	/**
	 * Getter for available value types
	 * @param type Ignored, all outputs offer the same value types
	 * @return Returns a set of all value types supported by the device
	 */
	@Override
	public Set<AssignedValueType> getValueTypes( Types type ) {
		return Collections.unmodifiableSet( VALUETYPES );
	}
	
	static public void loadS0OutputConfiguration( IConfiguration config, ConfigReader configreader ) {
		
		// Does nothing when the configuration has no S0 output item; otherwise it overwrites the
		// initial values of both PulseOut1 elements.
		if( config.hasConfigurationItem( IS0OutputConfiguration.class ) ) {
			
			IS0OutputConfiguration s0output = config.getConfigurationItem( IS0OutputConfiguration.class );
		
			// The mask turns the signed short into an unsigned id, so a stored -1 becomes 65535
			// rather than a negative key.
			int outputEntry = configreader.getShort( 10192, 4 ) & 0xFFFF;
			ValueType vtype = MAP_VALUEID2VALUETYPE.get( outputEntry );
			// An id missing from the table yields a null ValueType, which maps to the null entry,
			// so an unknown id loads the same as 5304.
			AssignedValueType assvtype = MAP_VALUETYPE2ASSVTYPE.get( vtype );
			
			s0output.getAssignedValueType( Types.PulseOut1 ).setInitialValue( assvtype );
			
			// The weight is read as a little-endian float and widened to double for the element.
			float floatValue = configreader.getFloat( 1370, 44, ByteOrder.LITTLE_ENDIAN );
			s0output.getS0Wertigkeit( Types.PulseOut1 ).setInitialValue( (double)floatValue );
			
		}
			
	}
	
	static public void saveS0OutputConfiguration( IConfiguration config, ConfigReader configreader, DeviceVersionInfo devinfo ) {
		
		if( config.hasConfigurationItem( IS0OutputConfiguration.class ) ) {
			
			IS0OutputConfiguration s0output = config.getConfigurationItem( IS0OutputConfiguration.class );
			
			// Nothing is written unless the device reports the IMPULSAUS option, so the buffer
			// then keeps what it held.
			if( devinfo.getDeviceOptions().contains( EDeviceOption.IMPULSAUS ) ) {
				Element<AssignedValueType> assignedEle = s0output.getAssignedValueType( Types.PulseOut1 );
				AssignedValueType assvtype = assignedEle.getValue();
				ValueType vtype = assvtype.getValueType();
				Integer valueid = MAP_VALUETYPE2VALUEID.get( vtype );
				// A ValueType absent from the table is written as 5304, the id of the null entry.
				if( valueid==null ) valueid = 5304;
				// shortValue keeps the low 16 bits, which is enough for every id in the table.
				configreader.putShort( 10192, 4, valueid.shortValue() );
				
				Element<Double> wertigkeitEle = s0output.getS0Wertigkeit( Types.PulseOut1 );
				// The double weight is narrowed to float before storing, so digits beyond float
				// precision are lost.
				configreader.putFloat( 1370, 44, wertigkeitEle.getValue().floatValue() );
			}
			
		}

	}

	@Override
	public void propertyChange( PropertyChangeEvent evt ) {}
	
}
