/*
 * Keeps one reference-counted Mod/TCP client per connection id, so every caller that asks for the
 * same id shares one TCP socket. getModbusTCP creates and connects a client on the first request
 * and otherwise returns the pooled one. close releases a reference, and the last release closes
 * the socket and drops the pool entry. sendBytes writes a whole frame, and recvBytes reads the
 * 6-byte header, takes the frame length from it, then reads the rest. An I/O failure drops the
 * socket, and makeSureConnected reconnects it on the next send or receive.
 */
package de.telranix.pasw.device.modbus.modbusethernet.tcp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.ethernet.RWSocketByteChannel;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.modbusethernet.Abstract_Modbus_ModTCPClient;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mod_TCPClient extends Abstract_Modbus_ModTCPClient
{
  private static final Logger LOG = Logger.getLogger(Mod_TCPClient.class.getName());
  private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
  
  /**
   * Pool of live clients by id string; it is also the lock for every pool lookup and every
   * reference-count change.
   */
  private static final Map<String, Mod_TCPClient> MODBUS_TCPS = new HashMap();

  /**
   * Number of getModbusTCP calls not yet matched by close; the socket is closed when this returns
   * to zero.
   */
  private int m_RefCounter = 0;
  /**
   * Milliseconds added to the connection timeout on each send and receive.
   */
  private int m_ExtraTimeOut = 0;
  private Socket m_Socket = null;
  private RWSocketByteChannel m_ByteChannel = null;




  //####################################################################################################################
  // construction
  //####################################################################################################################

  protected Mod_TCPClient(String idString)
  {
    super(idString);
  }


  public static Mod_TCPClient getModbusTCP(IConnectionTypeModbusEthernet connectiontype) throws IOException
  {
    Mod_TCPClient result = null;

    synchronized(MODBUS_TCPS)
    {
      String idstring = getIdString(connectiontype);

      // Connecting before put means a failed connect leaves nothing in the pool, so a later call
      // for the same id tries afresh.
      result = MODBUS_TCPS.get(idstring);
      if(result == null)
      {
        try
        {
          result = new Mod_TCPClient(idstring);
          result.connect(connectiontype);

          MODBUS_TCPS.put(idstring, result);
        }
        catch (IOException ioe)
        {
          if(COMM_LOG.isLoggable(Level.SEVERE))
          {
            COMM_LOG.log(Level.SEVERE, new CommunicationLogMessage(null, ioe.getMessage(), null).toString(), ioe);
          }
          throw ioe;
        }
      }

      // Counted for new and pooled clients alike, so each successful call needs one matching
      // close.
      result.m_RefCounter++;
    }

    return result;
  }

  @Override
  public void connect(IConnectionTypeModbusEthernet connectiontype) throws IOException
  {
    // Reconnecting an open client closes the old socket first, so only one socket is held.
    if(m_Socket != null)
    {
      disconnect();
    }

    m_Socket = new Socket();
    // The connection timeout bounds the connect and, as SO_TIMEOUT, each blocking read until a
    // transfer resets it.
    m_Socket.connect(getInetSocketAddress(connectiontype), connectiontype.getTimeout());
    m_Socket.setTcpNoDelay(true);
    m_Socket.setSoTimeout(connectiontype.getTimeout());

    m_ByteChannel = new RWSocketByteChannel(m_Socket);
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
    synchronized(MODBUS_TCPS)
    {
      m_RefCounter--;
      
      // Only the release that brings the count to zero closes the socket and removes the id, so
      // other holders keep a working connection.
      if(m_RefCounter == 0)
      {
        disconnect();

        MODBUS_TCPS.remove(getIdString());
      }
    }
  }


  private void disconnect() throws IOException
  {
    // Close errors are ignored and both fields are cleared in every case, which lets
    // makeSureConnected open a fresh socket later.
    if(m_Socket != null)
    {
      try
      {
        m_Socket.close();
      }
      catch (IOException ex)
      {
        // do nothing
      }
      finally
      {
        m_Socket = null;
        m_ByteChannel = null;
      }
    }

  }


  private void makeSureConnected(IConnectionTypeModbusEthernet conType) throws IOException
  {
    // After disconnect has set the socket to null, this reconnects with the device's connection
    // type before the transfer.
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
  protected void sendBytes(IDevice device, ByteBuffer sendBuf) throws IOException
  {
    IConnectionTypeModbusEthernet conType = (IConnectionTypeModbusEthernet) device.getConnectionType();
    makeSureConnected(conType);
    try
    {
      m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);
      // Rewinds to zero so the whole buffer up to its limit is sent, whatever position the caller
      // left.
      sendBuf.position(0);
      while(sendBuf.hasRemaining())
      {
        if(m_ByteChannel.write(sendBuf) < 0)
        {
          throw new IOException("Write Timeout");
        }
      }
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
    
    // Reads only the 6-byte header first: transaction id, protocol id and length.
    recvbuffer.limit(6);
    
    try
    {
      m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);

      // read until buffer is full
      while(recvbuffer.hasRemaining())
      {
        if(m_ByteChannel.read(recvbuffer) < 0)
        {
          throw new IOException("Read timeout");
        }
      }
    }
    catch (IOException ioe)
    {
      disconnect();
      throw ioe;
    }
    catch(Exception exc)
    {
      LOG.log(Level.SEVERE, "Modbuserror", exc);
    }
    
    // big-endian length field of the Mod/TCP header
    short length = (short)(((recvbuffer.get(4) & 0xFF) << 8) + (recvbuffer.get(5) & 0xFF));
    // The length counts the bytes after the header, so the whole frame is 6 + length. A length
    // above 32767 turns negative in the short cast and is rejected here. For example, length 6
    // gives a 12-byte frame at positions 0 to 11.
    if(length <= 0 || 6 + length > recvbuffer.capacity())
    {
      throw new IOException("Invalid Mod/TCP-Header");
    }
    
    recvbuffer.limit(6 + length);
    // Position 6 keeps the header in place and appends the body after it.
    recvbuffer.position(6);
    
    try
    {
      while(recvbuffer.hasRemaining())
      {
        if(m_ByteChannel.read(recvbuffer) < 0)
        {
          throw new IOException("Read Timeout");
        }
      }
    }
    catch(IOException ioe)
    {
      disconnect();
      throw ioe;
    }
  }

}
