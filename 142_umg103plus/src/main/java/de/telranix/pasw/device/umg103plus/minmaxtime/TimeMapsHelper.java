package de.telranix.pasw.device.umg103plus.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Helper class to build the maps
 *
 */
public class TimeMapsHelper extends BaseValueMapsHelper<TimeStampParam>
{

	/**
	 * Each timestamp spans two registers, so consecutive phases sit two addresses apart.
	 */
	private static final int NR_MODBUSREG_TIMESTAMP = 2;

	/**
	 * Get-params and put to map.
	 *
	 * @param valueParams the BaseValueParams
	 */
	public void putValue( TimeStampParam valueParams )
	{
		// The given param object is stored as is, keyed by its own value, type and address, not
		// rebuilt.
		putValue( valueParams.getValueType().getValue(), valueParams.getValueType().getType(), valueParams, valueParams.getModbusAddress() );
	}

	/**
	 * Generates a TimeStampParam-object with all given params and puts it to the map.
	 *
	 * @param value The given Value
	 * @param type The given Type
	 * @param vsubtype The given ValSub
	 * @param modbusAddress Address in modbus
	 *
	 */
	public void putValue( Values value, Types type, ValueSubType vsubtype, Integer modbusAddress )
	{
		ValueType vtype = ValueType.valueOf( value, type );
		// The Integer address is unboxed for the constructor, so a null address throws
		// NullPointerException here.
		TimeStampParam valueParams = new TimeStampParam( modbusAddress, vtype, vsubtype );
		putValue( value, type, valueParams, modbusAddress );
	}

	/**
	 * Generates a TimeStampParam-object with all given params for 3-phasic Types and puts them into the map.
	 *
	 * @param value The given Value
	 * @param vsubtype The given ValSub
	 * @param baseAddress Start address
	 */
	public void putValue3( Values value, ValueSubType vsubtype, Integer baseAddress )
	{
		// With base address 100, L1 goes to 100, L2 to 102 and L3 to 104.
		this.putValue( value, Types.L1, vsubtype, baseAddress );
		this.putValue( value, Types.L2, vsubtype, baseAddress + NR_MODBUSREG_TIMESTAMP );
		this.putValue( value, Types.L3, vsubtype, baseAddress + 2 * NR_MODBUSREG_TIMESTAMP );
	}

	/**
	 * Generates a TimeStampParam-object with all given params for 3-phasic Line Types (LL) and puts them into the map.
	 *
	 * @param value The given Value
	 * @param vsubtype The given ValSub
	 * @param baseAddress Start address
	 */
	public void putValue3LL( Values value, ValueSubType vsubtype, Integer baseAddress )
	{
		// The call order fixes the addresses: L2L1 at base, L3L2 at base + 2, L1L3 at base + 4.
		this.putValue( value, Types.L2L1, vsubtype, baseAddress );
		this.putValue( value, Types.L3L2, vsubtype, baseAddress + NR_MODBUSREG_TIMESTAMP );
		this.putValue( value, Types.L1L3, vsubtype, baseAddress + 2 * NR_MODBUSREG_TIMESTAMP );
	}
}
