package de.telranix.pasw.device.umg103plus.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.BaseValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

/**
 * Wrapper for a Value-object with additional params for a timestamp parameter
 *
 */
public class TimeStampParam extends BaseValueParams implements IValueParams<ValueSubType>
{

	/**
	 * Construct a new TimeStampParam
	 *
	 * @param modbusAddress Start address
	 * @param valueType The given Values, Types
	 * @param valueSubType The given ValueSubType
	 */
	public TimeStampParam( int modbusAddress, ValueType valueType, ValueSubType valueSubType )
	{
		super( modbusAddress, valueType, valueSubType );
	}

	@Override
	public int hashCode()
	{
		// Uses the same three fields that compareSettings checks, so equal params hash alike in
		// sets and map keys.
		return Objects.hash( getValueType(), getValueSubType(), getModbusAddress() );
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( obj == this )
		{
			return true;
		}
		// Exact class comparison keeps a subclass instance from ever equalling a TimeStampParam,
		// so equals stays symmetric.
		if ( obj == null || getClass() != obj.getClass() )
		{
			return false;
		}
		return compareSettings( (TimeStampParam)obj );
	}

	private boolean compareSettings( TimeStampParam other )
	{
		// The int address is compared first, and the later checks are skipped once a field
		// differs.
		boolean result = getModbusAddress() == other.getModbusAddress();
		result = result && Objects.equals( getValueType(), other.getValueType() );
		result = result && Objects.equals( getValueSubType(), other.getValueSubType() );
		return result;
	}

}
