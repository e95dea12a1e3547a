package de.telranix.pasw.device;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * All ConnectionTypes for the Devices
 *
 */
public enum ConnectionTypes {
	None,
	TCPHost,		//TCP-Connections
	ModbusRTU,		//Only for Modbus, Serieal
	ModbusTCP,		//Only for Modbus, TCP-Connection
	DeviceGateway,
	ModbusGateway,
	Harddisk,		//Only for Harddisk
	MBus,			//Only MBus
	TCPAndModbus,	//special for DinLine-Geräte
	GenericModbusRTU, //General Modbus Serial
	GenericModbusTCP, //generel Modbus TCP
	TCPHostSecure,
	USBSerial,
	ModbusTCPDirect
	;

	public String getTranslation() {
		String keyI18N, retI18N;
		// The key prefix is "ConnectionType." without the trailing s, for example
		// ConnectionType.ModbusRTU. A missing key is logged and the key text is shown instead.
		keyI18N = "ConnectionType." + this.name();
		try {
			retI18N = NbBundle.getMessage(ConnectionTypes.class, keyI18N);
		} catch (MissingResourceException e) {
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return retI18N != null ? retI18N : keyI18N;
	}
}
