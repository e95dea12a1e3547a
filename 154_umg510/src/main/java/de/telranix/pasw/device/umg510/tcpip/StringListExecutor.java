package de.telranix.pasw.device.umg510.tcpip;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.util.concurrent.Callable;

/**
 * Implementiert den Kommand Executor fuer den Kommandobfehl, welcher einen Liste von
 * Strings zurueck liefert. Die Ausgaenge werden immer mit <eof> abgschlossen.
 */
class StringListExecutor extends BaseExecutor implements Callable<String[]> {

	/**
	 * Konstruktor.
	 * @param executor der Kommandoexecutor
	 * @param device das Device
	 */
	StringListExecutor(final CommandExecutor executor, final String device) {
		super(executor, device);
	}

	/**
	 * Methode zum Abarbeiten des Kommandos.
	 */
	public String[] call() throws IOException {
		final ByteChannel byteChannel = getSocketChannel();
		byteChannel.write(getCommand());
		getByteBuffer().clear();

		final StringBuilder sb = new StringBuilder();
		// The output ends with "<eof>\r\n". End of stream before that marker fails the command.
		while (sb.indexOf("<eof>\r\n") < 0) {
			final int read = byteChannel.read(getByteBuffer());
			if (read < 0) {
				throw new IOException();
			} else {
				getByteBuffer().flip();
				sb.append(BaseExecutor.toString(getByteBuffer()));
				getByteBuffer().clear();
			}
		}
		String result = "";
		if (sb.length() > 0) {            
			// Drops the last 7 characters, the length of "<eof>\r\n". The split then drops
			// trailing empty lines.
			result = sb.substring(0, sb.length() - 7);
		}
		return result.split("\r\n");
	}
}
