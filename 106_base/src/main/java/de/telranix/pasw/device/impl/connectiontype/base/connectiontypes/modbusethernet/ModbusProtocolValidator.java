/*
 * Checks that a Modbus Ethernet connection has a protocol set and that the protocol is one the
 * connection type supports, adding localized messages to the caller's error list.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

public final class ModbusProtocolValidator {

    private ModbusProtocolValidator() {
    }

    /**
     * Returns the outcome of ValidationTools.checkSetEle. The first Bundle accessor supplies the
     * not-set message and the second supplies the not-supported message, while the allowed set
     * comes from the connection type itself.
     */
    public static boolean validateModbusProtocol(final IConnectionTypeModbusEthernet conType,
                                                 final List<String> errList) {
        final Element<ModbusProtocolType> protocolEle = conType.getModbusProtocolConfig();

        return ValidationTools.checkSetEle(protocolEle, errList, Bundle::ModbusEthernet_ProtocolNotSet,
                                           conType.getModbusProtocols(),
                                           Bundle::ModbusEthernet_ProtocolTypeNotSupported);
    }
}
