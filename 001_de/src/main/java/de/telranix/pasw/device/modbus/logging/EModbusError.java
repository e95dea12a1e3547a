/*
 * Lists the kinds of Modbus fault; ModbusLogMsg.getLogMessage turns each constant into a readable
 * log text.
 */
package de.telranix.pasw.device.modbus.logging;

/**
 * All kind of modbus errors.
 */
public enum EModbusError {
    ERR_MODBUS_EXCEPTIONWRONGCMDID,
    ERR_MODBUS_EXCEPTION,
    ERR_MODBUS_WRONGCMDID,
    ERR_MODBUS_WRONGSLAVEID,
    ERR_MODTCP_TRANSACTID,
    ERR_MODTCP_HEADERLENGTHZERO,
    ERR_MODBUSOVERTCP_CRCERROR,
    ERR_MODBUSRTU_CRCERROR
}
