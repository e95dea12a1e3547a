/*
 * Carries the CRC-framed Modbus data over one TCP socket per client. Every operation locks on the
 * client instance, so connect, timeout changes, send, receive and close on the shared socket never
 * interleave. Each send and receive uses the connection type's timeout plus the extra timeout.
 * Closing is gated by an optional release handler, so one client can outlive a single user.
 */
package de.telranix.pasw.device.impl.modbus.modbusoverethernet.tcp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.modbusoverethernet.AbstractModbusoverethernetClient;
import de.telranix.pasw.device.impl.modbus.socketstcp.TCPSocket;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ModbusOverethernetTCPClient extends AbstractModbusoverethernetClient {
    
    /**
     * Added to the connection type's timeout on every send and receive; it stays 0 until
     * setExtraTimeOut is called.
     */
    private int m_ExtraTimeOut = 0;
    
    private final TCPSocket m_TCPSocket = new TCPSocket();
    
    
    public ModbusOverethernetTCPClient(String idstring) {
        super(idstring);
    }

    @Override
    protected void connect(IConnectHelperTCP connHelper) throws IOException {
        synchronized(this) {
            m_TCPSocket.connect(connHelper);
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
    public void close()  throws IOException {
        synchronized(this) {
            // With no release handler the client closes. If there is one, its releaseClient result
            // decides, and on false both the handler and the connection are kept.
            boolean canClose = getReleaseHandler().map(lstnr -> lstnr.releaseClient(getIdString())).orElse(true);
            if (canClose) {
                clearReleaseHandler();
                m_TCPSocket.disconnect();
            }
        }
    }

    @Override
    protected void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
        synchronized(this) {
            m_TCPSocket.makeSureConnected(connHelper);
        }
    }

    @Override
    protected void sendRequest(IDevice device, ByteBuffer sendData) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
            // Rewinds so the send starts at the first byte of the frame, wherever writing left the
            // position.
            sendData.position (0);
            m_TCPSocket.sendData(sendData, conType.getTimeout() + m_ExtraTimeOut);
        }
    }

    @Override
    protected void recvResponse(IDevice device, ByteBuffer recvData) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
            // Rewinds so received bytes land from index 0, where the protocol data starts.
            recvData.position(0);
            m_TCPSocket.recvData(recvData, conType.getTimeout() + m_ExtraTimeOut);
        }
    }
    
}
