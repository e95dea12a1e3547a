package de.telranix.pasw.device.umg510.tcpip;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.util.concurrent.Callable;

/**
 * Executor for a command that answers with a known number of CRLF-separated lines.
 */
class StringsExecutor extends BaseExecutor implements Callable<String[]> {

	private final int m_Size;

	/**
	 * 
	 * @param executor der Kommandoexecutor
	 * @param device das Device
	 * @param m_Size die Anzahl der Zeilen
	 */
	StringsExecutor(final CommandExecutor executor, final String device,
			final int m_Size) {
		super(executor, device);
		this.m_Size = m_Size;
	}

	/**
	 * Methode zum Abarbeiten des Kommandos.
	 */
	public String[] call() throws IOException {
		final StringBuilder sb = new StringBuilder();
		String result[] = new String[0];
		final ByteChannel byteChannel = getSocketChannel();
		byteChannel.write(getCommand());
		getByteBuffer().clear();
		// Reads until at least m_Size lines are present and the received data ends with a newline. Any extra lines
		// are returned too. The split drops trailing empty strings, so a final CRLF adds no line.
		while (result.length < m_Size  || sb.length() == 0 || sb.charAt(sb.length() - 1) != '\n') {
			final int read = byteChannel.read(getByteBuffer());
			if (read < 0) {
				throw new IOException();
			} else {
				getByteBuffer().flip();
				sb.append(BaseExecutor.toString(getByteBuffer()));
				getByteBuffer().clear();
			}
			result = sb.toString().split("\r\n");
		}
		return result;
	}
}
