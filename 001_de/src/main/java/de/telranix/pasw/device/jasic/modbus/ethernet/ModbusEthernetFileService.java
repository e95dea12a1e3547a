/*
 * Supplies the Modbus-over-Ethernet parts of the shared Modbus file service. A client is obtained
 * from ModbusEthernetFactory using the device's connection type, kept in one field and closed on
 * request, while slave address, timeout and retry count are read afresh from the same connection
 * type on each call. Requesting a connection again replaces the stored client and closes the
 * previous one.
 */
package de.telranix.pasw.device.jasic.modbus.ethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.jasic.modbus.AbstractBaseModbusFileService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.modbusethernet.Abstract_Modbus_EthernetBaseClient;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetFactory;
import de.telranix.pasw.device.services.FileInformation;

import java.io.IOException;
import java.io.InputStream;

public class ModbusEthernetFileService extends AbstractBaseModbusFileService
{
    /**
     * Null before the first getModbusConnection and again after closeModbusConnection.
     */
    private Abstract_Modbus_EthernetBaseClient m_ModbusEthernet = null;

    public ModbusEthernetFileService(IDevice device)
    {
        super(device);
    }

    @Override
    protected IModbus getModbusConnection() throws IOException
    {
        // The cast requires the device's connection type to implement
        // IConnectionTypeModbusEthernet; any other type raises ClassCastException.
        IConnectionTypeModbusEthernet conntype = (IConnectionTypeModbusEthernet)getDevice().getConnectionType();
        // The old client is closed only after the factory returned a new one, so if the factory
        // throws, the field still holds the old client.
        Abstract_Modbus_EthernetBaseClient oldConn = m_ModbusEthernet;
        m_ModbusEthernet  = ModbusEthernetFactory.getModbusEthernet(conntype);
        if(oldConn != null)
        {
            oldConn.close();
        }
        return m_ModbusEthernet;
    }

    @Override
    protected void closeModbusConnection()
    {
        if(m_ModbusEthernet != null)
        {
            try
            {
                m_ModbusEthernet.close();
            }
            catch (IOException ex)
            {
                // A failed close is only printed; the field is cleared anyway so the next
                // getModbusConnection starts from a new client.
                ex.printStackTrace();
            }
            m_ModbusEthernet = null;
        }
    }

    @Override
    protected short getSlaveAddress()
    {
        IConnectionTypeModbusEthernet conntype = (IConnectionTypeModbusEthernet)getDevice().getConnectionType();
        return conntype.getSlaveAddress();
    }

    @Override
    public int getTimeOut()
    {
        IConnectionTypeModbusEthernet conntype = (IConnectionTypeModbusEthernet)getDevice().getConnectionType();
        return conntype.getTimeout();
    }

    @Override
    public int getMaxRetryCount()
    {
        IConnectionTypeModbusEthernet conntype = (IConnectionTypeModbusEthernet)getDevice().getConnectionType();
        return conntype.getMaxRetryCount();
    }

    @Override
    public void putFileStream(FileInformation remoteTargetFileInfo, String remoteBackendFilePath, InputStream fileContent) throws IOException
    {
        // tbd
    }

}
