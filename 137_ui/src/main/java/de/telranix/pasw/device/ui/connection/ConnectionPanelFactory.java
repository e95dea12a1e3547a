/*
 * Maps each connection type to a new Swing panel for editing that connection's settings on a given
 * device. The static method is the only entry point. Most panels receive the device, the
 * no-connection panel receives nothing, and types without a case yield null.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;

import javax.swing.JPanel;

/**
 * This class creates all needed Connection Panels
 */
public final class ConnectionPanelFactory {

    /**
     * The constructor is private, so the class only holds the static factory method.
     */
    private ConnectionPanelFactory() {
    }

    /**
     * Creates a connection panel for the given connection type
     */
    public static JPanel createPanel( final ConnectionTypes conTypes, final IDevice device ) {
        // Each call builds a new panel instance; nothing is cached, and the caller owns the
        // result.
        JPanel result = null;
        switch( conTypes ) {
            case None:
                result = new NoneConnectionPanel();
                break;
            case TCPHost:
                result = new TCPConnectionPanel( device );
                break;
            case TCPHostSecure:
                result = new TCPConnectionSecurePanel( device );
                break;
            case ModbusRTU:
                result = new RS485ConnectionPanel( device );
                break;
            case GenericModbusRTU:
                result = new RS485GenericModbusConnectionPanel( device );
                break;
            case ModbusTCP:
            // Both Modbus TCP variants share one panel class, which receives the type itself so it
            // can tell them apart.
            case ModbusTCPDirect:
                result = new ModbusEthernetConnectionPanel( device, conTypes );
                break;
            case GenericModbusTCP:
                result = new GenericModbusEthernetConnectionPanel( device );
                break;
            case MBus:
                result = new MBusConnectionPanel( device );
                break;
            case TCPAndModbus:
                result = new TCPAndModbusConnectionPanel( device );
                break;
            case USBSerial:
                result = new USBSerialConnectionPanel( device );
                break;
            // Any connection type not listed above returns null, so callers must check the result
            // before adding the panel.
            default:
                result = null;
        }
        return result;
    }
}
