package de.telranix.pasw.device.umg510.modbus;

import de.telranix.pasw.device.modbus.rtu.CommportNotAvailException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * This class responses for requesting and receiving bytes from UMG 510. This
 * class implements the logic of communication with device for requesting
 * {@link ByteBuffer}
 * <p>
 * 
 */
class BytesExecutor extends BaseExecutor implements Callable<ByteBuffer> {

	/** A buffer to collect all received bytes. */
	private final ByteBuffer m_ByteBuffer;
	/** The lock object to access the device. */
	private final Lock m_ExecuteLock;

	/**
	 * Constructor. Not to use outside the modbus package.
	 * <p>
	 * 
	 * @param commandExecutor
	 *            Reference to the parent CommandExecutor.
	 * @param command
	 *            The command to execute.
	 * @param sendBuffer
	 *            The byte buffer to transfer data to the device.
	 * @param recvBuffer
	 *            The byte buffer to receive data from the device.
	 * @param byteBuffer
	 *            The byte buffer to collect all received bytes.
	 * @param executeLock
	 *            The lock object to access the device.
	 */
	BytesExecutor(final CommandExecutor commandExecutor, final String command,
			final ByteBuffer sendBuffer, final ByteBuffer recvBuffer,
			final ByteBuffer byteBuffer, final Lock executeLock) {
		super(commandExecutor, command, sendBuffer, recvBuffer);
		m_ByteBuffer = byteBuffer;
		m_ExecuteLock = executeLock;
	}

	@Override
	public ByteBuffer call() throws IOException, InterruptedException, CommportNotAvailException {
		// The lock covers the write and every read, so no other executor can interleave commands
		// on the device.
		m_ExecuteLock.lock();
		try {
			executeString(getCommandString());

			byte receivedLen = 1;
			boolean firstRead = true;
			int retryCount = 0;

			// Reading continues while the first response byte is 1. Each response carries a flag
			// byte, one unused byte and a 4 byte size before the payload.
			while (receivedLen == 1) {
				try {
					m_RecvBuffer.clear();

					// register -1 after a successful read, -2 after a failed one
					short modbusRegisterReadAddress = -1;
					if (!firstRead) {
						modbusRegisterReadAddress -= 1;
					}

					this.getModbusRTU().readHoldingRegister(getDevice(),
							modbusRegisterReadAddress, m_RecvBuffer, true);

					firstRead = true;
					receivedLen = m_RecvBuffer.get();
					m_RecvBuffer.get(); // skipped byte
					int recvSize = m_RecvBuffer.getInt();
					int totalRecvSize = m_ByteBuffer.position();

					// A response whose reported size is below the bytes already collected is
					// discarded, and the same read is repeated.
					if (recvSize < totalRecvSize) {
						continue;
					}
					m_ByteBuffer.put(m_RecvBuffer);
				} catch (IOException e) {
					retryCount++;
					firstRead = false;
					Thread.interrupted();

					// Unlike the write side, the error is rethrown on the maximum-th failure
					// itself. With a maximum of 3, the third failure ends the call.
					if (retryCount >= getMaxRetryCount()) {
						throw e;
					}
				}
			}
		} finally {
			m_ExecuteLock.unlock();
		}

		// give the device some time for recovery
		Thread.sleep(INTER_COMMAND_WAIT);

		// The returned buffer is the collecting buffer passed in, left at its write position.
		return m_ByteBuffer;
	}
}
