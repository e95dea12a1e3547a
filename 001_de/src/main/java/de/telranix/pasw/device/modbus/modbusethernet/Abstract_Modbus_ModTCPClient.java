/*
 * Sends Modbus TCP requests for the base class's read and write operations, while subclasses
 * supply the transport through sendBytes, recvBytes and setExtraTimeOut. Each request method locks
 * the instance, clears the two shared buffers and builds the PDU in a byte array. setSendData then
 * puts the 7-byte MBAP header in front of it, and the frame is sent and the reply received. Both
 * frames are logged through ModbusLog, and the reply's function code at offset 7 is checked before
 * data bytes from offset 9 are copied into the caller's buffer. Every IOException is logged once
 * and rethrown.
 */
package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.ModbusLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class Abstract_Modbus_ModTCPClient extends Abstract_Modbus_EthernetBaseClient
{
  /**
   * Incremented before each request is framed, so the first request carries 2. It is read and
   * changed only inside synchronized blocks.
   */
  private short m_TransActID = 1;

  /**
   * These buffers are shared by every request and also handed to ModbusLog, so each method holds
   * the instance lock from clear() until the reply has been copied out.
   */
  private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
  private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);
  private final ModbusLog m_ModbusLog = new ModbusLog(m_SendBuffer, m_RecvBuffer);
  
  public Abstract_Modbus_ModTCPClient(String idString) {
    super(idString);
  }

  /**
   * Writes the MBAP header and then the PDU into m_SendBuffer from index 0, with limit equal to
   * header plus PDU and position left at the limit. The length field carries one plus the PDU size
   * in its low byte only, so the value is right only for PDUs up to 254 bytes. Example: a 5-byte
   * read PDU gives length 6 and limit 12.
   */
  protected ByteBuffer setSendData(short unitID, short transactID, byte[] sendData)
  {
    int sendsize = sendData.length;

    // 7 bytes mbap header followed by modbus payload packet.
    m_SendBuffer.limit(7 + sendsize);
    
    m_SendBuffer.position(0);
                                             // The following byes are the MBAP Header.
    m_SendBuffer.put( (byte)((transactID & 0xff00) >> 8) );  // Transaction ID High byte
    m_SendBuffer.put( (byte)(transactID & 0x00ff)        );  // Transaction ID Low byte
    m_SendBuffer.put( (byte)0x00                         );  // 0x0000 Modbus Protocol Identifier
    m_SendBuffer.put( (byte)0x00                         );  // 0x0000 Modbus Protocol Identifier
    m_SendBuffer.put( (byte)0x00                         );  // Length field (Hi)
    m_SendBuffer.put( (byte)((1+sendsize) & 0x00ff)      );  // Length field (Lo) - UnitId + PDU
    m_SendBuffer.put( (byte)(unitID & 0xff)              );  // UnitId
    // The now following bytes are the MODBUS PDU (Protokol Data Unit)
    m_SendBuffer.put(sendData);
    return m_SendBuffer;
  }


  @Override
  protected void readDataRegisters(IDevice device, ByteBuffer result, byte cmdID, short address, boolean setSizeBit,
                                   String cmdDebugName) throws IOException
  {
    // The lock covers the transaction counter and both buffers, which ModbusLog reads as well.
    synchronized (this) {
      m_SendBuffer.clear();
      m_RecvBuffer.clear();
      try {
        short unitId   = getUnitID(device);
        byte[] sendBuf = new byte[5];
        // The caller's remaining space sets the request size, rounded up to whole registers: 5
        // bytes ask for 3 registers.
        int readsize   = result.remaining(); 
        int readregs   = (readsize+1) / 2;

        sendBuf[0] = cmdID;
        sendBuf[1] = (byte)((address&0xff00)>>8);
        sendBuf[2] = (byte)(address&0x00ff);
        // With setSizeBit the top bit of the quantity field is set, so 3 registers become 0x8003;
        // the mask keeps the value within 16 bits.
        int bitFlag = setSizeBit ? 0x8000 : 0x0000;
        int regs   = (readregs | bitFlag) & 0xFFFF;
        sendBuf[3] = (byte)((regs&0xff00)>>8);
        sendBuf[4] = (byte)(regs&0x00ff);

        m_TransActID++;
        setSendData(unitId, m_TransActID, sendBuf);
        
        sendBytes(device, m_SendBuffer);
        
        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, cmdDebugName);

        //  reading from Modbus
        try {
          recvBytes(device, m_RecvBuffer);
        } catch (IOException ioexc) {
          // Flipping on failure too makes the limit mark the bytes received so far before the
          // outer catch logs the error.
          m_RecvBuffer.flip();
          throw ioexc;
        }
        m_RecvBuffer.flip();

        m_ModbusLog.writeRecvDebugLog(device, cmdDebugName);
        
        //  function code for error checking
        checkModbusException(device, m_RecvBuffer.get(7));

        // The reply has the function code at offset 7 after the 7-byte MBAP header, the byte count
        // at offset 8 and data from offset 9. The copy takes the smaller of the caller's size and
        // the slave's count: if the caller wants 5 and the slave sends 6, 5 are copied.
        int bytecount = readsize;
        int byteCountModbus = ( (m_RecvBuffer.get(8))&(0x00ff) );
        if (byteCountModbus < readsize) {
          // if the slave returns less then we expected
          bytecount = byteCountModbus;
        }

        for(int i=0;i<bytecount;i++) {
          result.put( m_RecvBuffer.get(7+i+2) );
        }
        // After the flip the caller reads the copied bytes from index 0.
        result.flip();
      } catch (IOException ioexc) {
        // Every IOException lands here, including a Modbus exception reply raised by
        // checkModbusException, and is logged before being rethrown.
        m_ModbusLog.logCommunicationException(device, ioexc, null);
        throw ioexc;
      }
    }
  }

  /**
   * Setze Daten in den Parameterbereich. Im Fehlerfall wird eine IOException geworfen.
   *
   * @param device
   * @param address
   * @param values
   * @param extrawait
   * @throws IOException
   */
  @Override
  public void presetMultipleRegister(IDevice device, short address, ByteBuffer values, int extrawait) throws IOException
  {
    synchronized (this) {
      m_SendBuffer.clear();
      m_RecvBuffer.clear();
      // The extra timeout applies to this exchange only; the finally sets it back to 0.
      setExtraTimeOut(extrawait);
      try {

        short unitId = getUnitID(device);
        // values is consumed from its position to its limit, and an odd size gets one zero pad
        // byte. Example: 3 bytes give 2 registers and a 10-byte PDU, while the byte count field
        // still holds 3.
        int writesize = values.remaining();
        int writeregs = (writesize+1)/2;
        int datalength = 6 + writesize;
        if ((writesize%2) != 0) {
          datalength++;
        }

        byte[] sendBuf = new byte[datalength];
        sendBuf[0] = 0x10;

        sendBuf[1] = (byte)((address&0xff00)>>8);
        sendBuf[2] = (byte)(address&0x00ff);
        
        sendBuf[3] = (byte)((writeregs&0xff00)>>8);
        sendBuf[4] = (byte)(writeregs&0x00ff);
        
        sendBuf[5] = (byte)writesize;

        for(int i=0; i < writesize; i++) {
          sendBuf[6+i] = values.get();
        }

        if ((writesize%2) != 0) {
          sendBuf[6+writesize] = 0;
        }

        m_TransActID ++;
        setSendData(unitId, m_TransActID, sendBuf);
        
        sendBytes(device, m_SendBuffer);
        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, "presetMultipleRegister");

        // reading from Modbus
        try {
          recvBytes(device, m_RecvBuffer);
        } catch (IOException ioexc) {
          m_RecvBuffer.flip();
          throw ioexc;
        }
        m_RecvBuffer.flip();
        
        m_ModbusLog.writeRecvDebugLog(device, "presetMultipleRegister");
        
        //  function code for error checking
        checkModbusException(device, m_RecvBuffer.get(7));
        
      } catch (IOException ioexc) {
        m_ModbusLog.logCommunicationException(device, ioexc, null);
        throw ioexc;
      } finally {
        setExtraTimeOut(0);
      }
    }
  }

  /**
   * Schreibt und liest Register in einem Kommando (Function Code 0x17).
   *
   * @param device
   * @param readaddress
   * @param result
   * @param writeaddress
   * @param values
   * @param extrawait
   * @throws IOException
   */
  @Override
  public void readwriteRegister(IDevice device, short readaddress, ByteBuffer result,
          short writeaddress, ByteBuffer values, int extrawait) throws IOException {

      synchronized (this) {

        m_SendBuffer.clear();
        m_RecvBuffer.clear();
        setExtraTimeOut(extrawait);

        try {

          short unitId   = getUnitID(device);
          int readsize   = result.remaining();
          int readregs   = (readsize+1) / 2;

          int writesize  = values.remaining();
          int writeregs  = (writesize+1) / 2;
          // The PDU has 10 fixed bytes (function code, read address and count, write address and
          // count, byte count), then the write data, plus one pad byte when the write size is odd.
          int datalength = 10 + values.remaining();
          if ((writesize%2) != 0) {
            datalength++;
          }

          byte[] sendBuf = new byte[datalength];

          sendBuf[0] = 0x17;

          sendBuf[1] = (byte)((readaddress&0xff00)>>8);
          sendBuf[2] = (byte)(readaddress&0x00ff);
          sendBuf[3] = (byte)((readregs&0xff00)>>8);
          sendBuf[4] = (byte)(readregs&0x00ff);

          sendBuf[5] = (byte)((writeaddress&0xff00)>>8);
          sendBuf[6] = (byte)(writeaddress&0x00ff);
          sendBuf[7] = (byte)((writeregs&0xff00)>>8);
          sendBuf[8] = (byte)(writeregs&0x00ff);

          sendBuf[9] = (byte)writesize;

          for(int i=0; i<writesize; i++) {
            sendBuf[10+i] = values.get();
          }

          if ((writesize%2) != 0) {
            sendBuf[10+writesize] = 0;
          }

          m_TransActID++;
          setSendData(unitId, m_TransActID, sendBuf);

          sendBytes(device, m_SendBuffer);
          m_SendBuffer.position(0);
          m_ModbusLog.writeSendDebugLog(device, "readwriteRegisters");

          //  reading from Modbus
          try {
            recvBytes(device, m_RecvBuffer);
          } catch (IOException ioexc) {
            m_RecvBuffer.flip();
            throw ioexc;
          }
          m_RecvBuffer.flip();

          m_ModbusLog.writeRecvDebugLog(device, "readwriteRegister");
          
          // The byte count is read before the function code is checked; for an exception reply the
          // check below throws before anything is copied.
          int bytecount = readsize;
          int byteCountModbus = ( (m_RecvBuffer.get(8))&(0x00ff) );
          if (byteCountModbus < readsize) {
            // if the slave returns less then we expected
            bytecount = byteCountModbus;
          }

          //  function code for error checking
          checkModbusException(device, m_RecvBuffer.get(7));

          for (int i=0; i<bytecount; i++) {
            result.put( m_RecvBuffer.get(7+i+2) );
          }
          result.flip();

        } catch (IOException ioexc) {
          m_ModbusLog.logCommunicationException(device, ioexc, null);
          throw ioexc;
        } finally {
           setExtraTimeOut(0);
        }
      }
  }


  @Override
  protected void readStatusBits(IDevice device, ByteBuffer result, byte cmdID, short address, short nrdatapoint, String cmdDebugName) throws IOException
  {
    synchronized (this) {

      m_SendBuffer.clear();
      m_RecvBuffer.clear();
      try {
        short unitId   = getUnitID(device);
        byte[] sendBuf = new byte[5];

        sendBuf[0] = cmdID;
        sendBuf[1] = (byte)((address&0xff00)>>8);
        sendBuf[2] = (byte)(address&0x00ff);
        sendBuf[3] = (byte)((nrdatapoint&0xff00)>>8);
        sendBuf[4] = (byte)(nrdatapoint&0x00ff);

        m_TransActID++;
        setSendData(unitId, m_TransActID, sendBuf);

        sendBytes(device, m_SendBuffer);
        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, cmdDebugName);

        // -------- reading from Modbus --------------
        try {
          recvBytes(device, m_RecvBuffer);
        } catch (IOException ioexc) {
          m_RecvBuffer.flip();
          throw ioexc;
        }
        m_RecvBuffer.flip();

        m_ModbusLog.writeRecvDebugLog(device, cmdDebugName);

        //  function code for error checking
        checkModbusException(device, m_RecvBuffer.get(7));

        // Status bits come packed eight per byte, so 10 points need 2 bytes; a smaller count from
        // the slave caps the copy.
        int bytecount = (nrdatapoint+7)/8;
        int byteCountModbus = ( (m_RecvBuffer.get(8))&(0x00ff) );
        if (byteCountModbus < bytecount) {
          // if the slave returns less then we expected
          bytecount = byteCountModbus;
        }

        for(int i=0; i<bytecount; i++) {
          result.put( m_RecvBuffer.get(7+i+2) );
        }
        result.flip();
      } catch (IOException ioexc) {
        m_ModbusLog.logCommunicationException(device, ioexc, null);
        throw ioexc;
      }
   }
 }

}
