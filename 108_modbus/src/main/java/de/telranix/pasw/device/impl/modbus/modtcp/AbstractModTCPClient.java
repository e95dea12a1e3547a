package de.telranix.pasw.device.impl.modbus.modtcp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.impl.modbus.logging.EModbusError;
import de.telranix.pasw.device.impl.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusEthernetBaseClient;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Provides the functionality for MODTCP access to Modbus-components.
 *
 */
public abstract class AbstractModTCPClient extends AbstractModbusEthernetBaseClient {
    /** Size of protocol-header */
    private static final int SIZEMODTCPHEADER = 6;

    /** Next transaction-id to use */
    private short m_TransActID;

    /*------------------------------------------------------------------------*/

    /**
     * Constructor
     *
     * @param idString id-string of client
     */
    public AbstractModTCPClient(String idString) {
        super(idString);
        // Starts at 1, so the first request actually goes out with id 2.
        m_TransActID = 1;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Get transaction-id to send requests with
     *
     * @return id
     */
    private short getTransActID() {
        // Returns the id of the last prepared request without advancing it. checkResponseFrame
        // relies on this, so a request and its response check must not be interleaved with another
        // prepareSendBuffer.
        synchronized (this) {
            return m_TransActID;
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Get next transaction-id to send requests with
     *
     * @return id
     */
    private short getNextTransActID() {
        // Advances the id under the same lock as the getter. The short wraps from 32767 to -32768
        // and keeps counting up; when it reaches 0 it skips to 1, so 0 is never handed out.
        synchronized (this) {
            m_TransActID++;
            if (m_TransActID == 0) {
                m_TransActID = 1;
            }

            return m_TransActID;
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Prepare sendbuffer for sending a request
     *
     * @param sendBuffer buffer to prepare for send
     * @param protocolSize size of protocol-portion to send
     */
    @Override
    protected void prepareSendBuffer(final ByteBuffer sendBuffer, final int protocolSize) {
        // A new id is drawn for every request, before the buffer is reset and the header is
        // written.
        short transActID = getNextTransActID();
        sendBuffer.clear();

        // we have to take care of the MODTCPHEADER
        sendBuffer.putShort(transActID); // transactidentifier
        // Protocol id is always 0 for Modbus.
        sendBuffer.putShort((short) 0); // protocolidentifier
        sendBuffer.put((byte) 0); // length
        sendBuffer.put((byte) (protocolSize & 0xff)); // length
    }

    /*------------------------------------------------------------------------*/

    /**
     * Finalize sendbuffer for sending a request
     *
     * @param sendBuffer buffer to finalize for send
     */
    @Override
    protected void finishSendBuffer(final ByteBuffer sendBuffer) {
        // nothing to do on modtcp
    }

    /*------------------------------------------------------------------------*/

    /**
     * Prepare buffer for receiving a response
     *
     * @param recvBuffer buffer to prepare for recv
     * @param expectedResponseProtSize expected size of protocol-portion of response
     */
    @Override
    protected void prepareRecvBuffer(final ByteBuffer recvBuffer, final int expectedResponseProtSize) {
        // Example: an expected protocol portion of 5 bytes gives a limit of 6 + 5 = 11.
        recvBuffer.clear();
        recvBuffer.limit(SIZEMODTCPHEADER + expectedResponseProtSize);
    }

    /*------------------------------------------------------------------------*/

    /**
     * Check response-buffer for "frame correctness". E.g. crc or transaction-id
     *
     * @param device device the response came from
     * @param recvBuffer filled receive-buffer
     * @throws IOException if error is detected
     */
    @Override
    protected void checkResponseFrame(final IDevice device, final ByteBuffer recvBuffer) throws IOException {
        // Both sides are signed shorts widened to int, so ids in the negative range after
        // wraparound still compare equal.
        int recvTransactID = recvBuffer.getShort(0);

        if (recvTransactID != getTransActID()) {
            String logMessage = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODTCP_TRANSACTID), getUnitIDString(device));
            String message = Bundle.ModTCP_WrongTransActIDReturned();
            throw new ModbusException(message, logMessage);
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Returns the start index of the Modbus-Protocol in the recv-buffer
     *
     * @return the start index of the Modbus-Protocol
     */
    @Override
    protected int getStartIndexResponseProtocol() {
        return SIZEMODTCPHEADER;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Check response-buffer for "data-correctness". E.g. SLAVE_BUSY
     *
     * @param device device the response came from
     * @param recvBuffer filled receive-buffer with correct length (for modbus-protocol without modbus-frame elements)
     * @throws IOException if error is detected
     */
    @Override
    protected void checkResponseModbusData(final IDevice device, final ByteBuffer recvBuffer) throws IOException {
        // nothing to do on modtcp
    }

    /*------------------------------------------------------------------------*/

    /**
     * Get size of MODTCP-header
     *
     * @return the size of MODTCP-header
     */
    protected int getSizeMODTCPHeader() {
        return SIZEMODTCPHEADER;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Check response header for invalid content e.g. invalid length
     *
     * @param device used device to report error
     * @param length modbus-protocol-portion length of response
     * @throws IOException if error is detected
     */
    protected void checkResponseHeader(final IDevice device, final int length) throws IOException {
        // A zero length means there is no protocol portion to read, so the frame is rejected
        // before any further receive.
        if (length == 0) {
            String logMsg = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODTCP_HEADERLENGTHZERO), getUnitIDString(device));
            String msg = Bundle.ModTCP_HeaderLengthZero();
            throw new ModbusException(msg, logMsg);
        }
    }
}
