/*
 * Adapts a connected socket's blocking input and output streams into one ByteChannel, so reads go
 * to a stream-backed read channel and writes to a stream-backed write channel.
 */
package de.telranix.pasw.device.impl.base.ethernet;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class RWSocketByteChannel implements ByteChannel {
	private final ReadableByteChannel m_ReadChannel;
	private final WritableByteChannel m_WriteChannel;

	public RWSocketByteChannel(Socket socket) throws IOException {
		m_ReadChannel = Channels.newChannel(socket.getInputStream());
		m_WriteChannel = Channels.newChannel(socket.getOutputStream());
	}

	public int read(ByteBuffer dst) throws IOException {
		return m_ReadChannel.read(dst);
	}

	/**
	 * Reports open only while neither wrapper has been closed; it reflects these wrappers' own
	 * flags, not the socket's connection state.
	 */
	public boolean isOpen() {
		return m_ReadChannel.isOpen() && m_WriteChannel.isOpen();
	}

	/**
	 * Closing the read channel closes the socket's input stream, which closes the whole socket.
	 */
	public void close() throws IOException {
		m_ReadChannel.close();
		m_WriteChannel.close();
	}

	public int write(ByteBuffer src) throws IOException {
		return m_WriteChannel.write(src);
	}
}
