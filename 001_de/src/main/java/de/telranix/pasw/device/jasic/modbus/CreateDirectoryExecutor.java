/*
 * Creates one directory on the device as a Callable: while holding the shared lock it logs in,
 * sends makedir with the name and logs out, and it releases the lock even on failure.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class CreateDirectoryExecutor extends BaseExecutor implements Callable<Void> {

	private final String m_Dirname;
	private final Lock m_ExecuteLock;

	public CreateDirectoryExecutor(
			final AbstractBaseModbusFileService baseModbusFileService,
			final ByteBuffer i_SendBuffer,
			final ByteBuffer i_RecvBuffer,
			final Lock executeLock,
			final String dirname) {

		super(baseModbusFileService, i_SendBuffer, i_RecvBuffer);

		m_ExecuteLock = executeLock;
		m_Dirname = dirname;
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
				execCommand (getSessionID(), "makedir:" + m_Dirname);
				
			} catch (ModbusFileTransferException e) {
				// Device errors are rewrapped with the directory name, which
				// ModbusCreateDirException shows in its description.
				throw new ModbusCreateDirException(m_Dirname, e);
				
			} finally {
				logout();
			}
			
		} finally {
			m_ExecuteLock.unlock();
		}

		return null;
	}
}
