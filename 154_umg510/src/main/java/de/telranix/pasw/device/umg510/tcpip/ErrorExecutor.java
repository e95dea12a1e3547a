/*
 * Sends the "gerr" command over the shared socket channel and turns the one-line reply into a
 * CommandException. call writes the command built by getCommandString, reads chunks through the
 * shared byte buffer until the text ends with CRLF, then splits a "code,message" reply.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.umg510.CommandException;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementiert den Kommand Executor fuer den Kommandobfehl "gerr".
 */
class ErrorExecutor extends BaseExecutor implements Callable<CommandException> {

	private final static Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");

	/**
	 * Konstruktor.
	 * @param executor der Kommandoexecutor
	 */
	ErrorExecutor(final CommandExecutor executor) {
		this(executor, null);
	}

	/**
	 * Konstruktor.
	 * @param executor der Kommandoexecutor
	 * @param device das Device
	 */
	ErrorExecutor(final CommandExecutor executor, final String device) {
		super(executor, device);
	}

	/**
	 * Kommandostring zusammenbauen.
	 * @return der fertige Kommandostring
	 */
	public String getCommandString() {
		// The prefix comes from BaseExecutor, and the newline ends the command line.
		return super.getCommandString() + "gerr\n";
	}

	/**
	 * Methode zum Abarbeiten des Kommandos.
	 */
	public CommandException call() throws IOException {
		CommandException commandException = null;
		final ByteChannel byteChannel = getSocketChannel();
		byteChannel.write(getCommand());
		getByteBuffer().clear();

		final StringBuilder sb = new StringBuilder();
		// The loop ends only when the accumulated text ends with CRLF; a read of -1 means the
		// channel has reached end of stream.
		while (!sb.toString().endsWith("\r\n")) {
			final int read = byteChannel.read(getByteBuffer());
			if (read < 0) {
				throw new IOException("Read timeout");
			} else {
				getByteBuffer().flip();
				sb.append(BaseExecutor.toString(getByteBuffer()));
				getByteBuffer().clear();
			}
		}
		// The reply is split at its first comma, so "12,Bad value\r\n" gives code 12 and message
		// "Bad value\r\n" with the line end kept. With no comma the result is code 0 with an empty
		// message, and a non-numeric code throws NumberFormatException.
		final int commaIndex = sb.indexOf(",");
		int code = 0;
		String message = "";
		if (commaIndex >= 0) {
			code = Integer.parseInt(sb.substring(0, commaIndex));
			message = sb.substring(commaIndex + 1);
		}
		commandException = new CommandException(code, message);
		return commandException;
	}

}
