/*
 * Builds communication log entries for a Modbus exchange from a send buffer and a receive buffer
 * that the caller owns and keeps filling. Each method copies bytes from the start of the buffers'
 * backing arrays and wraps them, with both buffer positions, in a CommunicationInfoModbus. That
 * object is logged through a CommunicationLogMessage on one shared logger.
 */
package de.telranix.pasw.device.impl.modbus.tools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.impl.modbus.log.CommunicationInfoModbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class for logging communication infos
 * 
 */
public class ModbusLog
{
	private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
	
	private final ByteBuffer m_SendBuffer;
	private final ByteBuffer m_RecvBuffer;
	
	/**
	 * Both buffers are held by reference, so each log call sees their state at that moment; they
	 * must be array-backed because array() is read.
	 */
	public ModbusLog(final ByteBuffer sendbuffer, final ByteBuffer recvbuffer)
	{
		m_SendBuffer = sendbuffer;
		m_RecvBuffer = recvbuffer;
	}
	
	public void writeSendDebugLog(final IDevice device, String functionname)
	{
		if (COMM_LOG.isLoggable(Level.FINE))
		{
			// Nothing has been received at send time, so the receive part stays empty.
			byte[] recvData = new byte[0];
			byte[] sendData = new byte[m_SendBuffer.remaining()];
			
			// Copies remaining() bytes from index 0 of the backing array, whatever the position;
			// for example, position 0 and limit 8 copy the 8 request bytes.
			System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
			
			CommunicationInfoModbus communication = new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(),
					m_RecvBuffer.position());
			
			COMM_LOG.log(Level.FINE,
					new CommunicationLogMessage(device, String.format("%s Data sent", functionname), communication).toString());
		}
	}
	
	public void writeRecvDebugLog(final IDevice device, String functionname)
	{
		if (COMM_LOG.isLoggable(Level.FINE))
		{
			byte[] recvData = new byte[m_RecvBuffer.remaining()];
			byte[] sendData = new byte[m_SendBuffer.remaining()];
			
			System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
			System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);
			
			CommunicationInfoModbus communication = new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(),
					m_RecvBuffer.position());
			
			COMM_LOG.log(Level.FINE,
					new CommunicationLogMessage(device, String.format("%s Data recv", functionname), communication).toString());
		}
	}
	
	/**
	 * returns true when the Communication Log is disabled via the system property "CommunicationLog.Disabled"
	 */
	@SuppressWarnings("restriction")
	private static boolean isCommunicationLogDisabled()
	{
		return Boolean.parseBoolean(System.getProperty("CommunicationLog.Disabled"));
	}
	
	public void logCommunicationException(final IDevice device, final IOException ioexc, String msg)
	{
		// Only this INFO path checks the property; the FINE debug logs ignore it.
		if (isCommunicationLogDisabled())
		{
			return;
		}
		
		if (COMM_LOG.isLoggable(Level.INFO))
		{
			// The text falls back from msg to the exception's localized message, then to an empty
			// string.
			String message = msg;
			if (message == null)
			{
				if (ioexc == null)
				{
					message = "";
				}
				else
				{
					message = ioexc.getLocalizedMessage();
				}
			}
			
			// important: flip buffer so that the size the recieved data is known
			m_RecvBuffer.flip();
			
			// The flip changes the shared buffer: the limit becomes the old position and the
			// position becomes 0.
			byte[] recvData = new byte[m_RecvBuffer.remaining()];
			byte[] sendData = new byte[m_SendBuffer.remaining()];
			System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
			System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);
			
			// After the flip, the receive position logged here is 0.
			CommunicationInfoModbus communication = new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(),
					m_RecvBuffer.position());
			
			COMM_LOG.log(Level.INFO, new CommunicationLogMessage(device, message, communication).toString(), ioexc);
		}
	}
}
