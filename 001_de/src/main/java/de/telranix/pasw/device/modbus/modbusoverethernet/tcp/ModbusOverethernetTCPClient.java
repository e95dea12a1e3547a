/*
 * Keeps one shared, reference-counted TCP connection per connection ID and moves CRC-framed Modbus
 * data over it. getModbusTCP either returns the cached client or creates and connects a new one,
 * and raises the count in both cases. Each close lowers the count, and the call that brings it to
 * zero closes the socket and drops the client from the registry. Sends and receives run under the
 * client's own lock and set the socket timeout to the connection timeout plus the extra timeout.
 * On any I/O error they disconnect, so the next makeSureConnected opens a fresh socket.
 */
package de.telranix.pasw.device.modbus.modbusoverethernet.tcp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.ethernet.RWSocketByteChannel;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.modbus.modbusoverethernet.AbstractModbusoverethernetClient;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModbusOverethernetTCPClient extends AbstractModbusoverethernetClient {
    private static final Logger COMM_LOG = Logger.getLogger(ModbusOverethernetTCPClient.class.getName());
    /**
     * Registry of live clients by ID string; it is read and changed only while synchronized on the
     * map itself, and that lock also guards every change to a reference counter.
     */
    private final static Map<String, ModbusOverethernetTCPClient> MODBUS_TCPS = new HashMap<String, ModbusOverethernetTCPClient>();

    /**
     * Number of callers holding this client; the socket is closed when it drops back to zero.
     */
    private int m_RefCounter = 0;
    /**
     * Added to the connection type's timeout before each send and receive.
     */
    private int m_ExtraTimeOut = 0;
    private Socket m_Socket;
    private RWSocketByteChannel m_ByteChannel;

    protected ModbusOverethernetTCPClient(String idstring) {
        super(idstring);
    }

    public static ModbusOverethernetTCPClient getModbusTCP(IConnectHelperTCP connTypeProv) throws IOException {
        synchronized (MODBUS_TCPS) {
            String idstring = connTypeProv.getIDString();
            ModbusOverethernetTCPClient resultTemp = MODBUS_TCPS.get(idstring);
            ModbusOverethernetTCPClient result = (resultTemp == null) ? createClient(idstring, connTypeProv) : resultTemp;
            result.m_RefCounter++;
            return result;
        }
    }

    private static ModbusOverethernetTCPClient createClient(String idstring, IConnectHelperTCP connTypeProv) throws IOException {
        try {
            ModbusOverethernetTCPClient result = new ModbusOverethernetTCPClient(idstring);
            result.connect(connTypeProv);
            // The client is registered only after connect succeeds, so a failed connect leaves
            // nothing cached and the next call tries again.
            MODBUS_TCPS.put(idstring, result);
            return result;
        }
        catch (IOException ioe) {
            if (COMM_LOG.isLoggable(Level.INFO)) {
                CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, ioe.getMessage(), null);
                COMM_LOG.log(Level.INFO, commLogMsg.toString(), ioe);
            }
            throw ioe;
        }
    }

    @Override
    protected void connect(IConnectHelperTCP connHelper) throws IOException {
        synchronized (this) {
            // Reconnecting a live client drops the old socket before opening the new one.
            if (m_Socket != null) {
                disconnect();
            }
            m_Socket = connHelper.connect(getInetSocketAddress(connHelper));
            m_ByteChannel = new RWSocketByteChannel(m_Socket);
        }
    }

    @Override
    protected void setExtraTimeOut(int extraTimeOut) throws IOException {
        synchronized (this) {
            m_ExtraTimeOut = extraTimeOut;
        }
    }

    @Override
    protected void initConnection(IDevice device) throws IOException {}

    @Override
    public void close() throws IOException {
        synchronized (MODBUS_TCPS) {
            m_RefCounter--;
            // Only the caller that brings the count to zero disconnects and unregisters; later
            // getModbusTCP calls for this ID then create a new client.
            if (m_RefCounter == 0) {
                disconnect();
                MODBUS_TCPS.remove(getIdString());
            }
        }
    }

    private void disconnect() throws IOException {
        synchronized (this) {
            if (m_Socket != null) {
                try {
                    m_Socket.close();
                }
                catch (IOException ex) {
                }
                finally {
                    m_Socket = null;
                    m_ByteChannel = null;
                }
            }
        }
    }

    @Override
    protected void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
        synchronized (this) {
            // A null socket means an earlier error or close has already disconnected; either
            // condition forces a full reconnect.
            if ((m_Socket == null) || !m_Socket.isConnected()) {
                disconnect();
                connect(connHelper);
            }
        }
    }

    @Override
    protected void sendRequest(IDevice device, ByteBuffer senddata) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP connectiontype = ensureConnection(device);
            try {
                m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);
                // Rewinds so the whole frame, from index zero up to the limit, is written whatever
                // the buffer's position was.
                senddata.position(0);
                while (senddata.hasRemaining()) {
                    // A negative count from the channel is turned into an error instead of looping
                    // forever.
                    if (m_ByteChannel.write(senddata) < 0) {
                        throw new IOException("Write timeout");
                    }
                }
            }
            catch (IOException ioe) {
                disconnect();
                throw ioe;
            }
        }
    }

    @Override
    protected void recvResponse(IDevice device, ByteBuffer recvdata) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP connectiontype = ensureConnection(device);
            try {
                m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);
                // Reads until the buffer's limit is reached, which the abstract client sets to the
                // expected size plus two CRC bytes, so a response that arrives in pieces is
                // assembled here.
                while (recvdata.hasRemaining()) {
                    if (m_ByteChannel.read(recvdata) < 0) {
                        throw new IOException("Read timeout");
                    }
                }
            }
            catch (IOException ioe) {
                disconnect();
                throw ioe;
            }
        }
    }
}
