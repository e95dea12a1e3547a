/*
 * Sends the same Modbus operations as bare frames made of unit id, function code, PDU and CRC16,
 * with no MBAP header, over a transport supplied by subclasses. Each method locks the instance and
 * builds the request in the shared m_SendBuffer, where putShort writes fields big-endian.
 * CRC16Tools adds the CRC, the frame is sent, and m_RecvBuffer is limited to the expected reply
 * length before recvBytes runs. The reply's function code at offset 1 is checked first and the CRC
 * second; then data bytes from offset 3 are copied into the caller's buffer. Failures are logged
 * through ModbusLog and rethrown.
 */
package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.CRC16Tools;
import de.telranix.pasw.device.modbus.ModbusLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class Abstract_Modbus_ModbusOverEthernetClient extends Abstract_Modbus_EthernetBaseClient
{
  private static final String CRC_ERROR = "CRC Fehler";

  /**
   * These buffers are shared between calls and given to ModbusLog, so all access to them happens
   * inside synchronized(this).
   */
  private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
  private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);
  private final ModbusLog m_ModbusLog = new ModbusLog(m_SendBuffer, m_RecvBuffer);
  
  public Abstract_Modbus_ModbusOverEthernetClient(String idString) {
    super(idString);
  }

  @Override
  protected void readDataRegisters(IDevice device, ByteBuffer result, byte cmdID, short address, boolean setSizeBit,
                                                                    String cmdDebugName) throws IOException
  {
    synchronized (this) {
      try {

        int readsize = result.remaining();
        int readregs = (readsize+1) / 2;

        m_SendBuffer.clear();
        // The frame starts with the low byte of the unit id; it carries no transaction id.
        m_SendBuffer.put( (byte)(getUnitID(device)&0xff) );
        m_SendBuffer.put(cmdID);
        m_SendBuffer.putShort(address);
        int bits = setSizeBit ? 0x8000 : 0x0000;
        int regs = (readregs | bits) & 0xFFFF;
        m_SendBuffer.putShort( (short) regs);
        CRC16Tools.insertCRCToBuffer(m_SendBuffer);

        m_SendBuffer.flip();
        sendBytes(device, m_SendBuffer);

        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, cmdDebugName);

        //  lesen vom Modbus
        m_RecvBuffer.clear();

        // 3 Bytes Header, <readregisters*2> Datenbytes, 2 Bytes CRC
        m_RecvBuffer.limit((5+(readregs*2)));

        // The limit set above makes room for 3 header bytes, 2 bytes per register and 2 CRC bytes:
        // 5 requested bytes give 3 registers and an 11-byte reply.
        try {
          recvBytes(device, m_RecvBuffer);
        } catch (IOException ioexc) {
          m_RecvBuffer.flip();
          throw ioexc;
        }
        m_RecvBuffer.flip();

        m_ModbusLog.writeRecvDebugLog(device, cmdDebugName);
        
        //  function code for error checking
        checkModbusException(device, m_RecvBuffer.get(1));

        //  CRC over entire message
        checkModbusCRC();

        // The explicit limit and position set below select only the data bytes after unit id,
        // function code and byte count. The copy size is the smaller of the caller's space and the
        // slave's byte count.
        m_RecvBuffer.flip();
        int bytecount = readsize;
        int byteCountModbus = ( (m_RecvBuffer.get(2))&(0x00ff) );
        if (byteCountModbus < readsize) {
          // Wenn der Slave weniger als erwartet zurueck liefert!
          bytecount = byteCountModbus;
        }
        // Example: the caller wants 5 and the slave reports 6, giving limit 8 and position 3, so
        // five data bytes are copied.
        m_RecvBuffer.limit(3+bytecount);
        m_RecvBuffer.position(3);
        result.put( m_RecvBuffer );
        result.flip();
      } catch (IOException ioexc) {
        m_ModbusLog.logCommunicationException(device, ioexc, null);
        throw ioexc;
      }
    }
  }

  @Override
  public void presetMultipleRegister(IDevice device, short address, ByteBuffer values, int extrawait) throws IOException
  {
    synchronized (this) {

      // The extra timeout covers this exchange only and is reset to 0 in the finally.
      setExtraTimeOut(extrawait);
      try {
        m_SendBuffer.clear();
        m_SendBuffer.put( (byte)(getUnitID(device)&0xff) );
        m_SendBuffer.put( (byte) 0x10 );
        m_SendBuffer.putShort( address );
        
        // Unlike the other methods, this one sends the whole buffer from index 0 to its limit: the
        // position is ignored and rewound when it is not 0. Example: 3 bytes give 2 registers plus
        // a zero pad byte, while the byte count field holds 3.
        int writesize = values.limit();
        int writeregs = (writesize+1)/2;
        m_SendBuffer.putShort( (short)writeregs );
        m_SendBuffer.put( (byte)writesize );

        if (values.position() != 0) {
          values.rewind();
        }
        m_SendBuffer.put(values);
        if ((writesize%2) != 0) {
          m_SendBuffer.put((byte) 0x00);
        }

        CRC16Tools.insertCRCToBuffer(m_SendBuffer);

        m_SendBuffer.flip();
        StringBuilder sbuild = new StringBuilder(100);
        for (int i=0; i< m_SendBuffer.limit(); i++) {
          sbuild.append( String.format("%02x ", m_SendBuffer.get(i) ) );
        }
        sendBytes(device, m_SendBuffer);
  
        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, "presetMultipleRegister");
        
        m_RecvBuffer.clear();
        
        // 8 bytes insgesamt
        m_RecvBuffer.limit(8);
        
        // A reply to function code 0x10 holds unit id, function code, address, register count and
        // CRC, 1+1+2+2+2 = 8 bytes. The echoed fields are not compared with the request.
        try {
          recvBytes(device, m_RecvBuffer);
        } catch (IOException ioexc) {
          m_RecvBuffer.flip();
          throw ioexc;
        }
        m_RecvBuffer.flip();
        
        m_ModbusLog.writeRecvDebugLog(device, "presetMultipleRegister");
  
        //  function code for error checking
        checkModbusException(device, m_RecvBuffer.get(1));
  
        //  CRC over entire message
        checkModbusCRC();
 
      } catch (IOException ioexc) {
        m_ModbusLog.logCommunicationException(device, ioexc, null);
        throw ioexc;
      } finally {
        setExtraTimeOut(0);
      }
    }
  }

  @Override
  public void readwriteRegister(IDevice device, short readaddress, ByteBuffer result,
                                      short writeaddress, ByteBuffer values, int extrawait) throws IOException
  {
    synchronized (this) {

        setExtraTimeOut(extrawait);
        try {

          // Here values is consumed from its position, sizes are rounded up to registers as in the
          // reads, and an odd write size gets one zero pad byte.
          int readsize = result.remaining();
          int readregs = (readsize+1) / 2;

          int writesize = values.remaining();
          int writeregs = (writesize+1) / 2;

          m_SendBuffer.clear();
          m_SendBuffer.put( (byte)(getUnitID(device)&0xff) );
          m_SendBuffer.put( (byte)0x17 );

          m_SendBuffer.putShort(readaddress);
          m_SendBuffer.putShort( (short)readregs );
          m_SendBuffer.putShort(writeaddress);
          m_SendBuffer.putShort( (short)writeregs );
          m_SendBuffer.put( (byte)writesize );

          // es werden GENAU writesize bytes uebertragen ==> Byte-Level
          m_SendBuffer.put(values);
          if ((writesize%2) != 0) {
            m_SendBuffer.put((byte) 0x00);
          }

          CRC16Tools.insertCRCToBuffer(m_SendBuffer);
          
          m_SendBuffer.flip();
          sendBytes(device, m_SendBuffer);

          m_SendBuffer.position(0);
          m_ModbusLog.writeSendDebugLog(device, "readwriteRegister");
          
          m_RecvBuffer.clear();
          // 3 Bytes Header, <readregisters*2> Datenbytes, 2 Bytes CRC
          m_RecvBuffer.limit((5+(readregs*2)));

          // The reply length is worked out as in readDataRegisters: 3 header bytes, 2 per read
          // register and 2 CRC bytes.
          try {
            recvBytes(device, m_RecvBuffer);
          } catch (IOException ioexc) {
            m_RecvBuffer.flip();
            throw ioexc;
          }
          m_RecvBuffer.flip();
          m_ModbusLog.writeRecvDebugLog(device, "readwriteRegister");

          //  function code for error checking
          checkModbusException(device, m_RecvBuffer.get(1));

          //  CRC over entire message
          checkModbusCRC();

          m_RecvBuffer.flip();
          int bytecount = readsize;
          int byteCountModbus = ( (m_RecvBuffer.get(2))&(0x00ff) );
          if (byteCountModbus < readsize) {
            // if the slave returns less then we expected
            bytecount = byteCountModbus;
          }
          m_RecvBuffer.limit(3+bytecount);
          m_RecvBuffer.position(3);
          result.put(m_RecvBuffer);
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
      try {

        // readsize holds the number of status points, not bytes; below it only caps the copy
        // against the slave's byte count.
        int readsize = nrdatapoint;

        m_SendBuffer.clear();
        m_SendBuffer.put( (byte)(getUnitID(device)&0xff) );

        m_SendBuffer.put(cmdID);
        m_SendBuffer.putShort(address);
        m_SendBuffer.putShort(nrdatapoint);
        CRC16Tools.insertCRCToBuffer(m_SendBuffer);

        m_SendBuffer.flip();
        sendBytes(device, m_SendBuffer);

        m_SendBuffer.position(0);
        m_ModbusLog.writeSendDebugLog(device, cmdDebugName);
        
        //  lesen vom Modbus
        m_RecvBuffer.clear();
        // 3 Bytes Header, <(nrdatapoint+7)/8> Datenbytes, 2 Bytes CRC
        m_RecvBuffer.limit( (5+((nrdatapoint+7)/8)) );

        // The expected reply is 3 header bytes, one byte per eight points rounded up, and 2 CRC
        // bytes, so 10 points give 7 bytes.
        try {
          recvBytes(device, m_RecvBuffer);
        } catch (IOException ioexc) {
          m_RecvBuffer.flip();
          throw ioexc;
        }
        m_RecvBuffer.flip();

        m_ModbusLog.writeRecvDebugLog(device, cmdDebugName);
        
        //  function code for error checking
        checkModbusException(device, m_RecvBuffer.get(1));

        //  CRC over entire message
        checkModbusCRC();

        m_RecvBuffer.flip();
        // Example: 10 points with a slave count of 2 copy 2 bytes, because the smaller value wins.
        int bytecount = readsize;
        int byteCountModbus = ( (m_RecvBuffer.get(2))&(0x00ff) );
        if (byteCountModbus < readsize) {
          // if the slave returns less then we expected
          bytecount = byteCountModbus;
        }
        m_RecvBuffer.limit(3+bytecount);
        m_RecvBuffer.position(3);
        result.put(m_RecvBuffer);
        result.flip();

      } catch (IOException ioexc) {
        m_ModbusLog.logCommunicationException(device, ioexc, null);
        throw ioexc;
      }
    }
  }

  /**
   * Throws an IOException with CRC_ERROR when CRC16Tools rejects m_RecvBuffer, and the calling
   * method's catch logs and rethrows it. It runs only after checkModbusException, so an exception
   * reply is reported by its function code, not as a CRC error.
   */
  private void checkModbusCRC() throws IOException
  {
    if ( ! CRC16Tools.checkCRC(m_RecvBuffer) ) {
      m_RecvBuffer.flip();
      throw new IOException(CRC_ERROR);
    }
  }

}
