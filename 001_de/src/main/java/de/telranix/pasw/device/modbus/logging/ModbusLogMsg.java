/*
 * Maps Modbus fault constants to fixed English log texts through one static lookup. There is no
 * state and nothing to create, so callers use getLogMessage directly. The texts fall into three
 * groups: faults in a generic Modbus response, Mod/TCP header faults and CRC faults for each
 * transport.
 */
package de.telranix.pasw.device.modbus.logging;

/**
 * ModbusLogMsg - Access class for Modbus Log messages.
 */
public final class ModbusLogMsg {
	private static final String LOGMSG_ERR_EXCEPTIONWRONGCMDID = "Modbus response contains exception and wrong function code";
	private static final String LOGMSG_ERR_EXCEPTION = "Modbus response contains exception";
	private static final String LOGMSG_ERR_WRONGCMDID = "Modbus response contains wrong function code";
	private static final String LOGMSG_ERR_WRONGSLAVEID = "Modbus response contains wrong unit id";

	private static final String LOGMSG_ERR_TRANSACTID = "Mod-TCP returns wrong transaction-id";
	private static final String LOGMSG_ERR_HEADERLENGTHZERO = "Invalid Mod/TCP-Header (length field contains value 0)";

	private static final String LOGMSG_ERR_MODBUSOVERTCP_CRCERROR = "Modbus over Ethernet : CRC Error";
	private static final String LOGMSG_ERR_MODBUSRTU_CRCERROR = "Modbus/RTU : CRC Error";

	/**
	 * Private so that nobody creates an instance; the class only offers static lookup.
	 */
	private ModbusLogMsg() {
	}

	/**
	 * Method: Get log message for Modbus from modbus error enumeration.
	 *
	 * @param modbusError
	 *            the modbus error
	 * @return the log message
	 */
	public static String getLogMessage(EModbusError modbusError) {
		// Stays null for a null argument, and also for any constant that has no case below.
		String result = null;

		// Needed because a switch on a null enum reference throws NullPointerException; a null
		// argument yields null instead.
		if (modbusError == null) {
			// nothing todo
		} else
			switch (modbusError) {
			case ERR_MODTCP_TRANSACTID:
				result = LOGMSG_ERR_TRANSACTID;
				break;
			case ERR_MODTCP_HEADERLENGTHZERO:
				result = LOGMSG_ERR_HEADERLENGTHZERO;
				break;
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
			case ERR_MODBUSOVERTCP_CRCERROR:
				result = LOGMSG_ERR_MODBUSOVERTCP_CRCERROR;
				break;
			case ERR_MODBUSRTU_CRCERROR:
				result = LOGMSG_ERR_MODBUSRTU_CRCERROR;
				break;
			}
		return result;
	}
}
