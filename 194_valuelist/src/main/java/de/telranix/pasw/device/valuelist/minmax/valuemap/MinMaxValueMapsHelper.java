/*
 * Adds a factory-driven entry to the base helper. The injected factory turns value, type, min/max
 * type and content type into params, and the params are registered only when the factory yields
 * some. Address ranges still have to be added first, or the value type reaches no range.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxParamFactory;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Optional;

public class MinMaxValueMapsHelper<T extends IMinMaxValueParams> extends BaseMinMaxValueMapsHelper<T> {
    private final IMinMaxParamFactory<T> m_ParamFactory;

    public MinMaxValueMapsHelper(IMinMaxParamFactory<T> paramFactory) {
        m_ParamFactory = paramFactory;
    }

    /**
     * Recovers value and type from the params' own value type and boxes its address, then hands
     * everything to the base putValue.
     */
    public void putValue(T valueParams) {
        putValue(valueParams.getValueType().getValue(), valueParams.getValueType().getType(), valueParams,
                Integer.valueOf(valueParams.getModbusAddress()));
    }

    /**
     * This method uses the param factory to create the value params and 'register' them at the linked value maps,
     * if the factory provides params for the given combination.
     */
    public void putValue(Values value, Types type, IMinMaxType minMaxType, ContentType contentType,
            Integer modbusaddress) {
        ValueType vtype = ValueType.valueOf(value, type);
        // An empty result means the factory has no params for this combination. In that case
        // nothing is stored and no range gets a value type.
        Optional<T> valueParams = m_ParamFactory.createValueParams(modbusaddress, vtype, minMaxType, contentType);
        // The base method builds the value type again from value and type rather than reusing
        // vtype.
        valueParams.ifPresent(val -> putValue(value, type, val, modbusaddress));
    }
}
