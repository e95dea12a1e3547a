/*
 * Holds one numeric online value together with the decoding parameters taken from its ValueParams
 * when it is constructed: scale factor, register format and Modbus address. All three are final;
 * without parameters the scale factor is NaN and format and address are null.
 */
package de.telranix.pasw.device.umg96rmel.modbus.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class NumericOnlineValue extends BaseImplOnlineValue {

    private final float m_ScaleFactor;

    private final ValueFormat m_ValueFormat;

    /**
     * Boxed so that a missing address can be null; callers that use it as a ConcurrentHashMap key
     * must check for null first.
     */
    private final Integer m_ModbusAddress;

    /**
     * Constructor
     *
     * @param vType {@link ValueType}
     * @param valueparam {@link ValueParams}
     */
    NumericOnlineValue(final ValueType vType, final ValueParams valueparam) {
        super(vType);
        if (valueparam != null) {
            m_ScaleFactor = valueparam.getScaleFactor();
            m_ValueFormat = valueparam.getValueFormat();
            m_ModbusAddress = valueparam.getModbusAddress();
        } else {
            // NaN makes every value multiplied by this factor NaN as well.
            m_ScaleFactor = Float.NaN;
            m_ValueFormat = null;
            m_ModbusAddress = null;
        }
    }

    Integer getModbusAddress() {
        return m_ModbusAddress;
    }

    public float getScaleFactor() {
        return m_ScaleFactor;
    }

    public ValueFormat getValueFormat() {
        return m_ValueFormat;
    }
}
