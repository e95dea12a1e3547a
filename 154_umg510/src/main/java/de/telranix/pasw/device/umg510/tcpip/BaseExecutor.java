package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.umg510.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

/**
 * Die Commando Ausf端hrungs-<code>Callable</code>-Base-Implementierung wird von dieser Klasse abgeleitet.<br>
 */
class BaseExecutor
{
	// Die Commando-Zeichenkette.
	private final String	m_Command;
	// Ein Object auf mit dem Ausf端hrungsmanager, von dem werden der Socket und der Puffer zur端ckgegeben.		
	protected final CommandExecutor	m_CommandExecutor;

	/**
	 * Konstruktor.
	 * 
	 * @param commandExecutor Ein Object auf mit dem Ausf端hrungsmanager, von dem werden der Socket und der Puffer zur端ckgegeben.
	 * @param command Die Commando-Zeichenkette.
	 */
	BaseExecutor(final CommandExecutor commandExecutor, final String command)
	{
		super();
		this.m_CommandExecutor = commandExecutor;
		// A null command becomes an empty string, which encodes to zero bytes, so the executor
		// only reads and sends nothing.
		if (command != null)
		{
			// A newline is appended only if it is missing, so "x\n" stays as it is and "x" becomes
			// "x\n". A non-null empty command becomes "\n".
			if (command.endsWith("\n"))
			{
				this.m_Command = command;
			}
			else
			{
				this.m_Command = command + '\n';
			}
		}
		else
		{
			this.m_Command = "";
		}
	}
	
	/**
	 * Get Command-Bytes
	 * @return Command as Bytebuffer
	 */
	ByteBuffer getCommand()
	{
		// Each call encodes again and returns a new buffer at position 0, so every retry sends the
		// whole command.
		return Device.DEVICE_CHARSET.encode(this.getCommandString());
	}   
	
	/**
	 * Get Command-String
	 * @return Command as String
	 */
	String getCommandString()
	{
		return this.m_Command;
	}   
	
	/**
	 * Get the socket as {@link ByteChannel}.
	 * @return the socket to use for tcp/ip communication
	 * @throws IOException if the socket could not be opened
	 */
	ByteChannel getSocketChannel() throws IOException
	{
		return m_CommandExecutor.getSocketChannel();
	}

	/**
	 * Get the global bytebuffer.
	 * @return Globaler ByteBuffer
	 */
	ByteBuffer getByteBuffer()
	{
		return m_CommandExecutor.getGlobalBuffer();
	}
	
    static String toString(final ByteBuffer byteBuffer)
    {
    	// Decoding reads from position to limit and leaves the buffer's position at its limit.
    	return Device.DEVICE_CHARSET.decode(byteBuffer).toString();
    }

}
