package de.telranix.pasw.device.genericmodbus.modbus.modbusrtu;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusRTU;
import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.rtu.ModbusRTU;

import java.io.IOException;

/**
 * m_ModbusRTU is the RTU object this service closes. m_Modbus is null until connected and then
 * refers to that same object.
 */
public class ModbusRTUModbusService extends BaseModbusService
{

    /**
     * das aktuell verwendete Modbus-RTU-Objekt.
     */
    private ModbusRTU m_ModbusRTU;

    /**
     * die aktive Modbus-Verbindung; null, solange keine Verbindung hergestellt ist.
     */
    private IModbus m_Modbus;

    /**
     * Konstruktor
     *
     * @param device
     */
    public ModbusRTUModbusService(final IDevice device)
    {
        super(device);

        this.m_Modbus = null;
    }

    /**
     * Liefert ein für diesen ConnectionType funktionierendes Modbus-Object
     *
     * @return nun aktiver Modbus-Connectionobject
     *
     * @throws IOException
     */
    @Override
    public IModbus getModbusConnection() throws IOException
    {
        // The cast is outside the try, so a device with another connection type throws
        // ClassCastException unwrapped.
        final IConnectionTypeGenericModbusRTU connectiontype = (IConnectionTypeGenericModbusRTU)this
                .getDevice().getConnectionType();

        try
        {
            // alte Version merken...
            final ModbusRTU closeablemodbus = this.m_ModbusRTU;

            // ...um Übernahme der neuen Version zu gewährleisten.
            this.m_ModbusRTU = ModbusRTU.getRTU(connectiontype);

            // The new RTU is obtained before the old one is closed. If getRTU fails, the old one
            // stays stored and open. Any failure, including from close, is rethrown as
            // IOException.
            if (closeablemodbus != null)
            {
                closeablemodbus.close();
            }
        }
        catch (final Exception e)
        {
            throw new IOException(e);
        }

        return this.m_ModbusRTU;
    }

    /**
     * Stellt wenn nötig die Verbindung her und setzt dabei die jeweiligen ConnectionStates.
     *
     * @throws IOException
     *             wenn der Verbindungsaufbau nicht OK war.
     */
    @Override
    protected void makeSureConnected() throws IOException
    {
        if (this.m_Modbus == null)
        {
            // If connecting fails, the state stays ConnectionTest and m_Modbus stays null, so the
            // next call tries again.
            this.setConnectionState(ConnectionState.ConnectionTest);
            this.m_Modbus = this.getModbusConnection();
            this.setConnectionState(ConnectionState.Connected);
        }
    }

    @Override
    public void close()
    {
        super.close();

        // damit makeSureConnected beim nächsten Zugriff neu verbindet
        this.m_Modbus = null;

        if (this.m_ModbusRTU != null)
        {
            this.m_ModbusRTU.close();
            this.m_ModbusRTU = null;
        }
    }

}
