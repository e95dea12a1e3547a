/*
 * Holds at most one Modbus/TCP client for its device, created on demand by ModbusEthernetFactory
 * from the device's connection type and handed out again on each later call until close() drops
 * it. The device's connection type must implement IConnectionTypeModbusBaseTCP; getConnType checks
 * this only by assert and then casts. Opening and releasing are logged on the communication logger
 * with host, port, UDP flag and, when opening, the timeout. A failed creation or close leaves the
 * field null, so the next getModbusConnection call starts over with a new client.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.impl.modbus.modbusethernet.factory.ModbusEthernetFactory;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * ModbusEthernetConnector verwaltet die Socket-Verbindungen vom Typ Modbus/TCP
 *
 **/
public class ModbusEthernetConnector implements IModbusConnector{

  //----------------------------------------------------------------------

	private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.device.Communication");

	private final IDevice m_Device;      // besitzendes PASW-Device
	/**
	 * Null means no open client; getModbusConnection sets it and close clears it again.
	 */
	private IModbusClient m_ModbusEthernet;     // Verbindung per Ethernet

  //----------------------------------------------------------------------

   /**
   * Konstruktor
   *
   * @param device besitzendes PASW-Device
   */
  public ModbusEthernetConnector(IDevice device) {
    m_Device = device;
    m_ModbusEthernet = null;
  }

  //----------------------------------------------------------------------

  /**
   * liefert das belegende Device
   * @return Device
   */
  private IDevice getDevice() { return m_Device; }

  //----------------------------------------------------------------------

	/**
	 * liefert Ethernet-basierte Modbus-Verbindung
	 *
	 * @return ModbusTCP Socket
	 * @throws IOException
	 */
	@Override
	public IModbus getModbusConnection() throws IOException {
		// The client is created lazily, on the first call or the first call after close; otherwise
		// the cached instance is returned unchanged.
		if (m_ModbusEthernet == null) {
			// The connection type is fetched before logging, so a device with a wrong connection
			// type fails here, before any connection attempt.
			IConnectionTypeModbusBaseTCP connType = getConnType();
			// The isLoggable guard skips formatting the message and reading the connection data
			// when INFO is off.
			if (LOGGER.isLoggable(Level.INFO)) {
				String msg = String.format("Acquire ModBus Socket [%s]", createConnInfoString());
				LOGGER.log(Level.INFO, new CommunicationLogMessage(getDevice(), msg, null).toString());
			}
			try {
				m_ModbusEthernet = ModbusEthernetFactory.getModbusEthernet(connType);
			} catch (IOException ioex) {
				String msg = String.format("Acquiring Modbus Socket failed '%s' [%s]",
																		ioex.getMessage(), createConnInfoString());
				LOGGER.log(Level.WARNING, new CommunicationLogMessage(getDevice(), msg, null).toString());
				// The exception is rethrown after the warning; the field stays null, so a later
				// call tries the factory again.
				throw ioex;
			}
		}
		return m_ModbusEthernet;
	}

  //----------------------------------------------------------------------

  /**
   * bequemer Schreibzugriff
   * @return connection typ mit all seinen daten
   */
  private IConnectionTypeModbusBaseTCP getConnType() {
      IConnectionType connType = getDevice().getConnectionType();
      // The assert runs only with assertions enabled; without them a wrong type shows up as a
      // ClassCastException on the cast below.
      assert connType instanceof IConnectionTypeModbusBaseTCP :
             String.format("connection type must be instance of '%s'", IConnectionTypeModbusBaseTCP.class.getName());
      return (IConnectionTypeModbusBaseTCP)connType;
  }

  //----------------------------------------------------------------------

	/**
	 * Erzeugt einen String mit den Connectiondaten zum loggen
	 * @return Connectionstring
	 */
	private String createConnInfoString() {
				IConnectionTypeModbusBaseTCP	connTypeTCP = getConnType();
				// For example host "plc1", port 502, TCP and a timeout of 3000 give "host=plc1
				// port=502 udp=false timeout=3000".
				return String.format("host=%s port=%d udp=%s timeout=%d",
												connTypeTCP.getHostName(), connTypeTCP.getPortNumber(),
												connTypeTCP.isUDP(), connTypeTCP.getTimeout());
	}

  //----------------------------------------------------------------------

  /**
   * verkürzte connection info für das "close()" Log
   * @return connection daten
   *
	 */
	private String createConnShortInfoString() {
		IConnectionTypeModbusBaseTCP	connTypeTCP = getConnType();
		// Same as the opening info but without the timeout, which close() does not need.
		return String.format("host=%s port=%d udp=%s",	connTypeTCP.getHostName(),
																									connTypeTCP.getPortNumber(),
																									connTypeTCP.isUDP());
	}

  //----------------------------------------------------------------------

  /**
	 * beendet die Verbindung
	 */
	@Override
  public void close() {
    // Closing a connector that never opened or was already closed does nothing and logs nothing.
    if (m_ModbusEthernet != null) {
			try {
				if (LOGGER.isLoggable(Level.INFO)) {
					String msg = String.format("Release ModBus Socket [%s]",
															createConnShortInfoString());
					LOGGER.log(Level.INFO, new CommunicationLogMessage(getDevice(), msg, null).toString());
				}
				m_ModbusEthernet.close();
			} catch (IOException ex) {
				// An IOException from closing is only logged as a warning, so close() itself never
				// throws it.
				LOGGER.log(Level.WARNING,
									 String.format("Error releasing modbus ethernet connection [%s]",
																 createConnShortInfoString()), ex);
			} finally {
				// The field is cleared even when closing failed, so the next getModbusConnection
				// builds a fresh client instead of returning the released one.
				m_ModbusEthernet = null;
			}
		}
  }

}
