package de.telranix.pasw.device.umg510.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.rtu.CommportNotAvailException;
import de.telranix.pasw.device.modbus.rtu.ModbusRTU;
import de.telranix.pasw.device.umg510.Device;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class to perform commands on a {@link Device}.
 * <p>
 * This class stores the command, byte buffer and the reference to the
 * {@link CommandExecutor}, which manage all important settings.
 * <p>
 * 
 */
public class BaseExecutor {

	/** The logger instance. */
	private static final Log LOG = LogFactory.getLog(BaseExecutor.class);

	/** Gives the device some time to recover from the last command. */
	protected static final int INTER_COMMAND_WAIT = 20;

	/** The parent command executor. */
	private final CommandExecutor m_CommandExecutor;
	/** The command to execute. */
	private final String m_Command;

	/** The send buffer. */
	protected final ByteBuffer m_SendBuffer;
	/** The receive buffer. */
	protected final ByteBuffer m_RecvBuffer;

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
	 */
	BaseExecutor(final CommandExecutor commandExecutor, final String command,
			final ByteBuffer sendBuffer, final ByteBuffer recvBuffer) {
		// A null command becomes the empty string, so encoding never receives null.
		m_CommandExecutor = commandExecutor;
		if (command != null) {
			m_Command = command;
		} else {
			m_Command = "";
		}
		m_SendBuffer = sendBuffer;
		m_RecvBuffer = recvBuffer;
	}

	/**
	 * This method gives the reference to the {@link Device} instance.
	 * <p>
	 * 
	 * @return The active device.
	 */
	protected IDevice getDevice() {
		return m_CommandExecutor.getDevice();
	}

	/**
	 * This method gives back the command encoded in a {@link ByteBuffer}.
	 * <p>
	 * 
	 * @return The bytebuffer with the command for the device.
	 */
	ByteBuffer getCommand() {
		return Device.DEVICE_CHARSET.encode(getCommandString());
	}

	/**
	 * This method gives back the command as {@link String}.
	 * <p>
	 * 
	 * @return The command string.
	 */
	String getCommandString() {
		return m_Command;
	}

	/**
	 * This method gives back the ModbusRTU connection.
	 * <p>
	 * 
	 * @return The ModbusRTU interface connected to the device.
	 * @throws IOException
	 *             On any IO error.
	 * @throws CommportNotAvailException
	 *             If the commport is not available.
	 */
	ModbusRTU getModbusRTU() throws IOException, CommportNotAvailException {
		return m_CommandExecutor.getModbusRTU();
	}

	/**
	 * This method gives back the slave address.
	 * <p>
	 * 
	 * @return The device's slave address.
	 */
	int getSlaveAddress() {
		return m_CommandExecutor.getSlaveAddress();
	}

	/**
	 * This method gives back the timeout.
	 * <p>
	 * 
	 * @return The device's timeout.
	 */
	public int getTimeOut() {
		return m_CommandExecutor.getTimeOut();
	}

	/**
	 * This method gives back the maximum retries for an IO data request.
	 * <p>
	 * 
	 * @return The max retry count.
	 */
	public int getMaxRetryCount() {
		return m_CommandExecutor.getMaxRetryCount();
	}

	/**
	 * This method gives back the commport to which the device is connected.
	 * <p>
	 * 
	 * @return The commport name.
	 */
	String getCommport() {
		return m_CommandExecutor.getCommport();
	}

	/**
	 * Decodes the given bytebuffer into a {@link String}.
	 * <p>
	 * 
	 * @param bytebuffer
	 *            The bytebuffer to decode.
	 * @return The decoded {@link String}.
	 * @see java.nio.charset.Charset#decode(ByteBuffer)
	 */
	static String toString(ByteBuffer bytebuffer) {
		// Decoding reads from the buffer's position to its limit and advances the position past
		// those bytes.
		return Device.DEVICE_CHARSET.decode(bytebuffer).toString();
	}

	/**
	 * Implements the ModBus protocol. Divides the given command into smaller
	 * chunks, includes the smaller chunks on the right place of the ModBus
	 * package, appends necessary end characters and transmits the commands to
	 * the device.
	 * <p>
	 * 
	 * @param command
	 *            Command to execute.
	 * @throws IOException
	 *             Throws an exception if sending the commands fails.
	 * @throws CommportNotAvailException
	 *             If the commport is not available.
	 */
	protected void executeString(String command) throws IOException,
			CommportNotAvailException {
		// Retries are counted across the whole command, not per chunk. With a maximum of 3, the
		// fourth failed chunk rethrows the error. CommportNotAvailException is not caught and ends
		// the loop at once.
		ByteBuffer commandBuffer = Device.DEVICE_CHARSET.encode(command);
		int retryCount = 0;

		while (commandBuffer.hasRemaining()) {
			try {
				// The mark records where this chunk starts, so a failed send can rewind and resend
				// the same bytes.
				commandBuffer.mark();

				short modbusRegisterWriteAddress = -1;
				// The transaction ID is random in 0 to 32766 and is new for every attempt, retries
				// included.
				int random = (int) (Math.random() * Short.MAX_VALUE);
				short transactionID = (short) random;

				m_SendBuffer.clear();
				// Each chunk starts with a 5 byte header: a flag byte, then the chunk's offset in
				// the command, then the transaction ID. The flag is 0 while at least 195 bytes
				// remain and 1 once fewer remain. A 300 byte command therefore starts with flag 0.
				if (commandBuffer.remaining() >= 195) {
					m_SendBuffer.put((byte) 0);
				} else {
					m_SendBuffer.put((byte) 1);
				}

				// The offset is cast to short, so it only holds positions up to 32767.
				m_SendBuffer.putShort((short) commandBuffer.position());
				m_SendBuffer.putShort(transactionID);

				// The copy always leaves at least one byte free, so the terminating zero after the
				// last chunk fits.
				while (m_SendBuffer.remaining() > 1 && commandBuffer.hasRemaining()) {
					m_SendBuffer.put(commandBuffer.get());
				}

				if (!commandBuffer.hasRemaining()) {
					// terminating zero byte after the last chunk
					m_SendBuffer.put((byte) 0);

					// ModBus requires an even number for the byte count so
					// we send as well an zero byte
					if (m_SendBuffer.position() % 2 != 0) {
						m_SendBuffer.put((byte) 0);
					}
				}

				m_SendBuffer.flip();

				this.getModbusRTU().presetMultipleRegister(getDevice(),
						modbusRegisterWriteAddress, m_SendBuffer);
			} catch (IOException e) {
				LOG.error(e.getMessage(), e);
				// The interrupt status is cleared before the chunk is retried.
				Thread.interrupted();
				retryCount++;
				commandBuffer.reset();

				if (retryCount > getMaxRetryCount()) {
					throw e;
				}
			}
		}
	}
}
