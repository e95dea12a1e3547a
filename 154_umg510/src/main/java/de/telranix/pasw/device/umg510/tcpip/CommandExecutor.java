/*
 * Runs text commands against the device over a single TCP socket and returns the replies as error
 * objects, byte arrays, a filled caller buffer or string arrays. Every command is wrapped in an
 * executor object and submitted to a one-thread ExecutorService, so commands run one after another
 * on that thread. The BaseExecutor-based tasks reach back into getSocketChannel and
 * getGlobalBuffer. getSocketChannel opens a new socket whenever the state is not Connected, and
 * each failed attempt sets ConnectionFailed, so the next attempt reconnects. State changes go to
 * listeners, and any non-ConnectionState property change from the connection type closes the
 * socket.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.ethernet.RWSocketByteChannel;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.log.CommunicationInfoText;
import de.telranix.pasw.device.log.CommunicationInfoTextBytes;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manage the {@link Socket} for commands, and read the results of the commands.
 */
public class CommandExecutor extends BaseService implements ICommandExecutor, PropertyChangeListener
{
	public static final String	COMMUNICATION_S_RETRY_D	= "Communication '%s' retry: %d";
	public static final String	SENT_S_RETRY_D			= "Sent '%s' retry: %d";

	/**
	 * One shared logger category for all device traffic; trace logs each attempt, debug logs each
	 * reply and error logs each failure.
	 */
	private static final Log		COMM_LOG	= LogFactory.getLog("de.telranix.pasw.device.Communication");

	private final static int		PORT		= 1234;
    /**
     * The retry loops run while retry <= MAX_RETRY, so a command is attempted at most three times
     * (retry 0, 1 and 2) before an IOException is thrown.
     */
    private final static int		MAX_RETRY	= 2;

    private static final String     SENT_COMMAND    = "Sent '%s'";

	/**
	 * Single thread executor, the commands are executed one after another.
	 */
	private final ExecutorService	m_Executor;
	/**
	 * Null until createSocket first runs and again after close; each reconnect replaces it.
	 */
	private Socket					m_Socket;
	/**
	 * Read/write channel over m_Socket that the executors write commands to and read replies from;
	 * it is replaced only in createSocket.
	 */
	private RWSocketByteChannel     m_ByteChannel;

	/**
	 * 4096-byte direct buffer handed to every executor through getGlobalBuffer, so its contents
	 * belong to whichever command is running at the moment.
	 */
	private final ByteBuffer		m_Buffer;
	
	private final IConnectionTypeTCPHost	m_ConnectionType;

	/**
	 * Starts as ConnectionUnknown, which is not Connected, so the first getSocketChannel call
	 * opens the socket.
	 */
	private ConnectionState					m_ConnectionState;
	private final PropertyChangeSupport		m_PropertyChangeSupport;

	/**
	 * Konstruktor.
	 * @param device The device using this service
	 */
	public CommandExecutor(final IDevice device)
	{
		super(device);

		// One worker thread means a command's write and its read finish before the next submitted
		// command touches the socket.
		this.m_Executor = Executors.newSingleThreadExecutor();

		this.m_ConnectionState = ConnectionState.ConnectionUnknown;
		this.m_PropertyChangeSupport = new PropertyChangeSupport(this);
		this.m_Buffer = ByteBuffer.allocateDirect(4096);
		
		// The cast fails with ClassCastException if the device is not configured for a TCP host;
		// registering as listener lets host or timeout changes close the socket.
		this.m_ConnectionType = (IConnectionTypeTCPHost) this.getDevice().getConnectionType(); 
		this.m_ConnectionType.addPropertyChangeListener(this);
	}

	String getHostname()
	{
		return m_ConnectionType.getHostName();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void exec(final String command) throws IOException, CommandException
	{
		// Unlike the other exec methods, the task here returns a CommandException; an error number
		// above zero is a device rejection and is thrown at once without retry, while zero or
		// below counts as success.
		boolean success = false;
		
		final ErrorExecutor executor = new ErrorExecutor(this, command);

		for (int retry = 0; !success && retry <= MAX_RETRY; retry++)
		{
			if (COMM_LOG.isTraceEnabled() == true)
			{
				COMM_LOG.trace(new CommunicationLogMessage(this.getDevice(),	String.format("Sent '%s\\ngerr' retry: %d", command, Integer.valueOf(retry)), null));
			}
			
			// The same executor instance is resubmitted on each attempt; get blocks the caller
			// until the worker thread is done.
			final Future<CommandException> result = this.m_Executor.submit(executor);

			try 
			{
				final CommandException error = result.get();

				if (COMM_LOG.isDebugEnabled() == true)
				{
					final String message = String.format("Communication '%s\\ngerr' retry: %d", command, Integer.valueOf(retry));
					// The info text is the "number, message" string with its last character cut
					// off, e.g. error 3 with message "abc" gives "3, abc" and then "3, ab"; the
					// format always yields at least three characters, so substring cannot fail.
					final CommunicationInfoText info = new CommunicationInfoText(command, 
																				 String.format("%d, %s", Integer.valueOf(error.getErrorNumber()), error.getDeviceMessage()).substring(0, String.format("%d, %s", Integer.valueOf(error.getErrorNumber()), error.getDeviceMessage()).length() - 1));
					COMM_LOG.debug(new CommunicationLogMessage(this.getDevice(), message, info));
				}

				if (error.getErrorNumber() > 0)
				{
					COMM_LOG.error(new CommunicationLogMessage(this.getDevice(),	String.format("Sent '%s\\ngerr'", command), new CommunicationInfoText(command, String.format("%d, %s", Integer.valueOf(error.getErrorNumber()), error.getDeviceMessage()))));
					throw error;
				}
				success = true;
			}
			catch (CommandException e)
			{
				// Rethrown here so the device error skips the generic catch below and is not
				// retried.
				throw e;
			}
			catch (Exception e)
			{
				COMM_LOG.error(new CommunicationLogMessage(this.getDevice(), String.format("Sent '%s\\ngerr'", command), new CommunicationInfoText(command, e.getLocalizedMessage())), e);
				// Marking the connection failed makes the next attempt's getSocketChannel build a
				// new socket.
				this.setConnectionState(ConnectionState.ConnectionFailed);

				if (retry >= MAX_RETRY)
				{
					throw new IOException(e);
				}
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
    @Override
	public byte[] execBytes(final String command, final int size) throws IOException
	{
		boolean success = false;
		
		// The loop ends only on success or by throwing, so the empty starting array is never
		// returned.
		byte[] buffer = new byte[0];
		final BytesExecutor executor = new BytesExecutor(this, command, size);

		for (int retry = 0; !success && retry <= MAX_RETRY; retry++)
		{
			if (COMM_LOG.isTraceEnabled() == true)
			{
				COMM_LOG.trace(new CommunicationLogMessage(this.getDevice(), String.format(SENT_S_RETRY_D, command, Integer.valueOf(retry)), null));
			}
			
			buffer = new byte[0];

			final Future<byte[]> result = this.m_Executor.submit(executor);

			try
			{
				// BytesExecutor keeps reading until exactly size bytes have arrived, and a closed
				// stream surfaces here as an ExecutionException.
				buffer = result.get();
				
				success = true;
				if (COMM_LOG.isDebugEnabled() == true)
				{
					final String message = String.format(COMMUNICATION_S_RETRY_D, command, Integer.valueOf(retry));
					final CommunicationInfoTextBytes info = new CommunicationInfoTextBytes(command, buffer);
					COMM_LOG.debug(new CommunicationLogMessage(this.getDevice(), message, info));
				}
			}
			catch (Exception e)
			{
				COMM_LOG.error(new CommunicationLogMessage(this.getDevice(), String.format(SENT_COMMAND, command), null), e);
				this.setConnectionState(ConnectionState.ConnectionFailed);

				if (retry >= MAX_RETRY)
				{
					throw new IOException(e);
				}
			}
		}
		return buffer;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
	public void execBytes(final String command, final ByteBuffer buffer) throws IOException
	{
    	boolean success = false;
		
		// ByteBufferExecutor writes the reply straight into the caller's buffer until it has no
		// remaining space.
		final ByteBufferExecutor executor = new ByteBufferExecutor(this, command, buffer);

		for (int retry = 0; !success && retry <= MAX_RETRY; retry++)
		{
		
			if (COMM_LOG.isTraceEnabled() == true)
			{
				COMM_LOG.trace(new CommunicationLogMessage(this.getDevice(), String.format(SENT_S_RETRY_D, command, Integer.valueOf(retry)), null));
			}
			
			final Future<ByteBuffer> result = this.m_Executor.submit(executor);

			try 
			{
				result.get();
				
				success = true;

				if (COMM_LOG.isDebugEnabled() == true)
				{
					// flip and get leave the buffer as the read left it: a buffer read from 0 to
					// limit 100 ends at position 100, flip makes it 0..100, and copying 100 bytes
					// puts the position back at 100.
					buffer.flip();
					
					final byte[] bytes = new byte[buffer.limit()];
					buffer.get(bytes);

					final String message = String.format(COMMUNICATION_S_RETRY_D, command, Integer.valueOf(retry));
					final CommunicationInfoTextBytes info = new CommunicationInfoTextBytes(command, bytes);
					COMM_LOG.debug(new CommunicationLogMessage(this.getDevice(), message, info));
				}
			}
			catch (Exception e)
			{
				COMM_LOG.error(new CommunicationLogMessage(this.getDevice(), String.format(SENT_COMMAND, command), null), e);
				this.setConnectionState(ConnectionState.ConnectionFailed);

				if (retry >= MAX_RETRY)
				{
					throw new IOException(e);
				}
			}
		}
	}

	//-----------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 */
    @Override
	public String[] execList(final String command) throws IOException
	{
		boolean success = false;
		
		String[] strings = new String[0];
		
		final StringListExecutor executor = new StringListExecutor(this, command);

		for (int retry = 0; !success && retry <= MAX_RETRY; retry++)
		{
			if (COMM_LOG.isTraceEnabled() == true)
			{
				COMM_LOG.trace(new CommunicationLogMessage(this.getDevice(), String.format(SENT_S_RETRY_D, command, Integer.valueOf(retry)), null));
			}
			
			strings = new String[0];
			
			final Future<String[]> result = this.m_Executor.submit(executor);

			try
			{
				strings = result.get();

				success = true;

				if (COMM_LOG.isDebugEnabled() == true)
				{
					final StringBuilder builder = new StringBuilder();
					for (String str : strings)
					{
						builder.append(str);
						builder.append('\n');
					}
					
					final String message = String.format(COMMUNICATION_S_RETRY_D, command, Integer.valueOf(retry));
					final CommunicationInfoText info = new CommunicationInfoText(command, builder.toString());
					COMM_LOG.debug(new CommunicationLogMessage(this.getDevice(), message, info));
				}
			}
			catch (Exception e)
			{
				COMM_LOG.error(new CommunicationLogMessage(this.getDevice(), String.format(SENT_COMMAND, command), null), e);
				this.setConnectionState(ConnectionState.ConnectionFailed);

				if (retry >= MAX_RETRY)
				{
					throw new IOException(e);
				}
			}
		}
		return strings;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
	public String execString(final String command) throws IOException
	{
		// Requests exactly one string and unwraps element 0 of the returned array.
		return execStrings(command, 1)[0];
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
	public String[] execStrings(final String command, final int countStrings) throws IOException
	{
		boolean success = false;

		String[] strings = new String[0];
		
		final StringsExecutor executor = new StringsExecutor(this, command, countStrings);

		for (int retry = 0; !success && retry <= MAX_RETRY; retry++)
		{
			if (COMM_LOG.isTraceEnabled() == true)
			{
				COMM_LOG.trace(new CommunicationLogMessage(this.getDevice(), String.format(SENT_S_RETRY_D, command, Integer.valueOf(retry)), null));
			}
			
			final Future<String[]> result = this.m_Executor.submit(executor);

			try
			{
				strings = result.get();
				
				success = true;

				if (COMM_LOG.isDebugEnabled() == true)
				{
					final StringBuilder builder = new StringBuilder();
					for (String str : strings)
					{
						builder.append(str);
						builder.append('\n');
					}
					
					final String message = String.format(COMMUNICATION_S_RETRY_D, command, Integer.valueOf(retry));
					final CommunicationInfoText info = new CommunicationInfoText(command, builder.toString());
					COMM_LOG.debug(new CommunicationLogMessage(this.getDevice(), message, info));
				}
			}
			catch (Exception e)
			{
				COMM_LOG.error(new CommunicationLogMessage(this.getDevice(), String.format(SENT_COMMAND, command), null), e);
				this.setConnectionState(ConnectionState.ConnectionFailed);

				if (retry >= MAX_RETRY)
				{				
					throw new IOException(e);
				}
			}
		}
		return strings;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isConnectable()
	{
		// False only in state NotConnectable.
		return !ConnectionState.NotConnectable.equals(this.getConnectionState());
	}

	//-----------------------------------------------------------------------
	
	private void setConnectionState(final ConnectionState connectionState)
	{
		// The event is fired before the field is updated, so listeners calling getConnectionState
		// during the callback still see the old state.
		if (!connectionState.equals(this.m_ConnectionState) == true)
		{
			this.m_PropertyChangeSupport.firePropertyChange("ConnectionState", this.m_ConnectionState, connectionState);

			this.m_ConnectionState = connectionState;
		}
	}

	public ConnectionState getConnectionState()
	{
		return this.m_ConnectionState;
	}

	/**
	 * These listeners receive the ConnectionState events fired by setConnectionState.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(final String property, final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String property, final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.removePropertyChangeListener(property, listener);
	}

	/**
	 * Create a new socket to device to send commands over the socket.
	 * @throws IOException if the socket could not be create or failed to connect to the host
	 */
	private void createSocket() throws IOException
	{
		if (COMM_LOG.isInfoEnabled() == true)
		{
			COMM_LOG.info(new CommunicationLogMessage(this.getDevice(), "Create Commando Connection", null));
		}
		
		// Any earlier socket is closed first; a failure there is only logged so the reconnect
		// still goes ahead.
		if (this.m_Socket != null)
		{
			try
			{
				this.m_Socket.close();
			}
			catch (Exception e)
			{
				COMM_LOG.error(e.getMessage(), e);
			}
		}

		try
		{
			final InetSocketAddress sockaddr = new InetSocketAddress(this.m_ConnectionType.getHostName(), PORT);

			this.m_Socket = new Socket();
			// The connection type's timeout, in milliseconds, is used both as the connect timeout
			// and below as the read timeout, so a silent device makes reads fail instead of
			// blocking forever.
			this.m_Socket.connect(sockaddr, this.m_ConnectionType.getTimeout());

			// Disables Nagle's algorithm so short command lines are sent at once.
			this.m_Socket.setTcpNoDelay(true);
			this.m_Socket.setSoTimeout(this.m_ConnectionType.getTimeout());

			this.m_ByteChannel = new RWSocketByteChannel(m_Socket);
			
			this.setConnectionState(ConnectionState.Connected);
		}
		catch (IOException e)
		{
			// On failure m_Socket holds the new unconnected socket and the state becomes
			// ConnectionFailed, so the next call retries the connection.
			this.setConnectionState(ConnectionState.ConnectionFailed);

			if (COMM_LOG.isErrorEnabled() == true)
			{
				COMM_LOG.error(new CommunicationLogMessage(this.getDevice(), String.format("Create Socket failed '%s'", e.getMessage()), null));
			}

			throw e;
		}
	}

	/**
	 * Get the socket as {@link ByteChannel}.
	 * @return the socket to use for tcp/ip communication
	 * @throws IOException if the socket could not be opened
	 */
	ByteChannel getSocketChannel() throws IOException
	{
		Socket result = null;
		
		// Any state other than Connected triggers a reconnect, including Unknown, Failed and
		// Disconnected.
		if (!ConnectionState.Connected.equals(this.getConnectionState()))
		{
			this.createSocket();
		}
		
		return this.m_ByteChannel;
	}

	/**
	 * Get the global bytebuffer.
	 * @return Globaler ByteBuffer
	 */
	ByteBuffer getGlobalBuffer()
	{
		return this.m_Buffer;
	}

	/**
	 * Close the command socket.
	 * @throws IOException if the socket could not be closed
	 */
	public void close() throws IOException
	{
		// A second call finds m_Socket null and does nothing; this runs on the caller's thread,
		// not on the executor thread.
		if (this.m_Socket != null)
		{
			if (COMM_LOG.isInfoEnabled() == true)
			{
				COMM_LOG.info(new CommunicationLogMessage(this.getDevice(), "Close Commando Connection", null));
			}

			final Socket socket = this.m_Socket;
			// The field is cleared before the close call, so it stays null even if closing throws.
			this.m_Socket = null;

			// A ConnectionFailed state is left as it is; only a live connection becomes
			// Disconnected.
			if (ConnectionState.Connected.equals(this.getConnectionState()))
			{
				this.setConnectionState(ConnectionState.Disconnected);
			}

			socket.close();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent event)
	{
		// Any change other than the connection state closes the socket
		if (!"ConnectionState".equals(event.getPropertyName()))
		{
			try
			{
				// The socket is closed but not reopened; the next command's getSocketChannel
				// reconnects because the state is no longer Connected.
				this.close();
			}
			catch (IOException e)
			{
				// nothing
			}
		}
	}
}
