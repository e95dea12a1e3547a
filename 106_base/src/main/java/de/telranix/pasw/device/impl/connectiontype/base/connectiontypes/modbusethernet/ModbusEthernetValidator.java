package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase.ModbusBaseValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 * Performs validating Modbus over Ethernet relevant connection settings
 */
public final class ModbusEthernetValidator {

    /**
     * These bounds are the usable TCP destination port range.
     */
    private static final int MIN_PORTNUM = 1;
    private static final int MAX_PORTNUM = 65535;

    private ModbusEthernetValidator() {
        // Empty private constructor to keep class instantiation from outside
        // This is because the class is intended to only contain static methods. So there is no need nor reason for keeping class instantiation.
    }

    /**
     * Performs validating Modbus Ethernet connection settings
     *
     * @param conType The connection type to validate
     * @param errList List of error message strings. Each detected error adds a message to the list.
     * @return True if no error was detected, false if at least one error was detected.
     */
    public static boolean validateSettings(IConnectionTypeModbusEthernet conType, List<String> errList) {
        // All four checks run with &=, so host, port, protocol and shared Modbus errors are
        // collected in one pass. Errors are added to errList in this order.
        boolean result = validateHostName(conType, errList);
        result &= validatePortNumber(conType, errList);
        // The protocol checks and the shared Modbus base checks are delegated. They add their
        // messages to the same errList.
        result &= ModbusProtocolValidator.validateModbusProtocol(conType, errList);
        result &= ModbusBaseValidator.validateSettings(conType, errList);
        return result;
    }

    private static boolean validateHostName(IConnectionTypeModbusEthernet conType, List<String> errList) {
        return ValidationTools.checkStringEle(conType.getHostNameConfig(), errList, Bundle::ModbusEthernet_HostRequired);
    }

    private static boolean validatePortNumber(IConnectionTypeModbusEthernet conType, List<String> errList) {
        Element<Integer> portEle = conType.getPortNumberConfig();
        return ValidationTools.checkNumberEle(portEle, errList, Bundle::ModbusEthernet_PortNumberNotSet, MIN_PORTNUM, MAX_PORTNUM, Bundle::ModbusEthernet_PortNumberOutOfValidRange);
    }
}
