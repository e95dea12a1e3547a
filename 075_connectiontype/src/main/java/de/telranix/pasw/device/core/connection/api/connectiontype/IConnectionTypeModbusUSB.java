package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

/**
 * The modbus usb connection type as it is used for some non-telranix-devices, like a the B24 Batterysystem.
 * Here the USB to Modbus interface is exchanged beetween a PC and a Modbus compatible application.
 * 
 * It's the combination of the base Modbus settings {@link IConnectionTypeBaseModbus} as well as the settings from the
 * COMM ports like baud rate.
 * 
 * The modbus unit id ({@link IConnectionTypeBaseModbus#getUnitID()}) should be present, as modbus serial may have bus
 * connections and an ID is required to identify connected devices. ID may not be hardcoded as it is user specific.
 */
public interface IConnectionTypeModbusUSB extends IConnectionType, IConnectionTypeModbusSerial  {

    /**
     * Return the current commport name of the USB to ModbusSerial Adapter.
     */
    Element<String> getCommportNameConfig();
}
