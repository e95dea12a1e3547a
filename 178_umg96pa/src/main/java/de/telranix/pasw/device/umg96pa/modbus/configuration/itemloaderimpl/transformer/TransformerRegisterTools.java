/*
 * Supplies fixed Modbus register addresses for transformer settings: one constant register for the
 * overall transformer, and one register for each of three input types taken from
 * TransformerInputTools, looked up through a map built once when the class is initialised.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.transformer;

import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tool to provide static modbus-addresses for the "Transformer"-item
 * of a {@link DeviceConfiguration}.
 *
 */
public final class TransformerRegisterTools
{
    private static final short MODBUS_REG_TRANSFORMER_OVERALL = 600;
    private static final short MODBUS_REG_TRANSFORMER_L4 = 154;
    private static final short MODBUS_REG_TRANSFORMER_L5 = 146;
    private static final short MODBUS_REG_TRANSFORMER_L6 = 150;

    private static final Map<IType, Short> TYPE_TO_MODBUSREG;
    static
    {
        final Map<IType, Short> map = new HashMap<>();
        map.put(TransformerInputTools.getITypeL4(), MODBUS_REG_TRANSFORMER_L4);
        map.put(TransformerInputTools.getITypeL5(), MODBUS_REG_TRANSFORMER_L5);
        map.put(TransformerInputTools.getITypeL6(), MODBUS_REG_TRANSFORMER_L6);
        // Wrapping the filled map makes it read-only, so the type-to-register assignments cannot
        // change after class initialisation.
        TYPE_TO_MODBUSREG = Collections.unmodifiableMap(map);
    }

    private TransformerRegisterTools()
    {
        // intentional blank
    }

    /**  Modbus-address of 'Gesamt'-Transformer */
    public static short getModbusRegTransformerOverall( )
    {
        return MODBUS_REG_TRANSFORMER_OVERALL;
    }

    /**
     * Modbus-address of 'Zusätzlich'-Transformer
     * @return Modbus-Address
     */
    public static short getModbusRegTransformerAdd(final IType type)
    {
        // Any type other than the three mapped ones makes get return null, and unboxing that null
        // to short throws NullPointerException.
        return TYPE_TO_MODBUSREG.get(type);
    }
}
