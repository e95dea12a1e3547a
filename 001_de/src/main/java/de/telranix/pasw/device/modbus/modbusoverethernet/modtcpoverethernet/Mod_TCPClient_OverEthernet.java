/*
 * Keeps one reference-counted TCP client per connection id for Modbus frames carried over a plain
 * Ethernet stream, so callers for the same id share one socket. getModbusTCP creates and connects
 * a client on the first request, logging a connect failure at INFO before rethrowing it. close
 * tears the socket down when the last reference is released. No frame header is parsed: sendBytes
 * and recvBytes move exactly the bytes between the buffer's position and limit, so the caller
 * decides how many bytes make a frame. An I/O error drops the socket, and the next transfer
 * reconnects.
 */
package de.telranix.pasw.device.modbus.modbusoverethernet.modtcpoverethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.ethernet.RWSocketByteChannel;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.modbusethernet.Abstract_Modbus_ModbusOverEthernetClient;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

  public final class Mod_TCPClient_OverEthernet extends Abstract_Modbus_ModbusOverEthernetClient
  {
    private static final Logger COMM_LOG = Logger.getLogger(Mod_TCPClient_OverEthernet.class.getName());
    /**
     * Pool of clients by id string, and the lock for every lookup and count change.
     */
    private static final Map<String, Mod_TCPClient_OverEthernet> MODBUS_TCPS = new HashMap<String, Mod_TCPClient_OverEthernet>();


    /**
     * Open getModbusTCP calls not yet closed; the socket closes when this reaches zero.
     */
    private int m_RefCounter = 0;
    private int m_ExtraTimeOut = 0;
    private Socket m_Socket;
    private RWSocketByteChannel m_ByteChannel;





    //####################################################################################################################
    // construction
    //####################################################################################################################


    private Mod_TCPClient_OverEthernet(String idstring)
    {
      super(idstring);
    }


    public static Mod_TCPClient_OverEthernet getModbusTCP(IConnectionTypeModbusEthernet connectiontype) throws IOException
    {
      Mod_TCPClient_OverEthernet result = null;

      synchronized(MODBUS_TCPS)
      {
        String idstring = getIdString(connectiontype);

        result = MODBUS_TCPS.get(idstring);
        if(result == null)
        {
          try
          {
            result = new Mod_TCPClient_OverEthernet(idstring);
            // Only a connected client is put in the pool, so a failed connect leaves the id free
            // for a retry.
            result.connect(connectiontype);

            MODBUS_TCPS.put(idstring, result);
          }
          catch (IOException ioe)
          {
            if (COMM_LOG.isLoggable(Level.INFO))
            {
              COMM_LOG.log(Level.INFO,new CommunicationLogMessage(null, ioe.getMessage(),null).toString(),ioe);
            }
            throw ioe;
          }
        }

        // Raised for new and pooled clients alike, so every successful get needs one close.
        result.m_RefCounter++;
      }

      return result;
    }

    @Override
    public void connect(IConnectionTypeModbusEthernet connectiontype) throws IOException
    {
      if(null != m_Socket)
      {
        disconnect();
      }

      m_Socket = new Socket();
      // The same timeout bounds the connect and, as SO_TIMEOUT, each later read until a transfer
      // resets it.
      m_Socket.connect(getInetSocketAddress(connectiontype), connectiontype.getTimeout());
      m_Socket.setTcpNoDelay(true);
      m_Socket.setSoTimeout(connectiontype.getTimeout());

      this.m_ByteChannel = new RWSocketByteChannel(m_Socket);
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

        // Only the release that reaches zero closes the socket and removes the id.
        if(m_RefCounter == 0)
        {
          disconnect();

          MODBUS_TCPS.remove(getIdString());
        }
      }
    }

    private void disconnect() throws IOException
    {
      if (null != m_Socket)
      {
        // Clearing both fields lets makeSureConnected open a fresh socket on the next transfer.
        m_Socket.close();
        m_Socket = null;
        m_ByteChannel = null;
      }
    }

    private void makeSureConnected(IConnectionTypeModbusEthernet connectiontype) throws IOException
    {
      if (null == m_Socket || !m_Socket.isConnected())
      {
        disconnect();
        connect(connectiontype);
      }
    }


    //***************************************************************************************************
    // sending
    //***************************************************************************************************

    @Override
    protected void sendBytes(IDevice device, ByteBuffer senddata) throws IOException
    {
      IConnectionTypeModbusEthernet connectiontype = (IConnectionTypeModbusEthernet)device.getConnectionType();
      
      makeSureConnected(connectiontype);

      try
      {
        // Each transfer resets the timeout so that the extra time from setExtraTimeOut applies to
        // it.
        m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);

        // Writes from the current position, not from zero, so the caller must position the buffer
        // at the start of the frame.
        while(senddata.hasRemaining())
        {
          if (m_ByteChannel.write(senddata) < 0)
          {
            throw new IOException("Write timeout");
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
    protected void recvBytes(IDevice device, ByteBuffer recvdata) throws IOException
    {
      IConnectionTypeModbusEthernet connectiontype = (IConnectionTypeModbusEthernet)device.getConnectionType();
      
      makeSureConnected(connectiontype);

      try
      {
        m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);

        // Reads up to the limit, so the caller sets the limit to the expected reply size; a
        // negative read count ends the wait with an IOException.
        while(recvdata.hasRemaining())
        {
          if (m_ByteChannel.read(recvdata) < 0)
          {
            throw new IOException("Read Timeout");
          }
        }
      }
      catch (IOException ioe)
      {
        disconnect();
        throw ioe;
      }
    }
  }
