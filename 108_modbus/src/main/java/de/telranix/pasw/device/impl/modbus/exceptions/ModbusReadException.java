package de.telranix.pasw.device.impl.modbus.exceptions;

import java.io.IOException;

/**
 * An IOException for a failed Modbus read that also carries the number of bytes the read was
 * expected to deliver.
 */
public class ModbusReadException extends IOException {

	/**
	 * Set once by every constructor and never changed afterwards.
	 */
	private final int m_BytesToRead;

	/**
	 * Constructs an <code>IOException</code> with <code>null</code> as its
	 * error detail message.
	 */
	public ModbusReadException(int bytesToRead) {
		// No message or cause is set in this form, so getMessage() returns null.
		this.m_BytesToRead = bytesToRead;
	}

	/**
	 * Constructs an <code>IOException</code> with the specified detail message.
	 *
	 * @param msg
	 *            The detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method)
	 */
	public ModbusReadException(String msg, int bytesToRead) {
		super(msg);
		this.m_BytesToRead = bytesToRead;
	}

	/**
	 * Constructs an <code>IOException</code> with the specified detail message
	 * and cause.
	 *
	 * <p>
	 * Note that the detail message associated with <code>cause</code> is
	 * <i>not</i> automatically incorporated into this exception's detail
	 * message.
	 *
	 * @param message
	 *            The detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method)
	 *
	 * @param cause
	 *            The cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method). (A null value is permitted, and
	 *            indicates that the cause is nonexistent or unknown.)
	 */
	public ModbusReadException(String message, Throwable cause, int bytesToRead) {
		super(message, cause);
		this.m_BytesToRead = bytesToRead;
	}

	/**
	 * Constructs an <code>IOException</code> with the specified cause and a
	 * detail message of <code>(cause==null ? null : cause.toString())</code>
	 * (which typically contains the class and detail message of
	 * <code>cause</code>). This constructor is useful for IO exceptions that
	 * are little more than wrappers for other throwables.
	 *
	 * @param cause
	 *            The cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method). (A null value is permitted, and
	 *            indicates that the cause is nonexistent or unknown.)
	 */
	public ModbusReadException(Throwable cause, int bytesToRead) {
		super(cause);
		this.m_BytesToRead = bytesToRead;
	}

	/**
	 * Returns the bytesToRead value given at construction unchecked, so it is zero or negative if
	 * the caller passed that.
	 */
	public int getExpectedBytes() {
		return m_BytesToRead;
	}

}
