package de.telranix.pasw.device.impl.modbus.modtcp.tcp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.modtcp.AbstractModTCPClient;
import de.telranix.pasw.device.impl.modbus.socketstcp.TCPSocket;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Provides the functionality for MODTCP access to MODTCP-components.
 *
 */
public class ModTCPClient extends AbstractModTCPClient {
    /** Timeout extra time (waiting for more data -> telegram fragmentation) */
    private int m_ExtraTimeOut = 0;

    /** socketwrapper */
    private final TCPSocket m_TCPSocket = new TCPSocket();

    /*------------------------------------------------------------------------*/

    /**
     * Constructor
     *
     * @param idString id-string of client to identify client for logging
     */
    public ModTCPClient(final String idString) {
        super(idString);
    }

    /*------------------------------------------------------------------------*/

    /**
     * Connect client to a device, with waiting and repeating until connection is set up or timeout is reached
     *
     * @param connTypeProv the connect-helper to use for connect
     * @throws IOException if error is detected
     */
    @Override
    protected void connect(final IConnectHelperTCP connTypeProv) throws IOException {
        // Socket operations lock on this client, so connect, send, receive and close do not
        // overlap.
        synchronized (this) {
            m_TCPSocket.connect(connTypeProv);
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
    public void close() throws IOException {
        synchronized (this) {
            // With a release handler, the socket is only disconnected once the handler reports the
            // last user gone. Without one, the client closes directly.
            boolean canClose = getReleaseHandler().map(lstnr -> lstnr.releaseClient(getIdString())).orElse(true);

            if (canClose) {
                // Cleared before disconnecting, so a repeated close does not decrement the map's
                // reference count again.
                clearReleaseHandler();
                m_TCPSocket.disconnect();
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
            m_TCPSocket.makeSureConnected(connHelper);
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Sends a telegram
     *
     * @param device used device to communicate with
     * @param sendData send-buffer
     * @throws IOException if an error is detected
     * @see java.nio.ByteBuffer
     */
    @Override
    protected void sendRequest(final IDevice device, final ByteBuffer sendData) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);

            // Rewinds the buffer so that everything from the start of the header up to the limit
            // is sent.
            sendData.position(0);
            m_TCPSocket.sendData(sendData, conType.getTimeout() + m_ExtraTimeOut);
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Recvs a telegram
     *
     * @param device used device to communicate with
     * @param recvData receive-buffer (and excepted length)
     * @throws IOException if an error is detected
     *
     * @see java.nio.ByteBuffer
     */
    @Override
    protected void recvResponse(final IDevice device, final ByteBuffer recvData) throws IOException {
        synchronized (this) {
            IConnectionTypeModbusBaseTCP conType = ensureConnection(device);

            // First reads exactly the 6-byte header. The length field in it says how much more
            // follows.
            recvData.position(0);
            recvData.limit(getSizeMODTCPHeader());
            m_TCPSocket.recvData(recvData, conType.getTimeout() + m_ExtraTimeOut);

            // Bytes 4-5 are the big-endian length. Masking reads them unsigned, in the range
            // 0..65535.
            int length = recvData.getShort(4) & 0xffff;

            checkResponseHeader(device, length);

            // Rejects frames that would not fit the caller's buffer before the limit is raised
            // past capacity.
            if (getSizeMODTCPHeader() + length > recvData.capacity()) {
                throw new IOException(String.format("Invalid response length [%d]", length));
            }

            // Example: a length field of 0x0007 gives a limit of 6 + 7 = 13, and the second read
            // fills the buffer up to it.
            recvData.limit(getSizeMODTCPHeader() + length);
            m_TCPSocket.recvData(recvData, conType.getTimeout() + m_ExtraTimeOut);
        }
    }
}
