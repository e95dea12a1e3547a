/*
 * Base of serial Modbus RTU clients: subclasses supply the line settings (speed, parity, stop
 * bits) and the actual connect and disconnect, while this class frames telegrams without a header
 * and with a trailing 2-byte CRC16. A request is written from index 0 after prepareSendBuffer
 * clears the buffer, and finishSendBuffer then appends the checksum. On receive, the buffer limit
 * covers the protocol part plus the CRC, the protocol is read from index 0, and the CRC is checked
 * in checkResponseModbusData. Closing goes through the release handler, so a client shared by
 * several users stays connected until the last one closes it.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.impl.modbus.clients.AbstractModbusBaseClient;
import de.telranix.pasw.device.impl.modbus.logging.EModbusError;
import de.telranix.pasw.device.impl.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.tools.crc16.CRC16Tools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for ModbusRTU.
 *
 */
public abstract class BaseModbusRTU extends AbstractModbusBaseClient {
    /** Immutable size of crc-checksum part */
    private static final int BYTESIZECRC = 2;

    /** Id-string to identify client */
    private final String m_IdString;

    /*------------------------------------------------------------------------*/

    /**
     * Constructor for derived classes
     *
     * @param idString id of client
     */
    protected BaseModbusRTU(final String idString) {
        // Kept for close(), which passes it to the release handler so the owning map can find its
        // entry.
        m_IdString = idString;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Get bus-speed
     *
     * @return bus speed.
     */
    public abstract int getSpeed();

    /*------------------------------------------------------------------------*/

    /**
     * Get parity
     *
     * @return parity to use
     */
    public abstract Optional<ParityEnum> getParity();

    /*------------------------------------------------------------------------*/

    /**
     * Get number of stopbits
     *
     * @return number of stopbits to use
     */
    public abstract Optional<StopBitsEnum> getStopBits();

    /*------------------------------------------------------------------------*/

    /**
     * Get identstring of client (e.g. port-name etc.)
     *
     * @return identstring of client
     */
    private String getIdString() {
        return m_IdString;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Connect
     *
     * @throws IOException if error is detected
     */
    public abstract void connect() throws IOException;

    /*------------------------------------------------------------------------*/

    /**
     * Disconnect
     */
    protected abstract void disconnect();

    /*------------------------------------------------------------------------*/

    @Override
    public void close() {
        synchronized (this) {
            // Without a registered handler, orElse(true) lets close disconnect at once; with one,
            // the handler decides, e.g. a shared port whose reference count drops from 2 to 1
            // yields false and stays open.
            boolean canClose = getReleaseHandler().map(lstnr -> lstnr.releaseClient(getIdString())).orElse(true);

            if (canClose) {
                // Once released, the handler is dropped, so a later close no longer consults the
                // map.
                clearReleaseHandler();
                disconnect();
            }
        }
    }

    /*------------------------------------------------------------------------*/

    @Override
    protected void prepareSendBuffer(final ByteBuffer sendBuffer, final int requestSize) {
        // There is no RTU header, so the protocol bytes start at position 0 and requestSize is not
        // needed here.
        sendBuffer.clear();
    }

    /*------------------------------------------------------------------------*/

    @Override
    protected void finishSendBuffer(final ByteBuffer sendBuffer) {
        // The checksum is added only after the protocol bytes are in place.
        CRC16Tools.insertCRCToBuffer(sendBuffer);
    }

    /*------------------------------------------------------------------------*/

    @Override
    protected void prepareRecvBuffer(final ByteBuffer recvBuffer, final int expectedResponseProtSize) {
        recvBuffer.clear();
        // Example: 5 expected protocol bytes give a limit of 7, the two extra bytes holding the
        // CRC.
        recvBuffer.limit(expectedResponseProtSize + BYTESIZECRC);
    }

    /*------------------------------------------------------------------------*/

    @Override
    protected int getStartIndexResponseProtocol() {
        // RTU responses carry no header, so the protocol part starts at index 0.
        return 0;
    }

    /*------------------------------------------------------------------------*/

    @Override
    protected void checkResponseFrame(final IDevice device, final ByteBuffer recvBuffer) throws IOException {
        // nothing to do on modrtu
    }

    /*------------------------------------------------------------------------*/

    @Override
    protected void checkResponseModbusData(final IDevice device, final ByteBuffer recvBuffer) throws IOException {
        // The read-only view has its own position and limit, so checking the CRC leaves
        // recvBuffer's position and limit unchanged.
        if (!CRC16Tools.checkCRC(recvBuffer.asReadOnlyBuffer())) {
            String logMessage = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUSRTU_CRCERROR), getUnitIDString(device));
            // The warning adds frame detail to the log, while the exception carries only the
            // shorter log message.
            Logger.getLogger(BaseModbusRTU.class.getName()).log(Level.WARNING, logMessage + " " + ModbusRtuCrcTools.buildInfoForLogCrcError(recvBuffer));
            String message = Bundle.ModbusRTU_CheckSumError();
            throw new ModbusException(message, logMessage);
        }
    }
}
