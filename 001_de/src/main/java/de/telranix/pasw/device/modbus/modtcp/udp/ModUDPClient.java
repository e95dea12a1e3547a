/*
 * Shares one UDP Modbus client per connection ID string across callers, counting references so
 * that the datagram socket is closed only when the last user releases it. getModbusUDP creates and
 * connects a client on first use or reuses the map entry, and close undoes one acquisition. Each
 * request goes out as one datagram, and each reply is read as one datagram whose header length
 * field decides how many bytes reach the caller's buffer. Any I/O failure during an exchange drops
 * the socket.
 */
package de.telranix.pasw.device.modbus.modtcp.udp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.modbus.modtcp.AbstractModTCPClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class ModUDPClient extends AbstractModTCPClient {

    /**
     * Maps each ID string to its live client; this map and every m_RefCounter change are only
     * touched while holding this map's lock.
     */
    private static final Map<String, ModUDPClient> MODBUS_UDPS = new HashMap<String, ModUDPClient>();
    /**
     * Number of getModbusUDP calls not yet matched by close.
     */
    private int m_RefCounter = 0;
    /**
     * Added to the connection type's timeout when setting SO_TIMEOUT, e.g. 1000 + 500 gives a 1500
     * ms receive timeout.
     */
    private int m_ExtraTimeOut = 0;
    private DatagramSocket m_Socket = null;

    protected ModUDPClient(String idString) throws IOException {
        super(idString);
    }

    public static ModUDPClient getModbusUDP(IConnectHelperTCP connTypeProv) throws IOException {
        ModUDPClient result;
        synchronized (MODBUS_UDPS) {
            String idstring = connTypeProv.getIDString();
            ModUDPClient resultTemp = MODBUS_UDPS.get(idstring);

            result = (resultTemp == null) ? createClient(idstring, connTypeProv) : resultTemp;

            result.m_RefCounter++;
        }
        return result;
    }

    /**
     * The client is connected before it enters the map, so if connect throws, the exception
     * propagates and no map entry is left behind.
     */
    private static ModUDPClient createClient(String idstring, IConnectHelperTCP connTypeProv) throws IOException {
        ModUDPClient result = new ModUDPClient(idstring);
        result.connect(connTypeProv);
        MODBUS_UDPS.put(idstring, result);
        return result;
    }

    @Override
    protected void connect(IConnectHelperTCP connHelper) throws IOException {
        synchronized (this) {
            // Any previous socket is closed first, so reconnecting never leaves an open socket
            // without a reference.
            if (m_Socket != null) {
                disconnect();
            }
            m_Socket = connHelper.connectUDP(getInetSocketAddress(connHelper));
        }
    }

    @Override
    protected void setExtraTimeOut(int extraTimeOut) throws IOException {
        synchronized (this) {
            this.m_ExtraTimeOut = extraTimeOut;
        }
    }

    @Override
    protected void initConnection(IDevice device) throws IOException {
        // Not necessary for UDP
    }

    @Override
    public void close() throws IOException {
        synchronized (MODBUS_UDPS) {
            m_RefCounter--;
            // When the last reference is released, the socket is closed and the entry removed, so
            // the next getModbusUDP for this ID creates a new client.
            if (m_RefCounter == 0) {
                disconnect();
                MODBUS_UDPS.remove(getIdString());
            }
        }
    }

    private void disconnect() throws IOException {
        synchronized (this) {
            if (m_Socket != null) {
                try {
                    m_Socket.close();
                } finally {
                    // Reset in finally so the field is null even if close throws, which lets
                    // makeSureConnected open a new socket.
                    m_Socket = null;
                }
            }
        }
    }

    @Override
    protected void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
        synchronized (this) {
            if ((m_Socket == null) || (!m_Socket.isConnected())) {
                disconnect();
                connect(connHelper);
            }
        }
    }

    @Override
    protected void sendRequest(IDevice device, ByteBuffer sendBuffer) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
            try {
                // SO_TIMEOUT governs later receive calls on this socket, so it is refreshed from
                // the device's current timeout on each exchange.
                m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);

                // The datagram is built from the backing array, from index 0 up to limit, so the
                // request must start at array offset 0 and end at limit.
                sendBuffer.position(0);
                byte[] sendBuf = sendBuffer.array();

                DatagramPacket packet = new DatagramPacket(sendBuf, sendBuffer.limit());
                m_Socket.send(packet);
            } catch (IOException ioe) {
                // Dropping the socket on failure makes makeSureConnected create a fresh one before
                // the next exchange.
                disconnect();
                throw ioe;
            }
        }
    }

    @Override
    protected void recvResponse(IDevice device, ByteBuffer recvbuffer) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
            // The receive array is at least as large as the target buffer, so a full-size response
            // fits; a longer datagram is cut to this size by receive().
            byte[] recvBuf = new byte[Math.max(255, recvbuffer.capacity())];
            try {

                m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);

                DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
                m_Socket.receive(packet);

                ByteBuffer recvWrap = ByteBuffer.wrap(recvBuf);
                // Bytes 4 and 5 are read big-endian and masked to an unsigned value, e.g. 0x00
                // 0x06 gives 6. This length is checked against the device before anything is
                // copied.
                int length = recvWrap.getShort(4) & 0xffff;
                checkResponseHeader(device, length);

                // Exactly header size plus length bytes are copied, so any trailing datagram bytes
                // are discarded and limit marks the end of the response.
                recvbuffer.limit(getSizeMODTCPHeader() + length);
                recvbuffer.position(0);
                recvbuffer.put(recvBuf, 0, getSizeMODTCPHeader() + length);
            } catch (IOException ioe) {
                disconnect();
                throw ioe;
            }
        }
    }
}
