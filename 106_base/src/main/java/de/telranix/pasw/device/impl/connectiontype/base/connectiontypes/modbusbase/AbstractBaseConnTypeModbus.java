/*
 * Base for Modbus connection types whose validation hands the whole object to ModbusBaseValidator,
 * which checks slave address limits, timeout and retry count.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;

import java.util.List;

public abstract class AbstractBaseConnTypeModbus extends BaseConnectionType implements IConnectionTypeBaseModbus
{
    @Override
    public boolean validateSettings(final List<String> m_ErrorList)
    {
        return ModbusBaseValidator.validateSettings(this, m_ErrorList);
    }
}
