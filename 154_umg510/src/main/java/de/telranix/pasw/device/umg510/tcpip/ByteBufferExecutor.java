package de.telranix.pasw.device.umg510.tcpip;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.util.concurrent.Callable;

/**
 * Sends the specified <code>command</code> to the given socket, and reads bytes from socket until the result buffer is full.<br>
 * <br>
 * If the <code>command</code> is <code>null</code>, no information is sent, only the device data will be read.<br>
 */
class ByteBufferExecutor extends BaseExecutor implements Callable<ByteBuffer>
{

	private final ByteBuffer	m_Result;
	
	/**
	 * Constructor.
	 * @param commandExecutor Ein Object auf mit dem Ausf端hrungsmanager, von dem werden der Socket und der Puffer zur端ckgegeben.
	 * @param command A command to send
	 * @param result A <code>bytebuffer</code> as result.
	 */
	ByteBufferExecutor(final CommandExecutor commandExecutor, final String command, final ByteBuffer result)
	{
		super(commandExecutor, command);

		this.m_Result = result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ByteBuffer call() throws IOException
	{
		final ByteChannel socketChannel = this.getSocketChannel();
		
		socketChannel.write(this.getCommand());

		// The caller's buffer is not rewound here. Reading fills from its current position up to
		// its limit, and the same buffer is used on every retry.
		while (this.m_Result.hasRemaining())
		{
			// A negative count means end of stream. Throwing lets CommandExecutor retry, while a
			// read of zero bytes simply loops again.
			if (socketChannel.read(this.m_Result) < 0)
			{
				throw new IOException();
			}
		}

		// On return the position is at the limit, so the caller flips the buffer before reading
		// the bytes.
		return this.m_Result;
	}
}
