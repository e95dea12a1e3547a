/*
 * Sends Modbus read, write and read/write requests and returns the response data into caller
 * buffers, leaving framing, connection and raw I/O to subclass hooks. Each public call builds the
 * request in the shared send buffer: prepareSendBuffer, then unit id, function code and fields,
 * then finishSendBuffer and flip. doModbusTransfer then connects, sends, receives and checks the
 * reply, and extractResponseValues copies the data bytes out. Every request runs while holding the
 * instance monitor because both buffers and the log are shared per instance. Any IOException is
 * logged and rethrown.
 */
package de.telranix.pasw.device.modbus.clients;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusClient;
import de.telranix.pasw.device.modbus.exceptions.ModbusException;
import de.telranix.pasw.device.modbus.logging.EModbusError;
import de.telranix.pasw.device.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.modbus.tools.ModbusLog;
import de.telranix.pasw.device.modbus.tools.ModbusOptionHelper;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractModbusBaseClient implements IModbus, IModbusClient {

    /**
     * Prefix for getUnitIDString; with its "%s %d" format, unit 5 gives " UnitId= 5".
     */
    private static final String UNIT_ID = " UnitId="; 

    /**
     * Modbus function codes, written as the second request byte and compared with the response
     * function code in checkModbusFunctionCode.
     */
    private static final int CMDID_READCOILSTATUS = 1;
    private static final int CMDID_READINPUTSTATUS = 2;
    private static final int CMDID_READHOLDINGREGS = 3;
    private static final int CMDID_READINPUTREGS = 4;
    private static final int CMDID_PRESETMULTIREGS = 16;
    private static final int CMDID_READWRITEREGS = 23;

    /**
     * One request and one response buffer per instance, reused by every call; this is why each
     * request method synchronizes on this.
     */
    private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);
    private final ModbusLog m_ModbusLog;

    public AbstractModbusBaseClient() {
        // The log gets the same buffer objects, so its debug output reflects whatever the current
        // request has written into them.
        m_ModbusLog = new ModbusLog(m_SendBuffer, m_RecvBuffer);
    }

    @Override
    public abstract void close() throws IOException;
    
    protected abstract void sendRequest(IDevice device, ByteBuffer sendBuffer) throws IOException;
    
    protected abstract void recvResponse(IDevice device, ByteBuffer recvBuffer) throws IOException;
    
    /**
     * Request methods that take an extra timeout set it before the transfer and reset it to 0 in a
     * finally block.
     */
    protected abstract void setExtraTimeOut(int timeOutMillis) throws IOException;

    @Override
    public void readHoldingRegister(IDevice device, short address,
            ByteBuffer result) throws IOException {
        readDataRegisters(device, result, (byte) CMDID_READHOLDINGREGS, address, "readHoldingRegister");
    }

    /**
     * As readHoldingRegister; with setSizeBit the register count is sent with bit 0x8000 set.
     */
    public void readHoldingRegister(IDevice device, short address,
            ByteBuffer result, boolean setSizeBit) throws IOException {
        readDataRegisters(device, result, (byte) CMDID_READHOLDINGREGS, address, setSizeBit, "readHoldingRegister");
    }

    private void readDataRegisters(IDevice device, ByteBuffer result, byte cmdID, short address,
            String cmdDebugName) throws IOException {
        readDataRegisters(device, result, cmdID, address, false, cmdDebugName);
    }

    /**
     * Register read shared by holding and input registers: the request size comes from the space
     * left in result, not from a separate count.
     */
    private void readDataRegisters(IDevice device, ByteBuffer result, byte cmdID, short address,
            boolean setSizeBit, String cmdDebugName) throws IOException {
        synchronized (this) {
            try {
                // An odd byte count rounds up to whole registers, e.g. 5 bytes remaining asks for
                // 3 registers.
                final int readsize = result.remaining();
                final int readregs = (readsize + 1) / 2;

                // 6 data bytes: unit id, function code, 2-byte address, 2-byte register count.
                prepareSendBuffer(m_SendBuffer, 6);
                m_SendBuffer.put((byte) (getUnitID(device) & 0xff));
                m_SendBuffer.put(cmdID);
                m_SendBuffer.putShort(address);
                // With setSizeBit the top bit is ORed into the count, e.g. 3 registers are sent as
                // 0x8003.
                m_SendBuffer.putShort((short) ((readregs | (setSizeBit ? 0x8000 : 0)) & 0xffff));
                finishSendBuffer(m_SendBuffer);
                // Flip so the request is readable from position 0 up to the last byte written.
                m_SendBuffer.flip();
                // The expected reply is unit id, function code and byte count (3 bytes) plus 2
                // bytes per register, e.g. 3 registers give 9.
                doModbusTransfer(device, cmdID, cmdDebugName, 3 + readregs * 2);
                extractResponseValues(readsize, result);
            } catch (IOException ioexc) {
                // Logged here, then rethrown so the caller still sees the failure.
                m_ModbusLog.logCommunicationException(device, ioexc, null);
                throw ioexc;
            }
        }
    }

    @Override
    public void presetMultipleRegister(IDevice device, short address,
            ByteBuffer values) throws IOException {
        presetMultipleRegister(device, address, values, 0);
    }

    @Override
    public void presetMultipleRegister(IDevice device, short address,
            ByteBuffer values, int extraTimeOutMillis) throws IOException {
        // Expected reply length passed to doModbusTransfer.
        final int DEBUGSIZE_RESP_PRESET = 6;
        synchronized (this) {
            setExtraTimeOut(extraTimeOutMillis);
            try {
                // Uses limit and rewinds below, so the whole buffer from index 0 is sent whatever
                // its current position.
                final int writesize = values.limit();
                final int writeregs = (writesize + 1) / 2;

                // 7 = unit id, function code, address, register count and byte count, plus the
                // data padded to whole registers.
                prepareSendBuffer(m_SendBuffer, 7 + writeregs * 2);
                m_SendBuffer.put((byte) (getUnitID(device) & 0xff));
                m_SendBuffer.put((byte) CMDID_PRESETMULTIREGS);
                m_SendBuffer.putShort(address);
                m_SendBuffer.putShort((short) writeregs);
                // The byte count holds the unpadded length, while the register count is rounded
                // up.
                m_SendBuffer.put((byte) writesize);
                if (values.position() != 0) {
                    values.rewind();
                }
                m_SendBuffer.put(values);
                // Odd data is padded with one zero byte, e.g. 3 bytes become 2 registers and 4
                // bytes on the wire, with a byte count of 3.
                if (writesize % 2 != 0) {
                    m_SendBuffer.put((byte) 0);
                }
                finishSendBuffer(m_SendBuffer);
                m_SendBuffer.flip();
                doModbusTransfer(device, CMDID_PRESETMULTIREGS, "presetMultipleRegister", DEBUGSIZE_RESP_PRESET);
            } catch (IOException ioexc) {
                m_ModbusLog.logCommunicationException(device, ioexc, null);
                throw ioexc;
            } finally {
                // Runs on success and on failure, so a long timeout does not carry over to the
                // next request.
                setExtraTimeOut(0);
            }
        }
    }

    @Override
    public void readwriteRegister(IDevice device, short readaddress,
            ByteBuffer result, short writeaddress, ByteBuffer values)
            throws IOException {
        readwriteRegister(device, readaddress, result, writeaddress, values, 0);
    }

    @Override
    public void readwriteRegister(IDevice device, short readaddress,
            ByteBuffer result, short writeaddress, ByteBuffer values, int extraTimeOutMillis)
            throws IOException {
        synchronized (this) {
            setExtraTimeOut(extraTimeOutMillis);
            try {
                // Both sizes come from remaining(); unlike presetMultipleRegister, values is not
                // rewound, so only the bytes from its current position are sent.
                final int readsize = result.remaining();
                final int readregs = (readsize + 1) / 2;
                final int writesize = values.remaining();
                final int writeregs = (writesize + 1) / 2;

                // 11 = unit id, function code, read address, read count, write address, write
                // count (2 bytes each) and byte count, plus the padded write data.
                prepareSendBuffer(m_SendBuffer, 11 + writeregs * 2);
                m_SendBuffer.put((byte) (getUnitID(device) & 0xff));
                m_SendBuffer.put((byte) CMDID_READWRITEREGS);
                m_SendBuffer.putShort(readaddress);
                m_SendBuffer.putShort((short) readregs);
                m_SendBuffer.putShort(writeaddress);
                m_SendBuffer.putShort((short) writeregs);
                m_SendBuffer.put((byte) writesize);
                m_SendBuffer.put(values);
                if (writesize % 2 != 0) {
                    m_SendBuffer.put((byte) 0);
                }
                finishSendBuffer(m_SendBuffer);
                m_SendBuffer.flip();
                doModbusTransfer(device, CMDID_READWRITEREGS, "readwriteRegister", 3 + readregs * 2);
                extractResponseValues(readsize, result);
            } catch (IOException ioexc) {
                m_ModbusLog.logCommunicationException(device, ioexc, null);
                throw ioexc;
            } finally {
                setExtraTimeOut(0);
            }
        }
    }

    @Override
    public void readInputRegisters(IDevice device, short address,
            ByteBuffer result) throws IOException {
        readDataRegisters(device, result, (byte) CMDID_READINPUTREGS, address, "readInputRegisters");
    }

    @Override
    public void readCoilStatus(IDevice device, short address, short nrdatapoint,
            ByteBuffer result) throws IOException {
        readStatusBits(device, result, (byte) CMDID_READCOILSTATUS, address, nrdatapoint, "readCoilStatus");
    }

    @Override
    public void readInputStatus(IDevice device, short address, short nrdatapoint,
            ByteBuffer result) throws IOException {
        readStatusBits(device, result, (byte) CMDID_READINPUTSTATUS, address, nrdatapoint, "readInputStatus");
    }

    private void readStatusBits(IDevice device, ByteBuffer result, byte cmdID,
            short address, short nrdatapoint, String cmdDebugName) throws IOException {
        synchronized (this) {
            try {
                // Bits are packed 8 per byte, rounded up, e.g. 10 points need 2 bytes.
                final int readsize = (nrdatapoint + 7) / 8;
                prepareSendBuffer(m_SendBuffer, 6);
                m_SendBuffer.put((byte) (getUnitID(device) & 0xff));
                m_SendBuffer.put(cmdID);
                m_SendBuffer.putShort(address);
                // The request carries the number of points, not bytes.
                m_SendBuffer.putShort(nrdatapoint);
                finishSendBuffer(m_SendBuffer);
                m_SendBuffer.flip();
                doModbusTransfer(device, cmdID, cmdDebugName, 3 + readsize);
                extractResponseValues(readsize, result);
            } catch (IOException ioexc) {
                m_ModbusLog.logCommunicationException(device, ioexc, null);
                throw ioexc;
            }
        }
    }

    /**
     * Takes the slave address from the device's connection type. The assertion is only checked
     * when assertions are enabled; otherwise another connection type fails at the cast.
     */
    protected short getUnitID(IDevice device) {
        IConnectionType connType = device.getConnectionType();
        assert connType instanceof IConnectionTypeBaseModbus : String.format("connection type must be instance of '%s'",
            IConnectionTypeBaseModbus.class.getName());
        IConnectionTypeBaseModbus connTypeModbus = (IConnectionTypeBaseModbus) connType;
        return connTypeModbus.getSlaveAddress();
    }

    protected String getUnitIDString(IDevice device) {
        return String.format("%s %d", UNIT_ID, getUnitID(device));
    }
       
    protected abstract void prepareSendBuffer(ByteBuffer sendBuffer, int bytesForData);
    
    protected abstract void finishSendBuffer(ByteBuffer sendBuffer); 
    
    protected abstract void prepareRecvBuffer(ByteBuffer recvBuffer, int bytesForData);
    
    /**
     * Index in the received frame where the Modbus unit id starts; any bytes before it are
     * subclass framing.
     */
    protected abstract int getStartIndexResponseProtocol();
    
    /**
     * Copies the response data into resultBuffer. It takes the byte-count field at start+2 and
     * copies min(count, readSize) bytes starting at start+3. E.g. start 0, count 6 and readSize 5
     * copy 5 bytes from index 3. resultBuffer must have room for these bytes; it is then flipped
     * for reading.
     */
    private void extractResponseValues(int readSize, ByteBuffer resultBuffer) {
        m_RecvBuffer.position(0);
        int byteCountModbus = m_RecvBuffer.get(getStartIndexResponseProtocol() + 2) & 0xff;
        int bytecount = Math.min(byteCountModbus, readSize);
        int leadingbytes = getStartIndexResponseProtocol() + 3; 
        // Sets the limit first so the bulk put stops after the data bytes.
        m_RecvBuffer.limit(leadingbytes + bytecount);
        m_RecvBuffer.position(leadingbytes);
        resultBuffer.put(m_RecvBuffer);
        resultBuffer.flip();
    }

    /**
     * Runs one exchange in a fixed order: connect, send, receive into a buffer sized by
     * prepareRecvBuffer, then check the reply. The checks read the response at absolute indices,
     * so the receive must have completed first.
     */
    private void doModbusTransfer(IDevice device, int cmdID, String cmdDebugName,
            int expectedResponseSize) throws IOException {
        initConnection(device);
        sendRequest(device, m_SendBuffer);
        // Rewinds the send buffer after sendRequest so the debug log reads the request from its
        // start.
        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, cmdDebugName);
        prepareRecvBuffer(m_RecvBuffer, expectedResponseSize);
        try {
            recvResponse(device, m_RecvBuffer);
        } catch (IOException ioexc) {
            // Flipped even on failure so any partial reply is bounded for the log, which shares
            // this buffer.
            m_RecvBuffer.flip();
            throw ioexc;
        }
        m_RecvBuffer.flip();
        m_ModbusLog.writeRecvDebugLog(device, cmdDebugName);
        // Checks run in order: subclass data check, then unit id (skipped when the option disables
        // Modbus checks), then function code.
        checkResponseModbusData(device, m_RecvBuffer);
        if (!ModbusOptionHelper.isModbusCheckDisabled()) {
            checkModbusReturnUnitID(device);
        }
        checkModbusFunctionCode(device, cmdID);
    }
    
    protected abstract void initConnection(IDevice device) throws IOException; 
    
    protected abstract void checkResponseFrame(IDevice device, ByteBuffer recvBuffer) throws IOException;
    
    protected abstract void checkResponseModbusData(IDevice device, ByteBuffer recvBuffer) throws IOException;

    protected void checkModbusReturnUnitID(IDevice device) throws IOException {
        // The masked byte is 0..255, compared with the configured slave address.
        int recvUnitID = m_RecvBuffer.get(getStartIndexResponseProtocol()) & 0xff;
        if (recvUnitID != getUnitID(device)) {
            String logMsg = String.format("%s [%d instead of %s]", 
                    ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_WRONGSLAVEID),
                    recvUnitID, getUnitIDString(device));
            String msg = Bundle.Modbus_WrongUnitID();
            throw new ModbusException(msg, logMsg);
        }
    }

    protected void checkModbusFunctionCode(IDevice device, int cmdID) throws IOException {
        int respFunctCodeIndex = getStartIndexResponseProtocol() + 1;
        byte fcCode = m_RecvBuffer.get(respFunctCodeIndex);
        // A set top bit marks a Modbus exception reply; the low 7 bits pick the log text, e.g.
        // request 3 with reply 0x83 gives ERR_MODBUS_EXCEPTION, while 0x84 gives the wrong-command
        // variant.
        if ((fcCode & 0x80) == 0x80) {
            String logMsgCaption;
            if ((fcCode & 0x7f) == cmdID) {
                logMsgCaption = ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_EXCEPTION);
            } else {
                logMsgCaption = ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_EXCEPTIONWRONGCMDID);
            }
            String logMsg = String.format("%s [%s]", logMsgCaption, getUnitIDString(device));
            String msg =  String.format("%s%n%s [%s]", 
                    Bundle.Modbus_ErrorOnModbus(),
                    Bundle.Modbus_NoResponseFromSlave(), 
                    getUnitIDString(device)); 
            throw new ModbusException(msg, logMsg);
        } else if (fcCode != cmdID) {
            String logMsg = String.format("%s [%s]", 
                    ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_WRONGCMDID),
                    getUnitIDString(device));
            String msg =  String.format("%s%n[%s]", 
                    Bundle.Modbus_WrongFunctionCode(), 
                    getUnitIDString(device)); 
            throw new ModbusException(msg, logMsg);
        }
    }
}
