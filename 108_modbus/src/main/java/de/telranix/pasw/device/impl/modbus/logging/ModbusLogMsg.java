/*
 * Maps each EModbusError constant to a fixed English text used as the message of Modbus
 * exceptions, through the single static lookup getLogMessage. Every one of the eight constants of
 * EModbusError has its own case, so a text is returned for any non-null argument; null input
 * yields null. The class holds only constants and cannot be instantiated.
 */
package de.telranix.pasw.device.impl.modbus.logging;

/**
 *
 * enthält die Meldungen zu den Modbus Fehlern, die als
 * Exceptions geworfen werden.
 *
 */
public final class ModbusLogMsg {

    //-------------------------------- LOGGING STRINGS -----------------------------------

    // Modbus
    private static final String LOGMSG_ERR_EXCEPTIONWRONGCMDID = "Modbus response contains exception and wrong function code";
    private static final String LOGMSG_ERR_EXCEPTION = "Modbus response contains exception";
    private static final String LOGMSG_ERR_WRONGCMDID = "Modbus response contains wrong function code";
    private static final String LOGMSG_ERR_WRONGSLAVEID = "Modbus response contains wrong unit id";
    //------------------ Modbus TCP extensions ---------------------------------
    private static final String LOGMSG_ERR_TRANSACTID = "Mod-TCP returns wrong transaction-id";
    private static final String LOGMSG_ERR_HEADERLENGTHZERO = "Invalid Mod/TCP-Header (length field contains value 0)";
    //------------------ Modbus over Ethernet extensions ----------------------------
    private static final String LOGMSG_ERR_MODBUSOVERTCP_CRCERROR = "Modbus over Ethernet : CRC Error";
    //------------------ Modbus/RTU extensions -----------------------------------------------------------
    private static final String LOGMSG_ERR_MODBUSRTU_CRCERROR = "Modbus/RTU : CRC Error";

    /**
     * The private constructor keeps callers to the static lookup; no instance is ever needed
     * because the class has no state.
     */
    private ModbusLogMsg() {}

    /**
     *
     * funktion um Geräteabhängige Fehlermeldungen zurückzugeben
     *
     * @param modbusError Aufzählung die alle möglichen Modbusfehler enthält
     * @return Modbusfehler Fehlertext
     */
    public static String getLogMessage(EModbusError modbusError) {
        String result;
        // The null check must come before the switch, since switching on a null enum reference
        // throws a NullPointerException; here null input simply yields null.
        if (modbusError == null) {
            result = null;
        } else {
            switch (modbusError) {
                //Modbus TCP Errors
                case ERR_MODTCP_TRANSACTID:
                    result = LOGMSG_ERR_TRANSACTID;
                    break;
                case ERR_MODTCP_HEADERLENGTHZERO:
                    result = LOGMSG_ERR_HEADERLENGTHZERO;
                    break;
                // Modbus Errors
                case ERR_MODBUS_WRONGSLAVEID:
                    result = LOGMSG_ERR_WRONGSLAVEID;
                    break;
                case ERR_MODBUS_EXCEPTION:
                    result = LOGMSG_ERR_EXCEPTION;
                    break;
                case ERR_MODBUS_WRONGCMDID:
                    result = LOGMSG_ERR_WRONGCMDID;
                    break;
                case ERR_MODBUS_EXCEPTIONWRONGCMDID:
                    result = LOGMSG_ERR_EXCEPTIONWRONGCMDID;
                    break;
                // Modbus over Ethernet Errors
                case ERR_MODBUSOVERTCP_CRCERROR:
                    result = LOGMSG_ERR_MODBUSOVERTCP_CRCERROR;
                    break;
                 // Modbus/RTU Errors
                 case ERR_MODBUSRTU_CRCERROR:
                    result = LOGMSG_ERR_MODBUSRTU_CRCERROR;
                    break;
                // Reached only by an enum constant that has no case above, which none of the eight
                // constants does; such a constant would get null instead of a text.
                default:
                    result = null;
            }
        }
        // Callers must expect null, for a null argument or an unmatched constant, and not only a
        // message string.
        return result;
    }
}
