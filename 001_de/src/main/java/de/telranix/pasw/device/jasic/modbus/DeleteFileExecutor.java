/*
 * Deletes one file on the device as a Callable; the lock is held across login, the deletefile
 * command and logout, and both the logout and the unlock run in finally blocks.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class DeleteFileExecutor extends BaseExecutor implements Callable<Void> {

	private final String m_Filename;
	private final Lock m_ExecuteLock;

	public DeleteFileExecutor(
			final AbstractBaseModbusFileService baseModbusFileService,
			final ByteBuffer i_SendBuffer,
			final ByteBuffer i_RecvBuffer,
			final Lock executeLock,
			final String filename) {

		super(baseModbusFileService, i_SendBuffer, i_RecvBuffer);

		m_ExecuteLock = executeLock;
		m_Filename = filename;
	}

	@Override
	public Void call(
			
	) throws IOException, ModbusFileTransferException {

		m_ExecuteLock.lock();

		try {
			
			login();

			try {
				m_RecvBuffer.clear();
				m_RecvBuffer.limit(2);
				execCommand (getSessionID(), "deletefile:" + m_Filename);
				
			} catch (ModbusFileTransferException e) {
				// Device errors become a ModbusDeleteFileException, an IOException carrying the
				// device's message; an exception from logout in the finally block would replace
				// it.
				throw new ModbusDeleteFileException(e.getMessage(), e);
				
			} finally {
				logout();
			}
			
		} finally {
			m_ExecuteLock.unlock();
		}

		return null;
	}
}
