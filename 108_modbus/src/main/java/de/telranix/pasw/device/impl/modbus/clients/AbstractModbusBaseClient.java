/*
 * Builds Modbus requests for register reads, register writes, a combined read/write and status-bit
 * reads, runs the exchange through a subclass transport, checks the reply and copies the reply
 * data into the caller's buffer. Each public operation locks the instance, fills the shared send
 * buffer between the subclass hooks prepareSendBuffer and finishSendBuffer, flips it and calls
 * doModbusTransfer, which wraps doModbusTransferInternal with a timer and packet statistics. The
 * internal transfer calls initConnection, sendRequest, prepareRecvBuffer and recvResponse in that
 * order, then checks the frame, data, unit id and function code of the reply. Subclasses supply
 * the framing, the offset where the unit id sits in the receive buffer and the extra timeout,
 * which the write operations set before the exchange and reset to 0 afterwards. Both buffers are
 * reused by every call on one instance, which is why the public operations touch them only inside
 * synchronized(this).
 */
package de.telranix.pasw.device.impl.modbus.clients;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.impl.modbus.exceptions.ModbusReadException;
import de.telranix.pasw.device.impl.modbus.logging.EModbusError;
import de.telranix.pasw.device.impl.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.impl.modbus.statistic.ModbusStatistic;
import de.telranix.pasw.device.impl.modbus.tools.ModbusLog;
import de.telranix.pasw.device.impl.modbus.tools.ModbusOptionHelper;
import de.telranix.pasw.performance.core.performance.api.IMetricTimer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract class to implement IModbus. This class contains the common Modbus
 * functionality and delegates protocol specific methods to "specialised"
 * subclasses.
 *
 */
public abstract class AbstractModbusBaseClient implements IModbus, IModbusClient
{
   private static final String UNIT_ID = " UnitId=";
   private static final String EXCEPTION_CODE = " exception code=";
   /**
    * Name of a system property; the response frame check runs only when this property reads "true"
    * and Modbus checks are not disabled by ModbusOptionHelper.
    */
   private static final String RESPONSE_FRAME_CHECK = "pasw-feature-device-modbus-response-check";

   /**
    * Static and read only in the constructor, so a change affects clients constructed afterwards,
    * not existing ones.
    */
   private static boolean REMOVE_LOG_FORTEST = false;

   /**
    * Function code 0x17 is the standard Modbus read/write multiple registers request.
    */
   private static final int CMDID_READWRITEREGS = 0x17;

   /**
    * Each buffer holds 300 bytes; a request or response that does not fit makes a put throw
    * BufferOverflowException.
    */
   private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
   private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);

   /**
    * Empty when logging was removed for tests; every logging call goes through ifPresent, so an
    * empty value simply skips logging.
    */
   private final Optional<ModbusLog> m_ModbusLog;

   private Optional<IClientReleaseHandler> m_ReleaseHandler = Optional.empty();

   /**
    * Constructor.
    */
   public AbstractModbusBaseClient()
   {
      super();

      // The log is built over the same two buffers, so it reads exactly the frames this client
      // just sent and received.
      m_ModbusLog = REMOVE_LOG_FORTEST ? Optional.empty() : Optional.ofNullable(new ModbusLog(m_SendBuffer, m_RecvBuffer));
   }


   /**
    * Set the internal flag for logging of the modbus transfer for the tests.
    *
    * @param state <code>true</code> - remove modbus logging<br>
    *              <code>false</code> - normal modbus logging
    */
   public static void setRemoveLogForTest(boolean state)
   {
      REMOVE_LOG_FORTEST = state;
   }


   public void setReleaseHandler(IClientReleaseHandler releaseHandler)
   {
      // Passing null leaves no handler, the same state as clearReleaseHandler.
      m_ReleaseHandler = Optional.ofNullable(releaseHandler);
   }

   protected void clearReleaseHandler()
   {
      m_ReleaseHandler = Optional.empty();
   }

   protected Optional<IClientReleaseHandler> getReleaseHandler()
   {
      return m_ReleaseHandler;
   }


   @Override
   public abstract void close() throws IOException;


   protected abstract void sendRequest(IDevice dev, ByteBuffer sendBuffer) throws IOException;


   protected abstract void recvResponse(IDevice dev, ByteBuffer recvBuffer) throws IOException;


   /**
    * The write operations call this with the caller's value before the exchange and with 0 in
    * their finally block.
    */
   protected abstract void setExtraTimeOut(int extraTimeOut) throws IOException;


   @Override
   public void readHoldingRegister(IDevice dev, short address, ByteBuffer result) throws IOException
   {
      readDataRegisters(dev, result, ModbusFunction.ReadHoldingRegisters.getFunctionCode(), address, "readHoldingRegister");
   }


   private void readDataRegisters(IDevice dev,
                                  ByteBuffer result,
                                  byte cmdID,
                                  short address,
                                  String cmdDebugName) throws IOException
   {
      synchronized (this)
      {
         try
         {
            // The request size comes from the space left in result; 5 bytes gives (5 + 1) / 2 = 3
            // registers, and the sixth byte of the reply is later dropped.
            int readsize = result.remaining();
            int readregs = (readsize + 1) / 2;

            // Six bytes: unit id, function code, two address bytes and two register count bytes.
            prepareSendBuffer(m_SendBuffer, 6);
            m_SendBuffer.put((byte)(getUnitID(dev) & 0xFF));
            m_SendBuffer.put(cmdID);
            m_SendBuffer.putShort(address);
            m_SendBuffer.putShort((short)(readregs & 0xFFFF));
            finishSendBuffer(m_SendBuffer);
            m_SendBuffer.flip();

            // A normal reply carries unit id, function code, byte count and two bytes per
            // register, so 3 registers expect 3 + 6 = 9 bytes.
            doModbusTransfer(dev, cmdID, cmdDebugName, 3 + (readregs * 2));
            extractResponseValues(readsize, result);
         }
         catch (IOException ioexc)
         {
            // The exception is logged here and rethrown unchanged, so callers still see the
            // original IOException.
            m_ModbusLog.ifPresent(log -> log.logCommunicationException(dev, ioexc, null));
            throw ioexc; // Last chance for logging of errors.
         }
      }

   }


   public void presetMultipleRegister(IDevice dev, short address, ByteBuffer values) throws IOException
   {
      presetMultipleRegister(dev, address, values, 0);
   }


   @Override
   public void presetMultipleRegister(IDevice dev, short address, ByteBuffer values, int extraTimeOut) throws IOException
   {
      synchronized (this)
      {
         // Called before the try block, so if this throws, nothing is logged and the finally reset
         // to 0 does not run.
         setExtraTimeOut(extraTimeOut);
         try
         {
            // Uses limit rather than remaining, because the data is always sent from index 0; a
            // 5-byte buffer gives 3 registers and a payload size of 7 + 6 = 13.
            int writesize = values.limit();
            int writeregs = (writesize + 1) / 2;

            prepareSendBuffer(m_SendBuffer, 7 + writeregs * 2);
            m_SendBuffer.put((byte)(getUnitID(dev) & 0xFF));
            m_SendBuffer.put(ModbusFunction.PresetMultipleRegister.getFunctionCode());
            m_SendBuffer.putShort(address);
            m_SendBuffer.putShort((short)writeregs);
            m_SendBuffer.put((byte)writesize);
            // After a rewind the data is always copied from index 0 up to the limit, which is what
            // writesize counts.
            if (values.position() != 0)
            {
               values.rewind();
            }
            m_SendBuffer.put(values);
            // An odd byte count is padded with one zero byte so the payload fills whole registers
            // and matches writeregs * 2 reserved in prepareSendBuffer.
            if ((writesize % 2) != 0)
            {
               m_SendBuffer.put((byte)0);
            }
            finishSendBuffer(m_SendBuffer);
            m_SendBuffer.flip();

            // The reply to a multiple register write has six bytes: unit id, function code, start
            // address and register count.
            doModbusTransfer(dev,
                             ModbusFunction.PresetMultipleRegister.getFunctionCode(),
                             "presetMultipleRegister",
                             6);
         }
         catch (IOException ioexc)
         {
            m_ModbusLog.ifPresent(log -> log.logCommunicationException(dev, ioexc, null));
            throw ioexc; // Last chance for logging of errors.
         }
         finally
         {
            // Resetting in finally keeps a long timeout from one write out of later calls, whether
            // the exchange succeeded or failed.
            setExtraTimeOut(0);
         }
      }
   }


   public void presetSingleRegister(IDevice dev, short address, short value) throws IOException
   {
      presetSingleRegister(dev, address, value, 0);
   }


   @Override
   public void presetSingleRegister(IDevice dev, short address, short value, int extraTimeOut) throws IOException
   {
      synchronized (this)
      {
         setExtraTimeOut(extraTimeOut);
         try
         {
            // Six bytes: unit id, function code, two address bytes and the two value bytes.
            prepareSendBuffer(m_SendBuffer, 6);
            m_SendBuffer.put((byte)(getUnitID(dev) & 0xFF));
            m_SendBuffer.put(ModbusFunction.PresetSingleRegister.getFunctionCode());
            m_SendBuffer.putShort(address);
            m_SendBuffer.putShort(value);
            finishSendBuffer(m_SendBuffer);
            m_SendBuffer.flip();

            // The reply echoes the six request bytes.
            doModbusTransfer(dev,
                             ModbusFunction.PresetSingleRegister.getFunctionCode(),
                             "presetSingleRegister",
                             6);
         }
         catch (IOException ioexc)
         {
            m_ModbusLog.ifPresent(log -> log.logCommunicationException(dev, ioexc, null));
            throw ioexc; // Last chance for logging of errors.
         }
         finally
         {
            setExtraTimeOut(0);
         }
      }

   }


   public void readwriteRegister(IDevice dev,
                                 short readaddress,
                                 ByteBuffer result,
                                 short writeaddress,
                                 ByteBuffer values) throws IOException
   {
      readwriteRegister(dev, readaddress, result, writeaddress, values, 0);
   }


   @Override
   public void readwriteRegister(IDevice dev,
                                 short readaddress,
                                 ByteBuffer result,
                                 short writeaddress,
                                 ByteBuffer values,
                                 int extraTimeOut) throws IOException
   {
      synchronized (this)
      {
         setExtraTimeOut(extraTimeOut);
         try
         {
            int readsize = result.remaining();
            int readregs = (readsize + 1) / 2;
            // Unlike presetMultipleRegister, this counts remaining, so values is sent from its
            // current position without a rewind.
            int writesize = values.remaining();
            int writeregs = (writesize + 1) / 2;

            // Eleven header bytes: unit id, function code, read address, read count, write
            // address, write count (two bytes each) and one byte count.
            prepareSendBuffer(m_SendBuffer, 11 + writeregs * 2);
            m_SendBuffer.put((byte)(getUnitID(dev) & 0xFF));
            m_SendBuffer.put((byte)CMDID_READWRITEREGS);
            m_SendBuffer.putShort(readaddress);
            m_SendBuffer.putShort((short)readregs);
            m_SendBuffer.putShort(writeaddress);
            m_SendBuffer.putShort((short)writeregs);
            m_SendBuffer.put((byte)writesize);
            m_SendBuffer.put(values);
            if ((writesize % 2) != 0)
            {
               m_SendBuffer.put((byte)0);
            }
            finishSendBuffer(m_SendBuffer);
            m_SendBuffer.flip();

            // The reply has the read layout: unit id, function code, byte count and two bytes per
            // requested read register.
            doModbusTransfer(dev, CMDID_READWRITEREGS, "readwriteRegister", 3 + readregs * 2);
            extractResponseValues(readsize, result);
         }
         catch (IOException ioexc)
         {
            m_ModbusLog.ifPresent(log -> log.logCommunicationException(dev, ioexc, null));
            throw ioexc; // Last chance for logging of errors.
         }
         finally
         {
            setExtraTimeOut(0);
         }
      }

   }


   @Override
   public void readInputRegisters(IDevice dev, short address, ByteBuffer result) throws IOException
   {
      readDataRegisters(dev, result, ModbusFunction.ReadInputRegisters.getFunctionCode(), address, "readInputRegisters");
   }


   @Override
   public void readCoilStatus(IDevice dev, short address, short nrdatapoint, ByteBuffer result) throws IOException
   {
      readStatusBits(dev, result, ModbusFunction.ReadCoilStatus.getFunctionCode(), address, nrdatapoint, "readCoilStatus");
   }


   @Override
   public void readInputStatus(IDevice dev, short address, short nrdatapoint, ByteBuffer result) throws IOException
   {
      readStatusBits(dev, result, ModbusFunction.ReadInputStatus.getFunctionCode(), address, nrdatapoint, "readInputStatus");
   }


   private void readStatusBits(IDevice dev,
                               ByteBuffer result,
                               byte cmdID,
                               short address,
                               short nrdatapoint,
                               String cmdDebugName) throws IOException
   {
      synchronized (this)
      {
         try
         {
            // Data points are bits packed eight per byte and rounded up, so 10 points give (10 +
            // 7) / 8 = 2 bytes.
            int readsize = (nrdatapoint + 7) / 8;

            prepareSendBuffer(m_SendBuffer, 6);
            m_SendBuffer.put((byte)(getUnitID(dev) & 0xFF));
            m_SendBuffer.put(cmdID);
            m_SendBuffer.putShort(address);
            m_SendBuffer.putShort(nrdatapoint);
            finishSendBuffer(m_SendBuffer);
            m_SendBuffer.flip();

            doModbusTransfer(dev, cmdID, cmdDebugName, 3 + readsize);
            // readsize comes from nrdatapoint, not from the capacity of result, so result must
            // have room for that many bytes or put throws BufferOverflowException.
            extractResponseValues(readsize, result);
         }
         catch (IOException ioexc)
         {
            m_ModbusLog.ifPresent(log -> log.logCommunicationException(dev, ioexc, null));
            throw ioexc; // Last chance for logging of errors.
         }
      }

   }


   protected short getUnitID(IDevice dev)
   {
      IConnectionType connType = dev.getConnectionType();
      // The assert runs only with assertions enabled; otherwise a connection type of another kind
      // fails at the cast with ClassCastException.
      assert (connType instanceof IConnectionTypeBaseModbus) : String.format("connection type must be instance of '%s'", IConnectionTypeBaseModbus.class.getName());
      IConnectionTypeBaseModbus connTypeModbus = (IConnectionTypeBaseModbus)connType;
      return connTypeModbus.getSlaveAddress();
   }


   protected String getUnitIDString(IDevice dev)
   {
      // UNIT_ID already starts with a space and the format adds another before the label.
      return String.format("%s %d", UNIT_ID, getUnitID(dev));
   }


   protected abstract void prepareSendBuffer(ByteBuffer buffer, int size);


   protected abstract void finishSendBuffer(ByteBuffer buffer);


   protected abstract void prepareRecvBuffer(ByteBuffer buffer, int expectedResponseSize);


   /**
    * Offset of the unit id in the receive buffer; the function code follows at +1, the byte count
    * at +2 and the data from +3.
    */
   protected abstract int getStartIndexResponseProtocol();


   /**
    * Can be called for each successful modbus reading functions.
    * <p>
    * The protocol byte <tt>byteCounter</tt> contains the number of bytes
    * transferred in the protocol frame. Since modbus read commands can be
    * asked to read a lesser number of bytes (e.g. by specifying an insufficient
    * amount of space with forw example ByteBuffer.limit()) we may discard the
    * tail of the protocol.
    *
    * @param readSize   Number of bytes restricting the result.
    * @param resultBuffer  The actual result to be filled up by the response data.
    *
    */
   private void extractResponseValues(int readSize, ByteBuffer resultBuffer)
   {
      m_RecvBuffer.position(0);

      // Masking with 0xFF reads the byte count as unsigned, so 200 stays 200 instead of becoming
      // negative.
      int byteCountModbus = m_RecvBuffer.get(getStartIndexResponseProtocol() + 2) & 0xFF;
      // The reply may carry more than the caller asked for; with a byte count of 6 and readSize 5,
      // only 5 bytes are copied.
      int bytecount = Math.min(byteCountModbus, readSize); // Take care of restriction
      int leadingbytes = getStartIndexResponseProtocol() + 3; // Leading bytes if proto before the real data.
      // The limit is set to the end of the wanted data before the position moves to its start, so
      // put copies exactly bytecount bytes.
      m_RecvBuffer.limit(leadingbytes + bytecount); // Point to the end of the real data.
      m_RecvBuffer.position(leadingbytes); // Point to the protocol frame start.
      resultBuffer.put(m_RecvBuffer);
      // After the flip the caller reads from index 0 up to the last copied byte.
      resultBuffer.flip();
   }


   private void doModbusTransfer(IDevice dev,
                                 int cmdID,
                                 String cmdDebugName,
                                 int expectedResponseSize) throws IOException
   {
      String connString = dev.getConnectionType().getConnectionString();
      // The timer may be absent; stopTimer in the finally block receives the Optional either way.
      Optional<IMetricTimer> timer = ModbusStatistic.startTimerModbusTransaction(connString);
      Logger.getLogger(AbstractModbusBaseClient.class.getName()).log(Level.FINE, " +++ " + timer.orElse(null));
      try
      {
         doModbusTransferInternal(dev, cmdID, cmdDebugName, expectedResponseSize);
         ModbusStatistic.logTransferredPackets(connString);
         // After the flip in doModbusTransferInternal the receive limit equals the number of bytes
         // received.
         ModbusStatistic.logReadBytes(connString, m_RecvBuffer.limit());
         ModbusStatistic.logSendBytes(connString, m_SendBuffer.limit());
      }
      catch (ModbusReadException readExc)
      {
         ModbusStatistic.logFailedPackets(connString);
         // For a failed read the statistic uses the byte count that was expected, carried by the
         // exception, not what actually arrived.
         ModbusStatistic.logFailedReadBytes(connString, readExc.getExpectedBytes());
         ModbusStatistic.logFailedSendBytes(connString, m_SendBuffer.limit());
         throw readExc;
      }
      catch (IOException ioExc)
      {
         ModbusStatistic.logFailedPackets(connString);
         ModbusStatistic.logFailedReadBytes(connString, m_RecvBuffer.limit());
         ModbusStatistic.logFailedSendBytes(connString, m_SendBuffer.limit());
         throw ioExc;
      }
      finally
      {
         ModbusStatistic.stopTimer(timer);
      }
   }


   private void doModbusTransferInternal(IDevice dev,
                                         int cmdID,
                                         String cmdDebugName,
                                         int expectedResponseSize) throws IOException
   {
      initConnection(dev);
      sendRequest(dev, m_SendBuffer);
      // sendRequest may move the position; resetting it to 0 keeps the whole frame up to its limit
      // visible to the log and the statistics.
      m_SendBuffer.position(0);
      m_ModbusLog.ifPresent(log -> log.writeSendDebugLog(dev, cmdDebugName));

      prepareRecvBuffer(m_RecvBuffer, expectedResponseSize);
      // Captured before receiving so the expected size can still be reported if recvResponse
      // fails.
      int bytesExpected = m_RecvBuffer.limit();

      try
      {
         recvResponse(dev, m_RecvBuffer);
      }
      catch (ModbusException ioexc)
      {
         // Rethrow the ModbusException unchanged.
         m_RecvBuffer.flip();
         throw ioexc;
      }
      catch (IOException ioexc)
      {
         m_RecvBuffer.flip();
         // Any other I/O failure while receiving is wrapped together with the expected byte count,
         // which doModbusTransfer reports as failed read bytes.
         throw new ModbusReadException(ioexc, bytesExpected);
      }
      m_RecvBuffer.flip();
      m_ModbusLog.ifPresent(log -> log.writeRecvDebugLog(dev, cmdDebugName));

      // The frame check needs both conditions: Modbus checks not disabled and the system property
      // set to "true".
      if (!ModbusOptionHelper.isModbusCheckDisabled() && Boolean.valueOf(System.getProperty(RESPONSE_FRAME_CHECK, "false")))
      {
         checkResponseFrame(dev, m_RecvBuffer);
      }
      // This data check and the function code check below run on every reply, even when Modbus
      // checks are disabled.
      checkResponseModbusData(dev, m_RecvBuffer);

      if (!ModbusOptionHelper.isModbusCheckDisabled())
      {
         checkModbusReturnUnitID(dev);
      }

      checkModbusFunctionCode(dev, cmdID);
   }


   protected abstract void initConnection(IDevice dev) throws IOException;


   protected abstract void checkResponseFrame(IDevice dev, ByteBuffer recvBuffer) throws IOException;


   protected abstract void checkResponseModbusData(IDevice dev, ByteBuffer recvBuffer) throws IOException;


   // we also have to match slaveID!!!
   protected void checkModbusReturnUnitID(IDevice dev) throws IOException
   {
      // Compares the unit id echoed in the reply with the slave address of the device, both read
      // as unsigned values.
      int recvUnitID = m_RecvBuffer.get(getStartIndexResponseProtocol()) & 0xFF;
      if (recvUnitID != getUnitID(dev))
      {
         String logMsg = String.format("%s [%d instead of %s]",
                                       ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_WRONGSLAVEID),
                                       recvUnitID,
                                       getUnitIDString(dev));
         String msg = Bundle.Modbus_WrongUnitID();
         throw new ModbusException(msg, logMsg);
      }
   }


   protected void checkModbusFunctionCode(IDevice dev, int cmdID) throws IOException
   {
      int respFunctCodeIndex = getStartIndexResponseProtocol() + 1;
      int fcCode = m_RecvBuffer.get(respFunctCodeIndex) & 0xFF;
      // An exception reply sets the high bit of the request's function code, so 0x83 answers 0x03:
      // 0x83 & 0x7F = 3 matches.
      if (isModbusException(fcCode) && (fcCode & 0x7F) == cmdID) // Modbus exception detected
      {
         // In an exception reply the byte after the function code holds the exception code.
         Integer exceptionCode = m_RecvBuffer.get(respFunctCodeIndex + 1) & 0xFF;
         createAndThrowExceptionWithExceptionCode(exceptionCode, dev);
      }
      else if (isModbusException(fcCode)) // Exception with a wrong command ID detected
      {
         // The high bit is set but the remaining code differs from the request, so no exception
         // code is read.
         createExceptionIndicatingExceptionWithWrongCmdID(dev);
      }
      else if (fcCode != cmdID) // Wrong command ID detected
      {
         createExceptionForWrongCmdID(dev);
      }
      // All good, no exception indicated so nothing has to be done.
   }


   protected static boolean isModbusException(int fcCode)
   {
      // The high bit 0x80 alone decides; 0x83 returns true and 0x03 returns false.
      return ((fcCode & 0x80) == 0x80);
   }


   protected void createAndThrowExceptionWithExceptionCode(Integer exceptionCode, IDevice dev) throws ModbusException
   {
      // Setup message strings
      String logMsgCaption = String.format("%s (code = %d)",
                                           ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_EXCEPTION),
                                           exceptionCode);
      String logMsg = String.format("%s [%s]", logMsgCaption, getUnitIDString(dev));
      String msg = String.format("%s%n%s[%s] [%s]",
                                 Bundle.Modbus_ErrorOnModbus(),
                                 Bundle.Modbus_ModbusException(),
                                 getExceptionString(exceptionCode),
                                 getUnitIDString(dev));
      // The exception code is attached to the thrown exception so callers can react to the
      // specific code.
      throw new ModbusException(msg, logMsg).setExceptionCode(exceptionCode);
   }


   protected String getExceptionString(int exceptionCode)
   {
      return String.format("%s %d", EXCEPTION_CODE, exceptionCode);
   }


   private void createExceptionIndicatingExceptionWithWrongCmdID(IDevice dev) throws ModbusException
   {
      // Setup message strings
      String logMsgCaption = ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_EXCEPTIONWRONGCMDID);
      String logMsg = String.format("%s [%s]", logMsgCaption, getUnitIDString(dev));
      String msg = String.format("%s%n%s [%s]",
                                 Bundle.Modbus_ErrorOnModbus(),
                                 Bundle.Modbus_NoResponseFromSlave(),
                                 getUnitIDString(dev));
      // Setup exception with a suitable message strings and throw it.
      throw new ModbusException(msg, logMsg);
   }


   private void createExceptionForWrongCmdID(IDevice dev) throws ModbusException
   {
      // Setup message strings
      String logMsg = String.format("%s [%s]",
                                    ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUS_WRONGCMDID),
                                    getUnitIDString(dev));
      String msg = String.format("%s%n[%s]", Bundle.Modbus_WrongFunctionCode(), getUnitIDString(dev));
      // Setup exception with a suitable message strings and throw it.
      throw new ModbusException(msg, logMsg);
   }
}
