/*
 * Supplies the Modbus RTU parts of the shared Modbus file service in the same way as the Ethernet
 * variant. A connection comes from ModbusRTU.getRTU with the device's RTU connection type, the
 * previous connection is closed after the replacement was obtained, and slave address, timeout and
 * retry count are read from the connection type on each call.
 */
package de.telranix.pasw.device.jasic.modbus.rtu;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.jasic.modbus.AbstractBaseModbusFileService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.rtu.ModbusRTU;
import de.telranix.pasw.device.services.FileInformation;

import java.io.IOException;
import java.io.InputStream;

public class ModbusRTUFileService extends AbstractBaseModbusFileService
{

    /**
     * Current RTU connection; null before the first getModbusConnection and after
     * closeModbusConnection.
     */
    private ModbusRTU m_ModbusRTU;

    public ModbusRTUFileService(IDevice device)
    {
        super(device);
    }

    @Override
    protected IModbus getModbusConnection() throws IOException
    {
        IConnectionTypeModbusRTU conntype = (IConnectionTypeModbusRTU) getDevice().getConnectionType();
        // Any exception from obtaining the new connection or closing the old one is wrapped in an
        // IOException; if only the close fails, the field already holds the new connection when
        // the exception is thrown.
        try
        {
            ModbusRTU oldConn = m_ModbusRTU;
            m_ModbusRTU = ModbusRTU.getRTU(conntype);
            if (oldConn != null)
            {
                oldConn.close();
            }
        }
        catch (Exception ex)
        {
            throw new IOException(ex);
        }
        return m_ModbusRTU;
    }

    @Override
    protected void closeModbusConnection()
    {
        if (m_ModbusRTU != null)
        {
            // The reference is dropped right after closing so a second call does nothing.
            m_ModbusRTU.close();
            m_ModbusRTU = null;
        }
    }

    @Override
    protected short getSlaveAddress()
    {
        IConnectionTypeModbusRTU conntype = (IConnectionTypeModbusRTU) getDevice().getConnectionType();
        return conntype.getSlaveAddress();
    }

    @Override
    public int getTimeOut()
    {
        IConnectionTypeModbusRTU conntype = (IConnectionTypeModbusRTU) getDevice().getConnectionType();
        return conntype.getTimeout();
    }

    @Override
    public int getMaxRetryCount()
    {
        IConnectionTypeModbusRTU conntype = (IConnectionTypeModbusRTU) getDevice().getConnectionType();
        return conntype.getMaxRetryCount();
    }

    @Override
    public void putFileStream(FileInformation remoteTargetFileInfo, String remoteBackendFilePath, InputStream fileContent) throws IOException
    {
        //TODO
    }

}
