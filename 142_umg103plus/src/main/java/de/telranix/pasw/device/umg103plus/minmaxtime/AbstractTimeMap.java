package de.telranix.pasw.device.umg103plus.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemaps.BaseValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.BaseValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Basic implementation of a Map with information about the Time
 *
 */
public class AbstractTimeMap extends BaseValueMap<TimeStampParam>
{

	/**
	 * A pre-created map to apply a fast access to the internal relation between a ValueBase and its modbus address. Is filled within the constructor.
	 */
	private final Map<Integer, TimeStampParam> m_Addr2ValueParams;

	/**
	 * Constructs a new @ link AbstractTimeMap from a given @ link TimeMapsHelper.
	 *
	 * A pre-created map to apply a fast access to the internal relation between the ValueBase and its modbus address. Is filled within the constructor.
	 *
	 * @param maps the map helper containing all values
	 */
	public AbstractTimeMap( TimeMapsHelper maps )
	{
		super( maps );

		Set<TimeStampParam> valueparamsset = maps.getValueParams();
		Map<Integer, TimeStampParam> addr2valueparams = new HashMap<>( valueparamsset.size() );

		valueparamsset.stream().forEach( valueparams ->
		{
			// The previous mapping returned by put is ignored; when two params share an address,
			// the later one in the set's iteration replaces the earlier.
			TimeStampParam param = addr2valueparams.put( valueparams.getModbusAddress(), valueparams );
		} );
		/*make the map unmodifiable */
		m_Addr2ValueParams = Collections.unmodifiableMap( addr2valueparams );
	}

	/**
	 * Despite the parameter name, this looks up by Modbus address and returns null for an address
	 * that has no entry.
	 */
	public TimeStampParam findValueParams( int valueid )
	{
		return m_Addr2ValueParams.get( valueid );
	}


	/**
	 * Finds the modbus address of a specific ValueType and ValueSubType. The ValueType and ValueSubType are used to look up the @ link TimeStampParam, which is
	 * used to get the modbus address.
	 *
	 * @param valuetype contains a Values id and a Types id
	 * @param vSubType the value sub type
	 *
	 * @return The Address of the Value-Param or null if no address was found
	 */
	public Integer findModbusAddress( ValueType valuetype, ValueSubType vSubType )
	{
		var vSubTypeInternal = getValueSubTypeInternal( vSubType );
		TimeStampParam timeParams = getValueParams( valuetype, vSubTypeInternal );
		// Yields null, not an exception, when no param is registered for the type and the mapped
		// subtype.
		return Optional.ofNullable( timeParams ).map( BaseValueParams::getModbusAddress ).orElse( null );
	}

	/**
	 * Every m_SubType which is not in use has to be converted to an existing m_SubType
	 *
	 * @param valSubType valuesubtype to computed
	 *
	 * @return returns the value of the subtype used for value requests
	 */
	protected ValueSubType getValueSubTypeInternal( ValueSubType valSubType )
	{
		ValueSubType result;
		// A null subtype is handled as MEASVALUE. MEASVALUE and ACTMEASVALUE both resolve to
		// MEASVALUE, and every other subtype passes through unchanged, so the default branch never
		// sees null.
		switch ( Optional.ofNullable( valSubType ).orElse( ValueSubType.MEASVALUE ) )
		{
			case MEASVALUE:
			case ACTMEASVALUE:
				result = convertToCorrectSubType();
				break;
			default:
				result = valSubType;
		}
		return result;
	}

	/**
	 * Every m_SubType which is not used has to be converted to an existing m_SubType
	 *
	 * @return SubType only used feature
	 */
	private ValueSubType convertToCorrectSubType()
	{
		// Always MEASVALUE, so ACTMEASVALUE lookups reuse the entries stored under MEASVALUE.
		return ValueSubType.MEASVALUE;
	}

}
