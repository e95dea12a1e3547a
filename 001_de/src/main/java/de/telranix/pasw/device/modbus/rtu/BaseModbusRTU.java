/*
 * Frames RTU messages. Requests and responses carry no header, so protocol data starts at index 0,
 * and every frame ends in a two-byte CRC that is appended on send and verified on receive.
 */
package de.telranix.pasw.device.modbus.rtu;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.clients.AbstractModbusBaseClient;
import de.telranix.pasw.device.modbus.exceptions.ModbusException;
import de.telranix.pasw.device.modbus.logging.EModbusError;
import de.telranix.pasw.device.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.modbus.tools.CRC16Tools;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Modbus RTU Baseclass
 *
 */
public abstract class BaseModbusRTU extends AbstractModbusBaseClient {
    // --------------- fields --------------

    private final static int BYTESIZECRC = 2;

    // --------------- constructors --------------
    protected BaseModbusRTU() {
    }
    // --------------- methods --------------
    @Override
    protected void prepareSendBuffer(ByteBuffer sendBuffer, int requestSize) {
        // Set Position to 0 and Limit to capacity
        sendBuffer.clear();
    }

    @Override
    protected void finishSendBuffer(ByteBuffer sendBuffer) {
        // insert CRC to the end
        CRC16Tools.insertCRCToBuffer(sendBuffer);
    }

    /**
     * The receive limit is the expected response size plus the 2 CRC bytes, e.g. 5 expected bytes
     * give a limit of 7, which is how many bytes a byte-wise reader fills.
     */
    @Override
    protected void prepareRecvBuffer(ByteBuffer recvBuffer, int expectedResponseProtSize) {
        // Set Position to 0 and Limit to capacity
        recvBuffer.clear();
        // Set Limit to expected Responsesize + CRC size
        recvBuffer.limit(expectedResponseProtSize + BYTESIZECRC);
    }

    /**
     * No frame-level check is done here; the only validation is the CRC test in
     * checkResponseModbusData.
     */
    @Override
    protected void checkResponseFrame(IDevice device, ByteBuffer recvBuffer) throws IOException {
    }

    @Override
    protected int getStartIndexResponseProtocol() {
        return 0;
    }
    /**
     * The CRC is checked on a read-only view that has its own position and limit, so the caller's
     * buffer is left as it is. A mismatch raises ModbusException with the unit ID in the log text.
     */
    @Override
    protected void checkResponseModbusData(IDevice device, ByteBuffer recvBuffer) throws IOException {
        // check checksum
        if (!CRC16Tools.checkCRC(recvBuffer.asReadOnlyBuffer())) {
            String logMessage = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUSRTU_CRCERROR),
                    getUnitIDString(device));
            String message = Bundle.ModbusRTU_CheckSumError();
            throw new ModbusException(message, logMessage);
        }
    }

}
