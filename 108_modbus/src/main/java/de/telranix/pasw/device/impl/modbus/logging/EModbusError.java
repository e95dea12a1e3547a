package de.telranix.pasw.device.impl.modbus.logging;

/**
 *
 * Error Meldungen für Modbus
 *
 */
public enum EModbusError {
    // Modbus
    ERR_MODBUS_EXCEPTIONWRONGCMDID,      // Wrong Command ID happened with exception
    /**
     * Each constant needs its own case in ModbusLogMsg.getLogMessage. Without one, its message
     * text is null.
     */
    ERR_MODBUS_EXCEPTION,                // Exception happened
    ERR_MODBUS_WRONGCMDID,               // Wrong Command ID happened
    ERR_MODBUS_WRONGSLAVEID,             // Wrong Unit-ID happened
    // Modbus TCP
    ERR_MODTCP_TRANSACTID,               // Wrong Transaction-Id in the response
    /**
     * A length field of 0 means no unit id or PDU follows the MBAP header.
     */
    ERR_MODTCP_HEADERLENGTHZERO,         // Invalid MBAP-Header (length = 0)
    // Modbus over Ethernet
    ERR_MODBUSOVERTCP_CRCERROR,          // CRC Error occurred
    // Modbus/RTU
    ERR_MODBUSRTU_CRCERROR,              // CRC Error occurred
}
