/*
 * Returns the listing of one directory as a Callable, holding the shared lock across login,
 * getFileList and logout; the load task, which may be null, receives progress from the listing.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Retrieves the file list from the given directory.
 */
public class ListFileExecutor extends BaseExecutor implements Callable<String[]> {

	private final String m_Dirname;
	private final Lock m_ExecuteLock;
	private final Task m_LoadTask;

	public ListFileExecutor(
			final AbstractBaseModbusFileService baseModbusFileService,
			final ByteBuffer i_SendBuffer,
			final ByteBuffer i_RecvBuffer,
			final Lock executeLock,
			final String dirname,
			final Task loadTask) {

		super(baseModbusFileService, i_SendBuffer, i_RecvBuffer);

		m_Dirname = dirname;
		m_ExecuteLock = executeLock;
		m_LoadTask = loadTask;
	}

	@Override
	public String[] call(

	) throws IOException, ModbusFileTransferException {

		// Starts as an empty array and is replaced only when getFileList returns, since any
		// exception leaves call without a result.
		String[] result = new String[0];

		m_ExecuteLock.lock();

		try {
			login();
			try {
				result = getFileList(m_Dirname, m_LoadTask);
			} finally {
				// Ends the session whether or not the listing succeeded.
				logout();
			}

		} finally {

			m_ExecuteLock.unlock();
		}

		return result;
	}
}
