/*
 * Maps a connection type to a new Swing panel for editing that type's settings on the given
 * device; each call builds a fresh panel.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;

import javax.swing.JPanel;

/**
 * Factory class for the connection panels of the connection types.
 */
public final class ConnectionPanelFactory {

	private ConnectionPanelFactory() {
		// Do nothing		
	}

	/**
	 * Every panel except the one for None receives the device.
	 */
	public static JPanel createPanel(ConnectionTypes type, final IDevice device) {
		JPanel ret = null;

		// A null type throws NullPointerException here, as switching on a null enum does.
		switch (type) {
		case None:
			ret = new NoneConnectionPanel();
            break;
		case TCPHost:
			ret = new TCPConnectionPanel(device);
            break;
		case TCPHostSecure:
			ret = new TCPConnectionSecurePanel(device);
            break;
		case ModbusRTU:
			ret = new RS485ConnectionPanel(device);
            break;
		case ModbusTCP:
			ret = new ModbusEthernetConnectionPanel(device);
            break;
		case MBus:
			ret = new MBusConnectionPanel(device);
            break;
		case TCPAndModbus:
			ret = new TCPAndModbusConnectionPanel(device);
            break;
		case GenericModbusRTU:
			ret = new RS485GenericModbusConnectionPanel(device);
            break;
		case GenericModbusTCP:
			ret = new GenericModbusEthernetConnectionPanel(device);
            break;
		// Any other type leaves ret null, so callers must handle a null panel.
		default:
			break;
		}

		return ret; 
	}
}
