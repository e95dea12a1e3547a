package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;

/**
 * This class is the basis, if an exception occures
 * in the Modbus Files service
 * 
 */
public abstract class AbstractModbusFileServiceException extends IOException {

	/**
	 * 
	 * Constructs this exception with the specified message
	 * 
	 * @param msg
	 *            the detailed exception message
	 */
	public AbstractModbusFileServiceException(String msg) {
		// Being an IOException, this and its subclasses pass through every IOException path of the
		// file service.
		super(msg);
	}

	/**
	 * 
	 * Constructs this exception with the specified message and the specified
	 * cause.
	 * 
	 * @param msg
	 *            the detailed exception message.
	 * @param cause
	 *            the related cause of this exception.
	 */
	public AbstractModbusFileServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Returns the error description
	 * 
	 * @return description
	 */
	public abstract String getDescription();

}
