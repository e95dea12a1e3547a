/*
 * Builds and checks Modbus frames for an Ethernet transport where a 16-bit CRC travels with the
 * protocol data and there is no header. On sending, the buffer is cleared before the base client
 * fills it and the CRC is appended once it is complete. On receiving, the buffer is limited to the
 * expected protocol size plus the CRC, the protocol data starts at index 0, and the only check is
 * the CRC. A CRC mismatch throws a ModbusException that carries both a localized message and a log
 * message naming the unit.
 */
package de.telranix.pasw.device.impl.modbus.modbusoverethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.impl.modbus.logging.EModbusError;
import de.telranix.pasw.device.impl.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusEthernetBaseClient;
import de.telranix.pasw.tools.crc16.CRC16Tools;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractModbusoverethernetClient extends AbstractModbusEthernetBaseClient {
    
    public AbstractModbusoverethernetClient(String idString) {
        super(idString);
    }
    
    /**
     * Length of the CRC that follows the protocol data in every response.
     */
    private static final int BYTESIZE_CRC = 2;
    
    
    @Override
    protected void prepareSendBuffer(ByteBuffer sendBuffer, int protocolSize) {
        sendBuffer.clear();
    }
    
    @Override
    protected void finishSendBuffer(ByteBuffer sendBuffer) {
        CRC16Tools.insertCRCToBuffer(sendBuffer);
    }
    
    @Override
    protected void prepareRecvBuffer(ByteBuffer recvBuffer, int expectedResponseProtSize) {
        recvBuffer.clear();
        // The limit stops the read just after the CRC; for example, an expected size of 5 gives a
        // limit of 7.
        recvBuffer.limit(expectedResponseProtSize + BYTESIZE_CRC);
    }
    
    @Override
    protected void checkResponseFrame(IDevice device, ByteBuffer recvBuffer) throws IOException { }
    
    @Override
    protected int getStartIndexResponseProtocol() {
        return 0;
    }
    
    @Override
    protected void checkResponseModbusData(IDevice device, ByteBuffer recvBuffer) throws IOException {
        checkModbusCRC(device, recvBuffer);
    }
    
    private void checkModbusCRC(IDevice device, ByteBuffer recvBuffer) throws IOException  {
        // A read-only view lets the CRC check read the bytes without moving recvBuffer's position
        // or limit.
        if (!CRC16Tools.checkCRC(recvBuffer.asReadOnlyBuffer())) {
            String logMessage = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUSOVERTCP_CRCERROR), getUnitIDString(device));
            String message = Bundle.ModbusOverEthernet_CheckSumError();
            throw new ModbusException(message, logMessage);
        }
    }
    
    
}
