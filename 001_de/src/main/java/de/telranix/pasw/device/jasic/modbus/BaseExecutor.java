/*
 * Runs a device's session-based file protocol over Modbus register exchanges. Login opens a
 * session with a user command and a password command. execCommand sends zero-terminated text
 * commands and checks the returned status. readBuffercontent and writeBuffercontent move data in
 * offset-tagged chunks of at most 190 bytes, and getFileList combines opendir, a chunked read and
 * closedir. Every exchange reuses the two buffers given to the constructor, so each step first
 * clears them and sets the receive limit to the expected reply size. Calls must follow the order
 * login, then commands under the stored session ID, then logout, which resets the ID to 0; failed
 * exchanges are retried until the file service is no longer valid or its retry count is reached.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedByInterruptException;

/**
 * This class abstracts the base functionality required for
 * Modbus file transfer operations.
 */
public class BaseExecutor {

	private final AbstractBaseModbusFileService m_FileService;
	/**
	 * Outgoing payload buffer, overwritten by every exchange; its byte order is switched to
	 * little-endian only around offset writes and then restored.
	 */
	protected final ByteBuffer m_SendBuffer;
	protected final ByteBuffer m_RecvBuffer;
	/**
	 * Session ID received at login; it is 0 before login and again after logout.
	 */
	private short m_SessionID;

	public BaseExecutor(
			final AbstractBaseModbusFileService baseModbusFileService,
			final ByteBuffer i_SendBuffer,
			final ByteBuffer i_RecvBuffer) {

		m_FileService = baseModbusFileService;
		m_SendBuffer = i_SendBuffer;
		m_RecvBuffer = i_RecvBuffer;
	}

	protected AbstractBaseModbusFileService getFileService(){

		return m_FileService;
	}

	protected short getSessionID(){

		return m_SessionID;
	}

	/**
	 * Sends one text command to register -1 and leaves the device reply in m_RecvBuffer, whose
	 * limit the caller must set to the reply size beforehand; the status at the start of the reply
	 * is checked only after the exchange itself succeeded.
	 */
	protected void execCommand (final short sessionID, final String command) throws IOException, ModbusFileTransferException {
		boolean ok = false;
		int retries = 0;

		while (!ok) {

			try {

				m_SendBuffer.clear();

				final ByteBuffer bb = IJasicDeviceInformation.DEVICE_CHARSET.encode(command);
				m_SendBuffer.put(bb);
				// A zero byte follows the encoded text; for example "pass:x" is 6 bytes, the zero
				// makes 7, and the padding below adds one more for an even 8.
				m_SendBuffer.put((byte) 0);

				/* auf gerade Laenge auffuellen*/
				if ((m_SendBuffer.position() % 2) != 0){
					m_SendBuffer.put((byte) 0);
				}

				// Flip sets the limit to the bytes written, so only the command and its padding
				// are sent.
				m_SendBuffer. flip();

				m_FileService.getModbusConnection().readwriteRegister(
						m_FileService.getDevice(),
						(short) -1,
						m_RecvBuffer,
						sessionID,
						m_SendBuffer);

				ok = true;

			} catch (final ClosedByInterruptException cbie) {
				// This catch has to come before the general IOException one because
				// ClosedByInterruptException is a subclass of it.
				cbie.printStackTrace();
				// Clears the thread's interrupt status so that the next attempt's interruptible
				// channel I/O is not aborted again by the same interrupt.
				Thread.interrupted();
				retries++;

				// An invalid file service aborts at once with "Abbruch"; otherwise attempts repeat
				// until retries reaches getMaxRetryCount, so with a maximum of 3 the third failure
				// throws.
				if (!m_FileService.isValid()){
					throw new IOException ("Abbruch", cbie);

				} else if (retries >= m_FileService.getMaxRetryCount()){
					throw new IOException ("Verbindungstimeout", cbie);
				}

			} catch (final IOException e) {

				// Same retry rule for other I/O failures, except that the last failure is rethrown
				// unchanged.
				Thread.interrupted();
				retries++;

				if (!m_FileService.isValid()){
					throw new IOException ("Abbruch", e);

				} else if (retries >= m_FileService.getMaxRetryCount()){
					throw e;
				}
			}
		}

		// Reads the status relative to the buffer's current position; a nonzero code in the reply
		// becomes a ModbusFileTransferException.
		ModbusFileTransferException.checkError(m_RecvBuffer, command);
	}

	/**
	 * Two-step login: the user command runs with session 0, and its 8-byte reply holds the status,
	 * a little-endian int at offset 2 and the session ID at offset 6. The password command then
	 * runs under that session ID.
	 */
	public void login() throws IOException, ModbusFileTransferException {

		m_RecvBuffer.clear();
		m_RecvBuffer.limit(8);
		execCommand((short) 0, "user:" + m_FileService.getUsername());

		// The byte order is switched only for the absolute reads and then restored, because the
		// buffer comes from the caller and keeps its order across calls.
		final ByteOrder prevOrder = m_RecvBuffer.order();
		m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);

		final int clientID = m_RecvBuffer.getInt(2);
		final short sessionID = m_RecvBuffer.getShort(6);
		m_RecvBuffer.order(prevOrder);

		m_RecvBuffer.clear();
		m_RecvBuffer.limit(2);
		execCommand (sessionID, "pass:" + m_FileService.getPassword());

		// The session is stored only after the password is accepted, so a failed password check
		// leaves m_SessionID unchanged.
		m_SessionID = sessionID;
	}

	/**
	 * Closes the current session. The ID is reset to 0 even when closesession fails, and an
	 * IOException from the exchange is rethrown as ModbusLogoutException with the same message.
	 */
	public void logout(
			
	) throws IOException, ModbusFileTransferException {

		try {
			m_RecvBuffer.clear();
			m_RecvBuffer.limit(2);
			try {
				execCommand (m_SessionID, "closesession:");
				
			} finally {
				
				m_SessionID = 0;
			}
			
		} catch (final IOException ioe) {
			throw new ModbusLogoutException (ioe.getMessage(), ioe);
		}
	}

	/**
	 * Reads sourceFileSizeP bytes from register -16 under the current session into a new buffer,
	 * which is returned flipped for reading; a size of 0 skips the loop and returns an empty
	 * buffer.
	 */
	protected ByteBuffer readBuffercontent(
			final int sourceFileSizeP,
			final Task taskP) throws IOException {

		final ByteBuffer targetBufferL = ByteBuffer.allocate(sourceFileSizeP);

		/* bisherige uebertragene Bytes*/
		int bytesRead = 0;

		/* max. 190 bytes = 0xbe*/
		int toReadByteCount = 0;

		while (bytesRead < sourceFileSizeP) {

			// retries restarts for every chunk, including a chunk that is requested again after an
			// offset mismatch.
			int retries = 0;
			boolean ok = false;

			if (taskP != null) {
				taskP.setAction(String.format(ResourceTool.getResource("ModbusFileService.ByteProgress"), bytesRead, sourceFileSizeP));
			}

			while (!ok) {

				try {

					m_SendBuffer.clear();

					final ByteOrder prevOrder = m_SendBuffer.order();
					m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);
					// The request carries only the 4-byte little-endian offset of the wanted
					// chunk.
					m_SendBuffer.putInt(bytesRead);
					m_SendBuffer.order(prevOrder);

					m_SendBuffer.flip();
					m_RecvBuffer.clear();

					// Every chunk is 190 bytes except the last; for example, 400 bytes are fetched
					// as 190 at offset 0, 190 at offset 190 and 20 at offset 380.
					if (sourceFileSizeP - bytesRead > 190) {

						/* zu lesende bytes.  Limit ermitteln*/
						toReadByteCount = 190;
						
					} else {

						toReadByteCount = sourceFileSizeP - bytesRead;
					}

					// The reply is the 4-byte offset followed by the chunk data, so the receive
					// limit is the chunk size plus 4.
					m_RecvBuffer.limit(toReadByteCount + 4);

					/*
					 * - 4 bytes Offset
					 * by n bytes Filecontent
					 */
					m_FileService.getModbusConnection().readwriteRegister(
							m_FileService.getDevice(),
							(short) -16,
							m_RecvBuffer,
							getSessionID(),
							m_SendBuffer);

					ok = true;
					
				} catch (final ClosedByInterruptException cbie) {
					Thread.interrupted();
					cbie.printStackTrace();
					retries++;

					if (!m_FileService.isValid()){
						throw new IOException ("Abbruch", cbie);

					} else if (retries >= m_FileService.getMaxRetryCount()){
						// After the last retry the interrupt exception itself is rethrown, not
						// wrapped.
						throw cbie;
					}

				} catch (final IOException e) {

					Thread.interrupted();
					retries++;

					if (!m_FileService.isValid()){
						throw new IOException ("Abbruch", e);

					} else if (retries >= m_FileService.getMaxRetryCount()){
						throw e;
					}
				}
			}

			// The relative getInt moves the position past the offset, so the put below copies only
			// the chunk data into the target.
			final ByteOrder prevOrder = m_RecvBuffer.order();
			m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
			/* Offset empfangen*/
			final int receivedOffset = m_RecvBuffer.getInt();
			m_RecvBuffer.order(prevOrder);

			/* Falls Offset ungleich Sendeoffset, erneut anfordern*/
			if (receivedOffset != bytesRead) {
				continue;
			}

			/* den Puffer der empfangen wurde je Durchlauf neu zusammensetzen*/
			targetBufferL.put(m_RecvBuffer);

			// Progress advances from the confirmed offset; offset 190 plus a 190-byte chunk gives
			// 380.
			bytesRead = receivedOffset + toReadByteCount;

			if (taskP != null) {
				if (bytesRead == sourceFileSizeP) {
					// When the transfer is complete, work done is reset to 0 and the workload to
					// -1, as the callers also do in their finally blocks.
					taskP.setWorkDone(0);
					taskP.setWorkload(-1);

				} else {
					taskP.setWorkDone(bytesRead);
				}
			}
		}

		targetBufferL.flip();

		if (taskP != null) {
			taskP.setAction(ResourceTool.getResource("ModbusFileService.FileTransmitReady"));
		}

		return targetBufferL;
	}

	/**
	 * Writes the whole array to register -14 in chunks of at most 190 bytes, each sent as a 4-byte
	 * little-endian offset followed by the data. The device answers with the offset it received,
	 * and a chunk is sent again when that offset differs.
	 */
	protected void writeBuffercontent(
			final byte[] sourceFileContentP,
			final Task taskP) throws IOException {

		/* Groesse des zu schreibenden*/
		final int sourceFileSizeL = sourceFileContentP.length;

		/* bisherige gesendete Bytes*/
		int writtenByteCount = 0;

		/* zu schreibendes limit*/
		int wbc = 0;

		while (writtenByteCount < sourceFileSizeL) {

			int retries = 0;
			boolean ok = false;

			if (taskP != null) {
				taskP.setAction(String.format(ResourceTool.getResource("ModbusFileService.ByteProgress"), writtenByteCount, sourceFileSizeL));
			}

			while (!ok) {

				try {

					/* Max. 190 bytes = 0xbe */
					if (sourceFileSizeL - writtenByteCount > 190) {

						wbc = 190;

					} else {

						wbc = sourceFileSizeL - writtenByteCount;
					}

					/* Offset und Daten in Sendebuffer kopieren*/
					m_SendBuffer.clear();
					// The limit of chunk size plus 4 bounds the buffer to exactly the offset and
					// the data; for example, 200 bytes go out as 194 bytes carrying 190 at offset
					// 0, then 14 bytes carrying 10 at offset 190.
					m_SendBuffer.limit(wbc + 4);

					final ByteOrder oldBO = m_SendBuffer.order();
					m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);
					m_SendBuffer.putInt(writtenByteCount);
					m_SendBuffer.order(oldBO);

					m_SendBuffer.put(sourceFileContentP, writtenByteCount, wbc);
					m_SendBuffer.flip();
					m_RecvBuffer.clear();
					/* Daten senden*/
					/* - 4 bytes Offset
					 * by n bytes Filecontent
					 * Antwort: 4 bytes Offset*/
					m_RecvBuffer.limit(4);
					m_FileService.getModbusConnection().readwriteRegister(m_FileService.getDevice(), (short) -14, m_RecvBuffer, getSessionID(), m_SendBuffer);

					ok = true;

				} catch (final ClosedByInterruptException cbie) {
					Thread.interrupted();
					retries++;

					if (!m_FileService.isValid()){
						throw new IOException ("Abbruch", cbie);

					} else if (retries >= m_FileService.getMaxRetryCount()){
						throw cbie;
					}

				} catch (final IOException e) {

					Thread.interrupted();
					e.printStackTrace();
					retries++;

					// On this path an invalid service rethrows the original exception rather than
					// an "Abbruch" one.
					if (!m_FileService.isValid()){
						throw e;

					} else if (retries >= m_FileService.getMaxRetryCount()){
						throw e;
					}
				}
			}

			final ByteOrder prevOrder = m_RecvBuffer.order();
			m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
			final int receivedOffset = m_RecvBuffer.getInt();
			m_RecvBuffer.order(prevOrder);

			/* Falls Offset ungleich Sendeoffset, erneut senden*/
			if (receivedOffset != writtenByteCount) {
				continue;
			}
			// writtenByteCount advances only after the echoed offset has matched.
			writtenByteCount = receivedOffset + wbc;

			if (taskP != null) {
				if (writtenByteCount == sourceFileSizeL) {
					taskP.setWorkDone(0);
					taskP.setWorkload(-1);
				} else {
					taskP.setWorkDone(writtenByteCount);
				}
			}
		}

		if (taskP != null) {
			taskP.setAction(ResourceTool.getResource("ModbusFileService.FileTransmitReady"));
		}
	}

	/**
	 * Lists a directory. opendir returns a 6-byte reply with the status and a little-endian length
	 * at offset 2; the listing of that length is read in chunks, decoded with the device charset
	 * and split on CRLF, and closedir is always sent afterwards.
	 */
	protected String[] getFileList(
			final String dirName,
			final Task task
	) throws IOException,
			ModbusFileTransferException {

		if (task != null) {
			final String action = ResourceTool.getResource("ModbusFileService.OpenDir");
			task.setAction(String.format("%s %s", action, dirName));
		}

		m_RecvBuffer.clear();
		m_RecvBuffer.limit(6);
		execCommand (m_SessionID, "opendir:" + dirName);

		final String[] result;

		try {

			/* Length*/
			final ByteOrder prevOrder = m_RecvBuffer.order();
			m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
			// The length must be read before readBuffercontent runs, because that call clears and
			// refills the same receive buffer.
			final int fileListLength = m_RecvBuffer.getInt(2);
			m_RecvBuffer.order(prevOrder);

			ByteBuffer targetBufffer = null;

			if (task != null) {
				final String action = ResourceTool.getResource("ModbusFileService.LoadDirList");
				task.setAction(String.format("%s %s", action, dirName));
				task.setWorkload(fileListLength);
			}

			try {

				targetBufffer = readBuffercontent(fileListLength, task);
				
			} finally {
				
				if (task != null) {
					task.setWorkDone(0);
					task.setWorkload(-1);
				}

			}

			final String fileListPlain = IJasicDeviceInformation.DEVICE_CHARSET.decode(targetBufffer).toString();

			if (fileListPlain.length() != 0) {

				// An empty listing is kept as zero lines, because splitting an empty string would
				// yield one empty entry.
				result = fileListPlain.split("\r\n");

			} else {

				result = new String[0];
			}

		} finally {

			if (task != null) {
				final String action = ResourceTool.getResource("ModbusFileService.CloseDir");
				task.setAction(String.format("%s %s", action, dirName));
			}

			m_RecvBuffer.clear();
			m_RecvBuffer.limit(2);
			// Sent in finally so the directory is closed even when reading the listing fails; an
			// exception thrown here replaces any pending one.
			execCommand (m_SessionID, "closedir:");
		}

		final String[] result2;

		// A first line ending in ",-1" makes the whole result empty, even if more lines follow.
		if ((result.length == 0) || result[0].endsWith(",-1")) {

			result2 = new String[0];

		} else {

			result2 = new String[result.length];
			System.arraycopy(result, 0, result2, 0, result.length);
		}

		return result2;
	}
}
