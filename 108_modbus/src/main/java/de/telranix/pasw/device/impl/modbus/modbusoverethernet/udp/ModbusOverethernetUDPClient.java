/*
 * Carries Modbus requests over a UDP socket, with the same locking, summed timeouts and
 * release-gated close as the TCP client, but close declares no IOException. Sending hands the
 * socket the buffer's backing array and limit. Receiving reads one datagram into a scratch array,
 * takes the payload length from the 6-byte header, validates it, and only then copies header plus
 * payload into recvData. A bad length therefore leaves recvData untouched.
 */
package de.telranix.pasw.device.impl.modbus.modbusoverethernet.udp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.modbusoverethernet.AbstractModbusoverethernetClient;
import de.telranix.pasw.device.impl.modbus.socketsudp.UDPSocket;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ModbusOverethernetUDPClient extends AbstractModbusoverethernetClient {
    
    private int m_ExtraTimeOut = 0;
    
    private final UDPSocket m_UDPSocket = new UDPSocket();
    
    
    public ModbusOverethernetUDPClient (String idstring) {
        super(idstring);
    }

    @Override
    protected void connect(IConnectHelperTCP connHelper) throws IOException {
        synchronized(this) {
            m_UDPSocket.connect(connHelper);
        }
    }

    @Override
    protected void setExtraTimeOut(int extraTimeOut) throws IOException {
        synchronized (this) {
            m_ExtraTimeOut = extraTimeOut;
        }
    }

    @Override
    protected void initConnection(IDevice device) throws IOException { }

    @Override
    public void close()  {
        synchronized(this) {
            boolean canClose = getReleaseHandler().map(lstnr -> lstnr.releaseClient(getIdString())).orElse(true);
            if (canClose) {
                clearReleaseHandler();
                m_UDPSocket.disconnect();
            }
        }
    }

    @Override
    protected void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
        synchronized(this) {
            m_UDPSocket.makeSureConnected(connHelper);
        }
    }

    @Override
    protected void sendRequest(IDevice device, ByteBuffer sendBuffer) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
            sendBuffer.position(0);
            // Bytes 0 to limit-1 of the backing array are sent; array() needs a writable,
            // array-backed buffer and throws otherwise.
            m_UDPSocket.sendData(sendBuffer.array(), sendBuffer.limit(), conType.getTimeout() + m_ExtraTimeOut);
        }
    }

    @Override
    protected void recvResponse(IDevice device, ByteBuffer recvData) throws IOException {
        synchronized(this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
            // Scratch array, so the header's length may claim at most 254 bytes after the 6-byte
            // header.
            byte[] recvBuf = new byte[260];
            m_UDPSocket.recvData(recvBuf, conType.getTimeout() + m_ExtraTimeOut);
            // payload length from header bytes 4 and 5
            short length = (short)(((recvBuf[4] & 0xFF) << 8) + (recvBuf[5] & 0xFF));

            // Rejects zero or negative lengths and frames that would overrun either array. For
            // example, length 12 gives an 18-byte frame, which must fit in both 260 bytes and
            // recvData's capacity.
            if (length <= 0 || 6 + length > recvBuf.length || 6 + length > recvData.capacity())
                throw new IOException("Invalid Mod/TCP-Header");
            recvData.position(0);
            // The limit marks the frame end at 6 + length; put then leaves the position there, so
            // a reader must rewind first.
            recvData.limit(6 + length);
            recvData.put(recvBuf, 0, 6 + length);
        }
    }

}
