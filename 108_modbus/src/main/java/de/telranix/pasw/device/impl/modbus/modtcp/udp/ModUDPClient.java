package de.telranix.pasw.device.impl.modbus.modtcp.udp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.modtcp.AbstractModTCPClient;
import de.telranix.pasw.device.impl.modbus.sockets.ISocketListener;
import de.telranix.pasw.device.impl.modbus.socketsudp.UDPSocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Provides the functionality for MODTCP access over UDP to MODTCP-components.
 *
 */
public class ModUDPClient extends AbstractModTCPClient {
    /** Control for sockets */
    private static Optional<ISocketListener> SOCKETCONTROL = Optional.empty();

    /** Timeout extra time (waiting for more data -> telegram fragmentation) */
    private int m_ExtraTimeOut = 0;

    /** Socket Wrapper */
    private final UDPSocket m_UDPSocket = new UDPSocket(SOCKETCONTROL);

    /*------------------------------------------------------------------------*/

    /**
     * Constructor
     *
     * @param idString id-string of client to identify client for logging
     */
    public ModUDPClient(final String idString) {
        super(idString);
    }

    /*------------------------------------------------------------------------*/

    /**
     * Set socket control.
     *
     * @param control control for sockets
     */
    public static void setSocketControl(ISocketListener control) {
        // Null is stored as an empty Optional.
        SOCKETCONTROL = Optional.ofNullable(control);
    }

    /*------------------------------------------------------------------------*/

    /**
     * Connect client to a device, with waiting and repeating until connection is set up or timeout is reached
     *
     * @param connHelper the connhelper to use
     * @throws IOException if error is detected
     */
    @Override
    protected void connect(final IConnectHelperTCP connHelper) throws IOException {
        synchronized (this) {
            m_UDPSocket.connect(connHelper);
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Sets extra-timeout if using a slower transfer e.g. GPRS
     *
     * @param extraTimeOut the extra time in ms for waiting for a answer
     * @throws IOException if error is detected
     */
    @Override
    protected void setExtraTimeOut(final int extraTimeOut) throws IOException {
        synchronized (this) {
            m_ExtraTimeOut = extraTimeOut;
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Init the plurality of connects e.g. enable a router
     *
     * @param device used device to communicate with
     * @throws IOException if an error is detected
     */
    @Override
    protected void initConnection(final IDevice device) throws IOException {
        // nothing to do
    }

    /*------------------------------------------------------------------------*/

    @Override
    public void close() {
        synchronized (this) {
            // With a release handler, the socket is only disconnected once the handler reports the
            // last user gone. Without one, the client closes directly.
            boolean canClose = getReleaseHandler().map(lstnr -> lstnr.releaseClient(getIdString())).orElse(true);

            if (canClose) {
                // Cleared before disconnecting, so a repeated close does not decrement the map's
                // reference count again.
                clearReleaseHandler();
                m_UDPSocket.disconnect();
            }
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * If not already a valid connection exists, this routine tries to create it
     *
     * @param connHelper connHelper for connect operation
     * @throws IOException if error is detected
     */
    @Override
    protected void makeSureConnected(final IConnectHelperTCP connHelper) throws IOException {
        synchronized (this) {
            m_UDPSocket.makeSureConnected(connHelper);
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Sends a telegram
     *
     * @param device used device to communicate with
     * @param sendBuffer send-buffer
     * @throws IOException if an error is detected
     * @see java.nio.ByteBuffer
     */
    @Override
    protected void sendRequest(final IDevice device, final ByteBuffer sendBuffer) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);

            sendBuffer.position(0);
            // Sends the backing array from index 0 to the limit, so the buffer must be
            // array-backed with the frame starting at index 0.
            m_UDPSocket.sendData(sendBuffer.array(), sendBuffer.limit(), conType.getTimeout() + m_ExtraTimeOut);
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Recvs a telegram
     *
     * @param device used device to communicate with
     * @param recvbuffer receive-buffer (and excepted length)
     * @throws IOException if an error is detected
     * @see java.nio.ByteBuffer
     */
    @Override
    protected void recvResponse(final IDevice device, final ByteBuffer recvbuffer) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);

            // the whole datagram is received at once and copied into the target buffer
            byte[] recvBuf = new byte[260];
            // A fresh zeroed array per call. Any bytes the datagram does not fill stay 0, so a
            // datagram shorter than the header yields length 0 and is rejected.
            m_UDPSocket.recvData(recvBuf, conType.getTimeout() + m_ExtraTimeOut);
            ByteBuffer recvWrap = ByteBuffer.wrap(recvBuf);
            // Bytes 4-5 are the big-endian length. Masking reads them unsigned, in the range
            // 0..65535.
            int length = recvWrap.getShort(4) & 0xffff;

            checkResponseHeader(device, length);

            int frameSize = getSizeMODTCPHeader() + length;
            // The frame must fit both the 260-byte datagram array and the caller's buffer.
            // Example: length 7 gives frameSize 13, which passes; length 255 gives 261, which is
            // rejected.
            if (frameSize > recvBuf.length || frameSize > recvbuffer.capacity()) {
                throw new IOException(String.format("Invalid response length [%d]", length));
            }

            // Limit is set before the copy so put stays within bounds. Afterwards the position is
            // at the end of the frame.
            recvbuffer.limit(getSizeMODTCPHeader() + length);
            recvbuffer.position(0);
            recvbuffer.put(recvBuf, 0, getSizeMODTCPHeader() + length);
        }
    }
}
