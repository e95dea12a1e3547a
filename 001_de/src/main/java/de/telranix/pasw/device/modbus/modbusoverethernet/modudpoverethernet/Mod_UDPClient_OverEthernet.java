/*
 * Shares one Modbus UDP client per connection id string among all callers and counts how many hold
 * it. getModbusUDP creates and connects a client only when the id is missing from the static map,
 * and close releases it, closing the socket and removing the entry when the last holder leaves.
 * sendBytes and recvBytes reconnect on demand and apply the connection timeout plus the extra
 * timeout. On any IOException they drop the socket, so the next call opens a fresh one.
 */
package de.telranix.pasw.device.modbus.modbusoverethernet.modudpoverethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.Abstract_Modbus_ModbusOverEthernetClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Mod_UDPClient_OverEthernet extends Abstract_Modbus_ModbusOverEthernetClient
{
    private static final Map<String, Mod_UDPClient_OverEthernet> MODBUS_UDPS = new HashMap<>();

    private int               m_ExtraTimeOut       = 0;
    private DatagramSocket    m_Socket             = null;
    /**
     * Number of getModbusUDP calls not yet matched by close; it is only changed while holding the
     * MODBUS_UDPS lock.
     */
    private int               m_RefCounter;

    protected Mod_UDPClient_OverEthernet(String idstring) throws IOException
    { super(idstring);
    }

    // If there is a Modbus UDP client connection established, do not create a new one but return the existing one
    public static Mod_UDPClient_OverEthernet getModbusUDP(IConnectionTypeModbusEthernet connectiontype) throws IOException
    { Mod_UDPClient_OverEthernet result = null;
      synchronized (MODBUS_UDPS)
      { String idstring = getIdString(connectiontype);
        result = MODBUS_UDPS.get(idstring);
        if (result == null)
        { result = new Mod_UDPClient_OverEthernet(idstring);
          // connect runs before put, so if it throws, no entry is stored and the count is not
          // raised.
          result.connect(connectiontype);
          MODBUS_UDPS.put(idstring, result);
        }
        // Raised on both a hit and a miss, so two getModbusUDP calls need two close calls before
        // the socket goes away.
        result.m_RefCounter++;
      }
      return result;
    }

    @Override
    public void connect(IConnectionTypeModbusEthernet connectiontype) throws IOException
    { if (m_Socket != null)
        if (m_Socket.isConnected())
          disconnect();
      m_Socket = new DatagramSocket();
      m_Socket.connect(getInetSocketAddress(connectiontype));
      m_Socket.setSoTimeout(connectiontype.getTimeout());
    }

    @Override
    protected void setExtraTimeOut(int extratimeout) throws IOException
    { m_ExtraTimeOut = extratimeout;
    }

    @Override
    public void close() throws IOException
    { synchronized (MODBUS_UDPS)
      { m_RefCounter--;
        // Only the close that brings the count to exactly zero closes the socket and forgets the
        // id.
        if (m_RefCounter == 0)
        { disconnect();
          MODBUS_UDPS.remove(getIdString());
        }
      }
    }

    private void disconnect() throws IOException
    { if (m_Socket != null)
      { try
        { m_Socket.close();
        }
        finally
        { m_Socket = null;
        }
      }
    }

    private void makeSureConnected(IConnectionTypeModbusEthernet conType) throws IOException
    {
      // Covers a socket that disconnect dropped after an earlier error as well as one that was
      // never opened.
      if ((m_Socket == null) || (!m_Socket.isConnected()))
      { disconnect();
        connect(conType);
      }
    }

    @Override
    protected void sendBytes(IDevice device,
                             ByteBuffer senddata) throws IOException
    { IConnectionTypeModbusEthernet connectiontype = (IConnectionTypeModbusEthernet)device.getConnectionType();

      makeSureConnected(connectiontype);
      try
      { m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);
        // The whole frame from index 0 up to the limit is sent, whatever the buffer's current
        // position is.
        senddata.position(0);
        DatagramPacket packet = new DatagramPacket(senddata.array(), senddata.limit());
        m_Socket.send(packet);
      }
      catch (IOException ioe)
      {
        // Clearing the socket makes makeSureConnected open a new one on the next send or receive.
        disconnect();

        throw ioe;
      }
    }

    @Override
    protected void recvBytes(IDevice device,
                             ByteBuffer recvdata) throws IOException
    { IConnectionTypeModbusEthernet connectiontype = (IConnectionTypeModbusEthernet)device.getConnectionType();
      makeSureConnected(connectiontype);
      // Receiving is capped at the caller's buffer capacity, and any longer datagram is cut off to that size.
      byte[] recvBuf = new byte[recvdata.capacity()];
      try
      { m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);
        DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
        m_Socket.receive(packet);
        int received = packet.getLength();
        if (received < 6)
          throw new IOException("Modbus UDP frame too short: " + received);
        // bytes 4 and 5 of the 6 byte header hold the length of the rest of the frame
        int length = ((recvBuf[4] & 255) << 8) + (recvBuf[5] & 255);
        // For example, bytes 4 and 5 of 0x00 0x06 give a length of 6, so the frame is 12 bytes. It
        // must fit both the datagram actually received and the caller's buffer.
        if ((6 + length > received) || (6 + length > recvdata.capacity()))
          throw new IOException("Invalid Modbus UDP frame length: " + length);
        // Bytes past 6 + length are dropped. After put, the position sits at the limit, so callers
        // must rewind before reading.
        recvdata.limit(6 + length);
        recvdata.position(0);
        recvdata.put(recvBuf, 0, 6 + length);
      }
      catch (IOException ioe)
      { disconnect();
        throw ioe;
      }
    }

}
