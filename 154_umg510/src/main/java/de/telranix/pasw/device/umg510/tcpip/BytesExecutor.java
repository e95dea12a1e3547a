package de.telranix.pasw.device.umg510.tcpip;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.util.concurrent.Callable;

/**
 * Sends the specified <code>command</code> to the given socket, and reads the given number of bytes from socket.<br>
 * <br>
 * If the <code>command</code> is <code>null</code>, no information is sent, only the device data will be read.<br>
 */
class BytesExecutor extends BaseExecutor implements Callable<byte[]>
{	
	private final int	m_Size;

	/**
	 * Konstruktor.
	 * @param commandExecutor Ein Object auf mit dem Ausf端hrungsmanager, von dem werden der Socket und der Puffer zur端ckgegeben.
	 * @param command A command to send
	 * @param size Length of bytes which will received
	 */
	BytesExecutor(final CommandExecutor commandExecutor, final String command, final int size)
	{
		super(commandExecutor, command);

		this.m_Size = size;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] call() throws IOException
	{
		int ret;
		int read = 0;
		
		// The size must be zero or more. With zero, the loop is skipped and the command is only
		// sent.
		final byte[] bytes = new byte[this.m_Size];
		final ByteBuffer result = ByteBuffer.wrap(bytes);
		
		final ByteChannel socketChannel = this.getSocketChannel();
		socketChannel.write(this.getCommand());

		// The wrapped buffer's limit equals m_Size, so the reads stop exactly when the array is
		// full.
		while (read < this.m_Size)
		{
			ret = socketChannel.read(result);
			
			// End of stream before the array is full becomes an IOException, which the caller
			// retries.
			if (ret < 0)
			{
				throw new IOException();
			}
			read += ret;
		}
		return bytes;
	}
}
