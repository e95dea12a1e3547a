/*
 * Maps transformer settings to fixed Modbus register addresses: one overall register and one
 * register per phase type. The per-phase table is filled once in the static initializer from the
 * three types that TransformerInputTools supplies, then wrapped unmodifiable, so later lookups
 * cannot change it.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.transformer;

import de.telranix.pasw.device.umg103plusbase.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TransformerRegisterTools
{
	private static final short MODBUS_REG_TRANSFORMER_OVERALL = 600;

	private static final short MODBUS_REG_TRANSFORMER_L4 = 154;
	private static final short MODBUS_REG_TRANSFORMER_L5 = 146;
	private static final short MODBUS_REG_TRANSFORMER_L6 = 150;
	private static final Map<IType, Short> TYPE_TO_MODBUSREG;

	static {
		Map<IType, Short> map = new HashMap<>();
		map.put( TransformerInputTools.getITypeL4(), MODBUS_REG_TRANSFORMER_L4 );
		map.put( TransformerInputTools.getITypeL5(), MODBUS_REG_TRANSFORMER_L5 );
		map.put( TransformerInputTools.getITypeL6(), MODBUS_REG_TRANSFORMER_L6 );

		// make unmodifiable
		TYPE_TO_MODBUSREG = Collections.unmodifiableMap( map );
	}
	private TransformerRegisterTools(){}


	public static short getModbusRegTransformerOverall()
	{
		return MODBUS_REG_TRANSFORMER_OVERALL;
	}

	/**
	 * Any type other than the three mapped ones gives null from the map, and unboxing that null to
	 * short throws NullPointerException.
	 */
	public static short getModbusRegTransformerAdd(IType phaseType)
	{
		return TYPE_TO_MODBUSREG.get(phaseType);
	}

}
