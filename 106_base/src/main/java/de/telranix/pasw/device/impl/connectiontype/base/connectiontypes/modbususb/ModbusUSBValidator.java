package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbususb;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusUSB;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase.ModbusBaseValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 * Performs validating Modbus over USB relevant connection settings
 */
public final class ModbusUSBValidator {

    private ModbusUSBValidator() {
        // Empty private constructor to keep class instantiation from outside
        // This is because the class is intended to only contain static methods. So there is no need nor reason for keeping class instantiation.
    }

    /**
     * Performs validating Modbus USB connection settings
     *
     * @param conType The connection type to validate
     * @param errList List of error message strings. Each detected error adds a message to the list.
     * @return True if no error was detected, false if at least one error was detected.
     */
    public static boolean validateSettings(IConnectionTypeModbusUSB conType, List<String> errList) {
        // Only the COM port check is specific to USB. The device address and retry checks come
        // from the shared Modbus base validator. Using &= makes sure the base checks still run
        // when the port is missing.
        boolean result = validateCommPort(conType, errList);
        result &= ModbusBaseValidator.validateSettings(conType, errList);
        return result;
    }

    private static boolean validateCommPort(IConnectionTypeModbusUSB conType, List<String> errList) {
        Element<String> commPortEle = conType.getCommportNameConfig();
        // A missing COM port is reported with the ModbusRTU message key.
        return ValidationTools.checkStringEle(commPortEle, errList, Bundle::ModbusRTU_CommPortNotSet);
    }
}
