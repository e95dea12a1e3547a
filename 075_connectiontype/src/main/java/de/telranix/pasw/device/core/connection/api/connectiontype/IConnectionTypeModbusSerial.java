package de.telranix.pasw.device.core.connection.api.connectiontype;

/**
 * The modbus serial connection type is used to use Modbus as electrical bus with the devices.
 * It's the combination of the base Modbus settings {@link IConnectionTypeBaseModbus} as well as the settings from the
 * COMM ports like baud rate.
 * 
 * For Modbus, this is mostly used with RS485 (2 wires) or RS422 (4 wires)
 * 
 * The modbus unit id ({@link IConnectionTypeBaseModbus#getUnitID()}) should be present, as modbus serial may have bus
 * connections and an id is required to identify connected devices. ID may not be hardcoded as it is user specific.
 */
public interface IConnectionTypeModbusSerial extends IConnectionTypeBaseModbus, IConnectionTypeCommport {
}
