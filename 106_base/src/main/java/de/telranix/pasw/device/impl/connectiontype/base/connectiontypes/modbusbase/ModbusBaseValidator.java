/*
 * Static checks shared by Modbus connection types: they read the slave-address, timeout and retry
 * elements from the connection type and give each to its own validator. The results merge into one
 * verdict, and messages collect in the caller's list.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.MaxRetryValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.SlaveAddressValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.TimeoutValidator;

import java.util.List;

public final class ModbusBaseValidator
{
    private ModbusBaseValidator()
    {
    }

    public static boolean validateSettings(final IConnectionTypeBaseModbus conType, final List<String> m_ErrorList)
    {
        // The allowed range comes from the connection type itself, so each type sets its own
        // address limits.
        boolean result = SlaveAddressValidator.validateSlaveAddress(conType.getSlaveAddressConfig(), conType.getSlaveAddressMin(),
            conType.getSlaveAddressMax(), m_ErrorList);
        // Uses &= rather than && so every validator runs and the list gets messages for all
        // failing settings, not just the first.
        result &= TimeoutValidator.validateTimeOut(conType.getTimeoutConfig(), m_ErrorList);
        result &= MaxRetryValidator.validateMaxRetry(conType.getMaxRetryCountConfig(), m_ErrorList);

        return result;
    }
}
