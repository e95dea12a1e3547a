/*
 * Holds one online value of a given value type with the Modbus address and bit pattern copied from
 * its BitValueParams at construction; both stay fixed and are read through package-private
 * getters.
 */
package de.telranix.pasw.device.umg96rmel.modbus.online.bitvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class BitOnlineValue extends BaseImplOnlineValue {

    private final int m_ModbusAddress;
    private final int m_BitPattern;

    BitOnlineValue(final ValueType vType, final BitValueParams valueparams) {
        super(vType);
        m_ModbusAddress = valueparams.getModbusAddress();
        m_BitPattern = valueparams.getBitPattern();
    }

    int getModbusAddress() {
        return m_ModbusAddress;
    }

    int getBitPattern() {
        return m_BitPattern;
    }
}
