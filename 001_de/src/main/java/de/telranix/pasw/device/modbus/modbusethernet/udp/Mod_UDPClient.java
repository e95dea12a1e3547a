/*
 * Keeps one reference-counted Mod/TCP-over-UDP client per connection id, so callers for the same
 * id share one connected datagram socket. getModbusUDP creates and connects a client on the first
 * request and otherwise returns the pooled one; close drops a reference and closes the socket at
 * zero. sendBytes sends the buffer as one datagram. recvBytes takes one datagram, checks the
 * length in its header and copies the frame into the caller's buffer. An I/O error closes the
 * socket, and makeSureConnected opens a new one on the next call.
 */
package de.telranix.pasw.device.modbus.modbusethernet.udp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.Abstract_Modbus_ModTCPClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Mod_UDPClient extends Abstract_Modbus_ModTCPClient
{
  /**
   * Pool of clients by id string, and also the lock for lookups and reference counts.
   */
  private static final Map<String, Mod_UDPClient> MODBUS_UDPS = new HashMap();

  private int m_RefCounter = 0;
  private int m_ExtraTimeOut = 0;
  private DatagramSocket m_Socket = null;



  //####################################################################################################################
  // construction
  //####################################################################################################################

  protected Mod_UDPClient(String idString) throws IOException
  {
    super(idString);
  }



  public static Mod_UDPClient getModbusUDP(IConnectionTypeModbusEthernet connectiontype) throws IOException
  {
    Mod_UDPClient result = null;

    synchronized(MODBUS_UDPS)
    {
      String idstring = getIdString(connectiontype);

      result = MODBUS_UDPS.get(idstring);
      if(result == null)
      {
        result = new Mod_UDPClient(idstring);
        // If connect throws, the client is never pooled and the exception propagates without being
        // logged.
        result.connect(connectiontype);

        MODBUS_UDPS.put(idstring, result);
      }

      // Incremented for new and pooled clients alike, so each call needs one matching close.
      result.m_RefCounter++;
    }

    return result;
  }

  @Override
  public void connect(IConnectionTypeModbusEthernet connectiontype) throws IOException
  {
    if(m_Socket != null)
    {
      disconnect();
    }

    m_Socket = new DatagramSocket();
    // Connecting a datagram socket only fixes its peer address, so no packets are exchanged here
    // and only datagrams from that peer are received.
    m_Socket.connect(getInetSocketAddress(connectiontype));
    m_Socket.setSoTimeout(connectiontype.getTimeout());
  }


  @Override
  protected void setExtraTimeOut(int extratimeout) throws IOException
  {
    m_ExtraTimeOut = extratimeout;
  }
  
  
  
  //********************************************************************************************
  // Close connection
  //********************************************************************************************
    
    @Override
  public void close() throws IOException
  {
    synchronized(MODBUS_UDPS)
    {
      m_RefCounter--;
      
      // Only the last release closes the socket and frees the id for a new client.
      if(m_RefCounter == 0)
      {
        disconnect();

        MODBUS_UDPS.remove(getIdString());
      }
    }

  }


  private void disconnect() throws IOException
  {
    if(m_Socket != null)
    {
      try
      {
        m_Socket.close();
      }
      finally
      {
        // Cleared even if close throws, so makeSureConnected reconnects on the next call.
        m_Socket = null;
      }
    }

  }



  private void makeSureConnected(IConnectionTypeModbusEthernet conType) throws IOException
  {
    if(m_Socket == null || m_Socket.isConnected() == false)
    {
      disconnect();
      connect(conType);
    }
  }



  //***************************************************************************************************
  // sending
  //***************************************************************************************************


  @Override
  protected void sendBytes(IDevice device,ByteBuffer sendBuffer) throws IOException
  {
    IConnectionTypeModbusEthernet conType = (IConnectionTypeModbusEthernet) device.getConnectionType();

    makeSureConnected(conType);

    try
    {
      m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);
      sendBuffer.position(0);
      // Sends bytes 0 up to the limit of the backing array, so the buffer must be array-backed and
      // the frame must start at index zero.
      DatagramPacket packet = new DatagramPacket(sendBuffer.array(),sendBuffer.limit());
      m_Socket.send(packet);
    }
    catch (IOException ioe)
    {
      disconnect();
      throw ioe;
    }
  }



  //***************************************************************************************************
  // receiving
  //***************************************************************************************************
  
  @Override
  protected void recvBytes(IDevice device, ByteBuffer recvbuffer) throws IOException
  {
    IConnectionTypeModbusEthernet conType = (IConnectionTypeModbusEthernet) device.getConnectionType();

    makeSureConnected(conType);
    
    // One datagram is read into at most 260 bytes (the maximum Mod/TCP frame), and anything longer is cut off.
    byte[] recvBuf = new byte[260];
    try
    {
      m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);

      // receive one datagram
      DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
      // Blocks for up to the connection timeout plus the extra timeout; a SocketTimeoutException
      // is an IOException, so it also drops the socket.
      m_Socket.receive(packet);
      
      // big-endian length field of the Mod/TCP header
      short length = (short)(((recvBuf[4] & 0xFF) << 8) + (recvBuf[5] & 0xFF));
      
      // A frame must fit both the 260-byte datagram and the caller's buffer. For example, length
      // 254 gives exactly 260 bytes.
      if(length <= 0 || 6 + length > recvBuf.length || 6 + length > recvbuffer.capacity())
      {
        throw new IOException("Invalid Mod/TCP-Header");
      }

      // Setting the limit and then putting from position zero leaves the frame at indices 0 to 5 +
      // length with the position at its end, so callers must flip or reposition the buffer before
      // reading.
      recvbuffer.limit(6 + length);
      recvbuffer.position(0);

      recvbuffer.put(recvBuf, 0, 6+length);
    }
    catch (IOException ioe)
    {
      disconnect();
      throw ioe;
    }
  }
}
